/*
 * Captures device and app details once, at construction, for the registration request: ANDROID_ID,
 * build model and brand, package name, channel and creation time.
 */
package cn.braletor.terminalsdk.bean;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import cn.braletor.terminalsdk.base.config.SystemConfig;

/**
 * 设备注册请求中的设备信息
 */
public class DeviceAuthenBean {

	private String deviceId;
	private String model;
	private String brand;
	private String packageName;
	private String channel;
	private long timestamp;

	public DeviceAuthenBean(Context context) {
		// Settings.Secure.getString returns null when the setting is unset, and the value is kept
		// as is.
		deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		model = Build.MODEL;
		brand = Build.BRAND;
		packageName = context.getPackageName();
		// Read from SystemConfig, so it is null when that was set up without a channel, for
		// example by AmsClient.
		channel = SystemConfig.getChannel();
		// Milliseconds since the epoch at construction.
		timestamp = System.currentTimeMillis();
	}

	public String getDeviceId() {
		return deviceId;
	}

	public String getModel() {
		return model;
	}

	public String getBrand() {
		return brand;
	}

	public String getPackageName() {
		return packageName;
	}

	public String getChannel() {
		return channel;
	}

	public long getTimestamp() {
		return timestamp;
	}
}
