/* Replacement (stub) for the player framework imported as cn.telsarel.playerbase, written from its callers. */
package cn.telsarel.playerbase.receiver;

/** States: -2 end, -1 error, 0 idle, 1 initialized, 2 prepared, 3 started, 4 paused, 5 stopped, 6 complete. */
public interface PlayerStateGetter {
    int getState();
}
