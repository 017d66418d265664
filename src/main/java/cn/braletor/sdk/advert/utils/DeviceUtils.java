package cn.braletor.sdk.advert.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;

import java.net.NetworkInterface;
import java.util.Collections;

import cn.braletor.sdk.advert.common.IdEncoder;
import cn.braletor.sdk.advert.config.AdConfig;

/**
 * Device ids and the per-request id and key of ad requests.
 */
public class DeviceUtils {

    /** Request id: the hashed device id and the time stamp. */
    public static String getRequestId(String stamp) {
        return IdEncoder.encode(AdConfig.deviceId + stamp);
    }

    /** Request key: hash of the app id, secret key and time stamp. */
    public static String getKey(String stamp) {
        return IdEncoder.encode(AdConfig.appId + AdConfig.secretKey + stamp);
    }

    /** The ANDROID_ID, else the LAN MAC. */
    public static String getDeviceId(Context context) {
        String id = getAndroidId(context);
        return id.isEmpty() ? getLanMac() : id;
    }

    /** The LAN MAC, else the WLAN MAC. */
    public static String getMac(Context context) {
        String mac = getLanMac();
        return mac.isEmpty() ? getWlanMac(context) : mac;
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getLanMac() {
        return interfaceMac("eth0");
    }

    @SuppressLint("HardwareIds")
    public static String getWlanMac(Context context) {
        String mac = interfaceMac("wlan0");
        if (!mac.isEmpty()) {
            return mac;
        }
        try {
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
            return info == null || info.getMacAddress() == null ? "" : info.getMacAddress();
        } catch (Exception e) {
            return "";
        }
    }

    /** "aa:bb:..." of the named interface, "" when it has none. */
    private static String interfaceMac(String name) {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (name.equalsIgnoreCase(ni.getName()) && ni.getHardwareAddress() != null) {
                    StringBuilder sb = new StringBuilder();
                    for (byte b : ni.getHardwareAddress()) {
                        if (sb.length() > 0) {
                            sb.append(':');
                        }
                        sb.append(String.format("%02x", b & 0xff));
                    }
                    return sb.toString();
                }
            }
        } catch (Exception e) {
            // no interface list: no MAC
        }
        return "";
    }
}
