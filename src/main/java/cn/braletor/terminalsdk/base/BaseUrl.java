/*
 * Builds terminal SDK endpoint URLs from the mutable host; changing host affects every URL built
 * afterwards.
 */
package cn.braletor.terminalsdk.base;

/**
 * 终端 SDK 服务地址；host 为设置项，运行与测试时指向本机。
 */
public final class BaseUrl {

	public static String host = "http://api.terminal.example";

	/** 设备注册地址 */
	public static String returnUtermUrl() {
		return host + "/api/termRegist";
	}

	private BaseUrl() {
	}
}
