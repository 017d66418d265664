/*
 * Reads identity values for the running app and device: the app's version code and name, the MD5
 * of a package's first signing certificate, a network hardware address, the telephony device id,
 * several Build fields and the secure Android id. Every method is static and independent of the
 * others. The two version getters share packageInfo, which turns a null context or an unknown
 * package into null, so they fall back to 0 or an empty string. The signature, MAC and device-id
 * readers catch any exception and return null instead of throwing.
 */
package cn.telsarel.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.net.NetworkInterface;
import java.util.Collections;

/**
 * 设备与应用信息
 */
public class DeviceTool {

    /**
     * Returns 0 when the context is null or the package lookup fails.
     */
    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context, 0);
        return info != null ? info.versionCode : 0;
    }

    /**
     * Gives an empty string, never null, both when the package info is missing and when it carries
     * no version name.
     */
    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context, 0);
        return info != null && info.versionName != null ? info.versionName : "";
    }

    /**
     * MD5 of the first signing certificate of packageName, or null when it cannot be read.
     */
    @SuppressWarnings("deprecation")
    public static String getPackageSignature(Context context, String packageName) {
        // Any failure, such as the NameNotFoundException thrown for an unknown package name, is
        // printed and falls through to null.
        try {
            Signature[] signatures = context.getPackageManager()
                    .getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures;
            // Only the first certificate is hashed; a null or empty array also falls through to
            // null.
            if (signatures != null && signatures.length > 0) {
                return Md5Utils.md5(signatures[0].toByteArray());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Hardware address of eth0, else wlan0, as "aa:bb:..."; null when neither is readable.
     */
    public static String getMacAddress() {
        try {
            // eth0 wins: the whole interface list is scanned for it first, and for wlan0 only if
            // no eth0 with a hardware address turned up.
            for (String name : new String[]{"eth0", "wlan0"}) {
                for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                    // Interfaces without an address, such as loopback, give null here and are
                    // passed over.
                    byte[] mac = nif.getHardwareAddress();
                    if (name.equals(nif.getName()) && mac != null && mac.length > 0) {
                        StringBuilder sb = new StringBuilder();
                        for (byte b : mac) {
                            if (sb.length() > 0) {
                                sb.append(':');
                            }
                            // Each byte becomes two lowercase hex digits; %02x prints a negative
                            // byte as its unsigned value, so the bytes {0x02, 0xAB} give "02:ab".
                            sb.append(String.format("%02x", b));
                        }
                        return sb.toString();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Null on devices without telephony or without the phone-state permission.
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    @SuppressWarnings("deprecation")
    public static String getImei(Context context) {
        try {
            // A missing permission raises SecurityException, which is caught; a device without the
            // service gives a null manager. Both cases return null.
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return manager != null ? manager.getDeviceId() : null;
        } catch (Exception e) {
            return null;
        }
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    @SuppressLint("HardwareIds")
    @SuppressWarnings("deprecation")
    public static String getSerialNumber(Context context) {
        return Build.SERIAL;
    }

    public static String getCpuAbi() {
        // The first entry is the most preferred ABI; null is returned only when the list is empty.
        return Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : null;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getBuildId() {
        return Build.ID;
    }

    /**
     * Shared lookup for the current package; flags 0 asks for no extra data. A null context or a
     * NameNotFoundException gives null, while other exceptions propagate.
     */
    private static PackageInfo packageInfo(Context context, int flags) {
        if (context == null) {
            return null;
        }
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), flags);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
