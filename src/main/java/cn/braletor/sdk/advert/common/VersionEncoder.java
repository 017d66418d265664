package cn.braletor.sdk.advert.common;

/**
 * The app version as sent to the ad server: the version name without spaces ("" for null).
 */
public class VersionEncoder {

    public static String encode(String versionName) {
        return versionName == null ? "" : versionName.replace(" ", "");
    }
}
