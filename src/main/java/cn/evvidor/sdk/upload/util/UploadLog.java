/*
 * Thin wrappers over Android's Log: debug output is gated by a flag read once when the class
 * loads, while error and info always print.
 */
package cn.evvidor.sdk.upload.util;

import android.util.Log;

import cn.evvidor.sdk.upload.config.UploadConfig;

public final class UploadLog {
    private static final boolean debugEnabled = UploadConfig.DEBUG;

    public static final void debug(String tag, String msg) {
        if (debugEnabled) {
            Log.d(tag, msg);
        }
    }

    public static final void debugFormat(String tag, String pattern, Object... args) {
        // The message is formatted even when debug output is off.
        debug(tag, String.format(pattern, args));
    }

    public static final void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static final void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static final void uploaderError(String msg) {
        error("Uploader", msg);
    }
}
