/* Replacement (stub) for the player framework imported as cn.telsarel.playerbase, written from its callers. */
package cn.telsarel.playerbase.log;

import android.util.Log;

public class PlayerLog {
    public static void d(String tag, String msg) {
        if (PLog.LOG_OPEN) {
            Log.d(tag, msg);
        }
    }
}
