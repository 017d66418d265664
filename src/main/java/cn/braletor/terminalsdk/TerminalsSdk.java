/*
 * Singleton entry point of the terminal SDK: forwards the context and channel to SystemConfig and
 * switches on Lg logging.
 */
package cn.braletor.terminalsdk;

import android.content.Context;

import cn.braletor.terminalsdk.base.config.SystemConfig;
import cn.braletor.terminalsdk.base.utils.Lg;

/**
 * 终端 SDK 入口
 */
public class TerminalsSdk {

	private static final TerminalsSdk instance = new TerminalsSdk();

	public static TerminalsSdk getInstance() {
		return instance;
	}

	/** 初始化上下文与渠道 */
	public void init(Context context, String channel) {
		SystemConfig.init(context, channel);
	}

	/** 打开 SDK 日志 */
	public void openCibnLog() {
		// Process-wide; every later Lg.d call writes to logcat.
		Lg.enabled = true;
	}
}
