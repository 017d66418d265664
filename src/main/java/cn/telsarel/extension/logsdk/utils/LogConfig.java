/*
 * Static SDK version name and reporting channel; the channel stays null until something assigns
 * it.
 */
package cn.telsarel.extension.logsdk.utils;

/**
 * SDK 版本与渠道，随请求上报
 */
public class LogConfig {
    public static String versionName = "1.2.9";
    public static String channel;
}
