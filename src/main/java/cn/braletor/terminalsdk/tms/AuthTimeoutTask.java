/*
 * Ends a registration still marked in progress: it clears authInProgress, then reports a timeout
 * error to the callback when one is set. It does nothing when the flag is already false.
 */
package cn.braletor.terminalsdk.tms;

/**
 * 设备注册超时：仍在请求中时结束本次请求并回调失败
 */
final class AuthTimeoutTask implements Runnable {

	final DeviceAuthMethod authMethod;

	AuthTimeoutTask(DeviceAuthMethod authMethod) {
		this.authMethod = authMethod;
	}

	@Override
	public void run() {
		if (authMethod.authInProgress) {
			authMethod.authInProgress = false;
			if (authMethod.callback != null) {
				authMethod.callback.authError("comcaUserAmsRegister onError , timeout !");
			}
		}
	}
}
