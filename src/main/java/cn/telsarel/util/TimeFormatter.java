/*
 * Turns a past Date into a Chinese relative-time label, or returns null for null.
 */
package cn.telsarel.util;

import java.util.Date;

public class TimeFormatter {
    public static String formatTimeAgo(Date createdAt) {
        if (createdAt == null) {
            return null;
        }
        long delta = new Date().getTime() - createdAt.getTime();
        // A year counts as 12 months of 31 days and the checks are strict, e.g. 90 minutes gives
        // 1小时前, while under one minute or a future date gives 刚刚.
        if (delta > 12 * 31 * 24 * 3600000L) {
            return (delta / (12 * 31 * 24 * 3600000L)) + "年前";
        }
        if (delta > 31 * 24 * 3600000L) {
            return (delta / (31 * 24 * 3600000L)) + "月前";
        }
        if (delta > 24 * 3600000) {
            return (delta / (24 * 3600000)) + "天前";
        }
        if (delta > 3600000) {
            return (delta / 3600000) + "小时前";
        }
        if (delta > 60000) {
            return (delta / 60000) + "分钟前";
        }
        return "刚刚";
    }
}
