/*
 * Writes debug messages through android.util.Log only while the stored level is at or below
 * Log.DEBUG. The level starts at Log.DEBUG, and setting it to Log.ASSERT (7) silences log.
 */
package cn.telsarel.extension.logsdk.utils;

import android.util.Log;

/**
 * SDK 内部日志，级别按 android.util.Log 的常量（7 = ASSERT，即关闭调试输出）
 */
public class LogUtils {
    private static int logLevel = Log.DEBUG;

    public static void setLogLevel(int level) {
        logLevel = level;
    }

    public static void log(String tag, String msg) {
        if (logLevel <= Log.DEBUG) {
            Log.d(tag, msg);
        }
    }
}
