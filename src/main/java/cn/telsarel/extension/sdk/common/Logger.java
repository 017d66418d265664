/*
 * Writes SDK messages under one tag at debug, info and warn level, but only while the public
 * static enabled flag is true. The flag starts false, and sdk.log.Logger reads the same flag, so
 * one switch controls both loggers.
 */
package cn.telsarel.extension.sdk.common;

import android.util.Log;

/**
 * SDK 日志开关与输出
 */
public class Logger {
    private static final String TAG = "vportalsdk";
    public static boolean enabled;

    public static void debug(String msg) {
        if (enabled) {
            Log.d(TAG, msg);
        }
    }

    public static void info(String msg) {
        if (enabled) {
            Log.i(TAG, msg);
        }
    }

    public static void warn(String msg) {
        if (enabled) {
            Log.w(TAG, msg);
        }
    }
}
