/*
 * Estimates download speed from the device's total received bytes between two samples.
 * recordBaseline stores a byte count and a time in static fields shared by all callers, and
 * getCurrentSpeed measures against them, so recordBaseline must run first. getCurrentSpeed does
 * not move the baseline, so repeated calls average over the whole time since it was recorded. The
 * result is formatted as a B/s, KB/s, MB/s or GB/s string.
 */
package cn.telsarel.util;

import android.content.Context;
import android.net.TrafficStats;

import java.text.DecimalFormat;

public class NetSpeed {
    // 最后记录的下载量
    private static long lastRxBytes = 0;
    // 最后记录的时间
    private static long lastSampleTime = 0;

    /**
     * 记录总流量以及当前时间
     *
     * @param context
     */
    public static void recordBaseline(Context context) {
        // When per-app stats are unsupported the baseline is 0, matching the 0 that
        // getCurrentSpeed then reads.
        if (TrafficStats.getUidRxBytes(context.getApplicationInfo().uid) == TrafficStats.UNSUPPORTED) {
            lastRxBytes = 0;
        } else {
            // 全部流量
            lastRxBytes = TrafficStats.getTotalRxBytes();
        }
        lastSampleTime = System.currentTimeMillis();
    }

    public static String getCurrentSpeed(Context context) {
        long currentRxBytes = 0;
        if (TrafficStats.getUidRxBytes(context.getApplicationInfo().uid) == TrafficStats.UNSUPPORTED) {
            currentRxBytes = 0;
        } else {
            currentRxBytes = TrafficStats.getTotalRxBytes();
        }
        long now = System.currentTimeMillis();
        long spend = 0;
        try {
            // Bytes per second come from the bytes received times 1000 over the elapsed
            // milliseconds, e.g. 5120 bytes over 2000 ms gives 2560, plus the remainder of that
            // division, which is 0 here.
            spend = ((currentRxBytes - lastRxBytes) * 1000)
                    / (now - lastSampleTime);
            spend = spend
                    + (((currentRxBytes - lastRxBytes) * 1000) % (now - lastSampleTime));
        } catch (ArithmeticException e) {
            // If no time has passed since the baseline, the division by zero is caught and the
            // speed stays 0.
            e.printStackTrace();
        }
        return formatSpeed(spend);
    }

    public static String formatSpeed(long bytes) {
        StringBuffer sb = new StringBuffer();
        DecimalFormat decimalFormat = new DecimalFormat("###.0");
        // Thresholds step by 1024; values below 1024 print as whole bytes and larger ones with one
        // decimal, e.g. 2560 gives 2.5KB/s.
        if (bytes >= 1024 * 1024 * 1024) {
            // GB
            double speed = ((double) bytes) / (1024 * 1024 * 1024);
            sb.append(decimalFormat.format(speed));
            sb.append("GB/s");
        } else if (bytes >= 1024 * 1024) {
            // MB
            double speed = ((double) bytes) / (1024 * 1024);
            sb.append(decimalFormat.format(speed));
            sb.append("MB/s");
        } else if (bytes >= 1024) {
            // KB
            double speed = ((double) bytes) / (1024);
            sb.append(decimalFormat.format(speed));
            sb.append("KB/s");
        } else {
            sb.append((int) bytes);
            sb.append("B/s");
        }
        return sb.toString();
    }

}
