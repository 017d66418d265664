/*
 * Holds the application context and channel of the terminal SDK; getContext returns null until
 * init has run.
 */
package cn.braletor.terminalsdk.base.config;

import android.content.Context;

/**
 * 终端 SDK 的上下文与渠道
 */
public final class SystemConfig {

	private static Context context;

	private static String channel;

	public static void init(Context ctx, String appChannel) {
		// Storing the application context keeps no activity alive through this static field.
		context = ctx.getApplicationContext();
		channel = appChannel;
	}

	public static Context getContext() {
		return context;
	}

	public static String getChannel() {
		return channel;
	}

	private SystemConfig() {
	}
}
