/*
 * Receives the device registration outcome: app id and terminal id, or an error message.
 */
package cn.braletor.terminalsdk.tms;

/**
 * 设备注册结果回调
 */
public interface DeviceAuthCallback {

	void authSuccess(String appId, String termId);

	void authError(String error);
}
