// Stand-in for Bugly's entry class (crash report + upgrade SDK): the real one reports to an outside
// host. Keeps the context and channel; sends nothing.
package com.tencent.bugly;

import android.content.Context;

public class Bugly {
    public static Context applicationContext;
    public static String channel;

    public static void setAppChannel(Context context, String appChannel) {
        channel = appChannel;
    }

    public static void init(Context context, String appId, boolean isDebug) {
        applicationContext = context.getApplicationContext();
    }
}
