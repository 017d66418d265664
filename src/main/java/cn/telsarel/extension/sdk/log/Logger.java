/*
 * Writes network-layer info and error messages under its own tag. It is gated by the enabled flag
 * of sdk.common.Logger, so one switch controls both loggers.
 */
package cn.telsarel.extension.sdk.log;

import android.util.Log;

/**
 * 网络层日志，随 sdk.common.Logger 的开关输出
 */
public class Logger {
    private static final String TAG = "vportalsdk-net";

    public static void info(String msg) {
        if (cn.telsarel.extension.sdk.common.Logger.enabled) {
            Log.i(TAG, msg);
        }
    }

    public static void error(String msg) {
        if (cn.telsarel.extension.sdk.common.Logger.enabled) {
            Log.e(TAG, msg);
        }
    }
}
