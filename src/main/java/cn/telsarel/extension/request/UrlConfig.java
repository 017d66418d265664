/*
 * Builds the SDK's endpoint URLs from one base URL resolved on every call. A non-empty base URL
 * set through setCustomBaseUrl wins; otherwise the base comes from JNIUtils, which also receives
 * the debug flag. The test URL is returned only while debug mode is on.
 */
package cn.telsarel.extension.request;

import android.text.TextUtils;

import cn.telsarel.extension.utils.JNIUtils;

public class UrlConfig {
    private static String customBaseUrl;
    private static String customTestUrl;
    private static boolean debugMode = false;

    public static void setCustomBaseUrl(String url) {
        customBaseUrl = url;
    }

    public static void setCustomTestUrl(String url) {
        customTestUrl = url;
    }

    public static void setDebugMode(boolean debugMode) {
        UrlConfig.debugMode = debugMode;
    }

    public static String getInitUrl() {
        return getBaseUrl() + "/sdk/init";
    }

    public static String getLogUrl() {
        return getBaseUrl() + "/sdk/log";
    }

    public static String getAidUrl() {
        return getBaseUrl() + "/sdk/getaid";
    }

    public static String getNewPlayUrl() {
        return getBaseUrl() + "/sdk/getnewplayurl";
    }

    public static String getBaseUrl() {
        try {
            if (!TextUtils.isEmpty(customBaseUrl)) {
                return customBaseUrl;
            }
            return JNIUtils.getBaseUrl("cn.telsarel.video.sdk", debugMode);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return null;
    }

    public static String getTestUrl() {
        if (!debugMode) {
            return null;
        }
        return customTestUrl;
    }

}
