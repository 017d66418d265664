/*
 * Static holders for the host app's package name and version name. Both stay null until
 * LogManager.init sets them, and the version stays null if the package lookup fails.
 */
package cn.telsarel.extension.logsdk.utils;

/**
 * 宿主应用的版本与包名，由 LogManager.init 填写
 */
public class AppInfo {
    public static String appVersion;
    public static String appPackage;
}
