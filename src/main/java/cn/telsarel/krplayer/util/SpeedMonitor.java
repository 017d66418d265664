/*
 * Measures download speed once a second and posts it as text to a Handler. start cancels any
 * running timer and takes a byte-count baseline. A Timer thread then calls sampleSpeed every 1000
 * ms after a 500 ms delay. Each sample divides the byte delta by the elapsed time, moves the
 * baseline forward and sends message what 100 with the formatted string. stop cancels the timer.
 */
package cn.telsarel.krplayer.util;

import android.content.Context;
import android.net.TrafficStats;
import android.os.Handler;
import android.os.Message;

import java.text.DecimalFormat;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 实时网速监控器。
 */
public class SpeedMonitor {

    private Context context;
    private Handler handler;
    private Timer timer;
    /**
     * Baseline for the next sample; start and every sample overwrite both fields.
     */
    private long lastRxBytes = 0L;
    private long lastTime = 0L;

    public SpeedMonitor(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    public void start() {
        stop();
        lastRxBytes = getRxBytes();
        lastTime = System.currentTimeMillis();
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                try {
                    sampleSpeed();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 500L, 1000L);
    }

    public void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    // 获取通过Wifi或运营商所接收的byte总数
    private long getRxBytes() {
        // When the per-uid counter returns -1 the result is 0; otherwise it is the device-wide
        // received total.
        return (TrafficStats.getUidRxBytes(context.getApplicationInfo().uid) == -1 ? 0 : (TrafficStats.getTotalRxBytes()));
    }

    private void sampleSpeed() throws ArithmeticException {
        long nowRxBytes = getRxBytes();
        long nowTime = System.currentTimeMillis();
        long speed = 0;
        long speedDis = 0;
        // Example: 3000 bytes over 1000 ms gives 3000 with remainder 0. If both timestamps match,
        // the division throws, both values stay 0 and 0B/s is sent.
        try {
            // 计算的速度：每秒所产生的byte数
            speed = ((nowRxBytes - lastRxBytes) * 1000 / (nowTime - lastTime));
            // 余数
            speedDis = (((nowRxBytes - lastRxBytes) * 1000) % (nowTime - lastTime));
        } catch (ArithmeticException e) {
            e.printStackTrace();
        }
        lastTime = nowTime;
        lastRxBytes = nowRxBytes;
        // Sent from the Timer thread; the Handler delivers it on its own looper's thread.
        Message msg = handler.obtainMessage();
        msg.what = 100;
        msg.obj = formatSpeed(speed + speedDis);
        handler.sendMessage(msg);
    }

    // 格式化网速（直接返回速度文字）
    public static String formatSpeed(long sizeBytes) {
        StringBuffer sb = new StringBuffer();
        DecimalFormat df = new DecimalFormat("###.0");
        long GB = 1024 * 1024 * 1024;

        long MB = 1024 * 1024;

        long kB = 1024;

        // Thresholds are binary, and ###.0 keeps one decimal: 1536 gives 1.5KB/s, 1024 gives
        // 1.0KB/s and 512 gives 512B/s.
        if (sizeBytes >= GB) {
            sb.append(df.format((double) sizeBytes / GB) + "GB/s");
        } else if (sizeBytes >= MB) {
            sb.append(df.format((double) sizeBytes / MB) + "MB/s");
        } else if (sizeBytes >= kB) {
            sb.append(df.format((double) sizeBytes / kB) + "KB/s");
        } else {
            sb.append((int) sizeBytes + "B/s");
        }
        return sb.toString();
    }
}
