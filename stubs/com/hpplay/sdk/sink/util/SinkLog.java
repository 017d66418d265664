/* Stand-in for the Lelink cast receiver SDK (not served by any registry): log. */
package com.hpplay.sdk.sink.util;

import android.util.Log;

public class SinkLog {
    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void w(String tag, Throwable t) {
        Log.w(tag, t);
    }

    public static void W(String tag, Throwable t) {
        w(tag, t);
    }
}
