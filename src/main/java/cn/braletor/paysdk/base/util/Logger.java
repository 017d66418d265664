/*
 * Debug logging through android.util.Log, behind one static switch shared by all callers.
 */
package cn.braletor.paysdk.base.util;

import android.util.Log;

/**
 * The pay SDK's log, off until setEnabled(true).
 */
public class Logger {

    private static boolean enabled;

    public static void setEnabled(boolean enabled) {
        Logger.enabled = enabled;
    }

    public static void debug(String tag, String msg) {
        if (enabled) {
            // String.valueOf turns a null message into "null".
            Log.d(tag, String.valueOf(msg));
        }
    }
}
