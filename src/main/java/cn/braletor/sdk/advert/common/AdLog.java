/*
 * Static wrappers over android.util.Log, with a fixed tag or the caller's tag. print and log
 * forward to debug.
 */
package cn.braletor.sdk.advert.common;

import android.util.Log;

/**
 * The ad SDK's log.
 */
public class AdLog {

    private static final String TAG = "CIBNAd";

    public static void debug(String msg) {
        // String.valueOf turns a null message into "null"; Log itself throws on a null message.
        Log.d(TAG, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void info(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void print(String tag, String msg) {
        debug(tag, msg);
    }

    public static void log(String msg) {
        debug(msg);
    }

    public static void log(String tag, String msg) {
        debug(tag, msg);
    }

    public static void trace(String msg) {
        // Verbose level, and only with the fixed tag.
        Log.v(TAG, String.valueOf(msg));
    }
}
