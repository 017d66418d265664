/*
 * Device fields for the init handshake. The device id is the ANDROID_ID read by the common
 * DeviceInfo, the serial, release and SDK level come from Build, and the network type comes from
 * the active NetworkInfo in ConnectivityManager.
 */
package cn.telsarel.extension.sdk.info;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

/**
 * 初始化握手用到的设备字段
 */
public class DeviceInfo {

    public static String getDeviceId(Context context) {
        return cn.telsarel.extension.sdk.common.DeviceInfo.getAndroidId(context);
    }

    /**
     * Build.SERIAL is deprecated, which is why the warning is suppressed here.
     */
    @SuppressWarnings("deprecation")
    public static String getSerialNumber() {
        return Build.SERIAL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getSdkVersionCode() {
        // The API level as text; for example, level 30 becomes "30".
        return String.valueOf(Build.VERSION.SDK_INT);
    }

    /**
     * "wifi", "ethernet", "mobile", or "none" without an active network.
     */
    public static String getNetworkType(Context context) {
        if (context == null) {
            return "none";
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager is handled the same as having no active network.
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        // A network that is still connecting, and not yet connected, also reports "none".
        if (info == null || !info.isConnected()) {
            return "none";
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return "wifi";
            case ConnectivityManager.TYPE_ETHERNET:
                return "ethernet";
            // Every other connected type, such as TYPE_BLUETOOTH or TYPE_VPN, is also reported as
            // "mobile".
            default:
                return "mobile";
        }
    }
}
