/*
 * Holds the ad SDK's shared runtime values in public static fields that any class can read or
 * overwrite: identifiers, keys, device and network details, screen metrics and the SDK version.
 * Nothing here guards access or checks values, so readers must allow for null strings and zero
 * sizes until initialization has filled them.
 */
package cn.braletor.sdk.advert.config;

/**
 * The SDK's process-wide state, filled by CIBNAd.init and the init requests.
 */
public class AdConfig {

    public static String projectId;
    public static String appId;
    public static String channelId;
    public static String uniqueLogo;
    public static String secretKey;
    public static String deviceId;
    public static String appVersion;
    public static String mac;
    public static String androidId;
    public static String cacheDir;
    public static String cityCode;
    public static String authToken;
    public static String terminalId;
    public static String netIp;
    public static String countryId;
    public static String provinceId;
    public static String cityId;
    public static String hid;
    public static String monitorHid;
    public static String SPLASH_DIR;

    public static int screenWidth;
    public static int screenHeight;
    public static int densityDpi;
    public static int screenSize;
    public static float density;
    public static float screenDensity;

    /**
     * Set from AdConstants when the class loads, before any init call.
     */
    public static String version = AdConstants.VERSION;

    public static boolean initComplete;
}
