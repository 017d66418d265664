/*
 * Static reads of device fields from Build, Settings.Secure and the display metrics. Each method
 * that takes a Context returns null when that Context is null.
 */
package cn.telsarel.extension.sdk.common;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;

/**
 * 请求签名用到的设备字段
 */
public class DeviceInfo {

    public static String getOs() {
        return "android";
    }

    public static String getAndroidId(Context context) {
        if (context == null) {
            return null;
        }
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getCpu() {
        // The first entry of SUPPORTED_ABIS is the device's preferred ABI; an empty array gives
        // null.
        return Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : null;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getResolution(Context context) {
        if (context == null) {
            return null;
        }
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Joined with an asterisk, so a 1920 by 1080 display gives "1920*1080".
        return metrics.widthPixels + "*" + metrics.heightPixels;
    }

    public static String getDeviceName() {
        return Build.DEVICE;
    }
}
