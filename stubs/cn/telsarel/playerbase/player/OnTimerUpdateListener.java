/* Replacement (stub) for the player framework imported as cn.telsarel.playerbase, written from its callers. */
package cn.telsarel.playerbase.player;

/** Receivers implementing this get the once-a-second progress timer. */
public interface OnTimerUpdateListener {
    void onTimerUpdate(int position, int duration, int bufferPercent);
}
