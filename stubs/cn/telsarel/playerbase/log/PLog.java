/* Replacement (stub) for the player framework imported as cn.telsarel.playerbase, written from its callers. */
package cn.telsarel.playerbase.log;

/** Global log switch. */
public class PLog {
    public static boolean LOG_OPEN = false;
}
