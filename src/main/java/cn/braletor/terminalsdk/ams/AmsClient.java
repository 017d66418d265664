/*
 * Runs AMS authorization by device registration through DeviceAuthMethod and turns its callback
 * into AmsAuthLisitener calls.
 */
package cn.braletor.terminalsdk.ams;

import android.content.Context;

import cn.braletor.terminalsdk.base.config.SystemConfig;
import cn.braletor.terminalsdk.tms.DeviceAuthCallback;
import cn.braletor.terminalsdk.tms.DeviceAuthMethod;

/**
 * AMS 授权：通过设备注册(comcaUserAmsRegister)取得应用 id 与终端 id
 */
public class AmsClient {

	/** 设备注册方式的授权 */
	public static final int AUTH_TYPE_DEVICE = 1;

	private static final AmsClient instance = new AmsClient();

	public static AmsClient getInstance() {
		return instance;
	}

	public void initAmsAuth(Context context, final AmsAuthLisitener listener) {
		// SystemConfig is filled here only when nothing set it up before, and then with a null
		// channel, so a channel given to TerminalsSdk.init is kept.
		if (SystemConfig.getContext() == null) {
			SystemConfig.init(context, null);
		}
		DeviceAuthMethod method = DeviceAuthMethod.getInstance();
		method.deviceAuthRun();
		method.deviceAuth(new DeviceAuthCallback() {
			@Override
			public void authSuccess(String appId, String termId) {
				// Reports AUTH_TYPE_DEVICE with the app id as the service type; the terminal id is
				// not passed on.
				listener.onSuccess(AUTH_TYPE_DEVICE, appId);
			}

			@Override
			public void authError(String error) {
				listener.onError(error);
			}
		});
	}
}
