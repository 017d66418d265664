/*
 * Debug logging for the terminal SDK that writes to logcat only while enabled is true.
 */
package cn.braletor.terminalsdk.base.utils;

import android.util.Log;

/**
 * 终端 SDK 日志，openCibnLog 后输出
 */
public final class Lg {

	public static boolean enabled = false;

	public static void d(String tag, String msg) {
		if (enabled) {
			Log.d(tag, msg);
		}
	}

	private Lg() {
	}
}
