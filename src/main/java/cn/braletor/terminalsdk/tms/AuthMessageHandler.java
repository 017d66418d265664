/*
 * On message 101 calls DeviceAuthMethod.postPrameter and returns true; any other message returns
 * false and is left to the Handler itself.
 */
package cn.braletor.terminalsdk.tms;

import android.os.Handler;
import android.os.Message;

/**
 * 设备注册成功(101)后在主线程上报应用权限
 */
final class AuthMessageHandler implements Handler.Callback {

	final DeviceAuthMethod authMethod;

	AuthMessageHandler(DeviceAuthMethod authMethod) {
		this.authMethod = authMethod;
	}

	@Override
	public boolean handleMessage(Message msg) {
		if (msg.what == 101) {
			DeviceAuthMethod.postPrameter();
			return true;
		}
		return false;
	}
}
