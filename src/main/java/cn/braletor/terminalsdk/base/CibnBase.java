package cn.braletor.terminalsdk.base;

/**
 * 设备注册后缓存的应用 id 与终端 id
 */
public final class CibnBase {

	public static String cibnAppId;

	public static String cibnTermId;

	private CibnBase() {
	}
}
