/*
 * Holds the application context and a debug flag for the upload SDK; context() returns null until
 * init.
 */
package cn.evvidor.sdk.upload.config;

import android.content.Context;

/**
 * 上报 SDK 的运行配置：上下文与调试开关。
 */
public final class SdkConfig {

    public static boolean debug = false;

    private static Context context;

    public static void init(Context ctx) {
        // Only the application context is kept, so no activity is held by the static field.
        context = ctx.getApplicationContext();
    }

    public static Context context() {
        return context;
    }

    private SdkConfig() {
    }
}
