/*
 * Keeps pending records in one static list guarded by the LogManager class lock. Sends run on a
 * single daemon thread created by the first init, which also flushes on a fixed delay. send reads
 * the engine once per batch. A null engine, a null result or an unsuccessful result puts the batch
 * back at the front of the list, ahead of newer records. Before init no executor exists, so log
 * only queues and logNow's record goes back into the queue.
 */
package cn.telsarel.extension.logsdk.upload;

import android.app.Application;
import android.content.pm.PackageInfo;

import cn.telsarel.extension.logsdk.model.LogParams;
import cn.telsarel.extension.logsdk.utils.AppInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 日志上报：log 先放入队列，攒够一批或定时发送；logNow 在调用线程立即发送。
 * 每批日志序列化为 JSON 数组（每条带 event 字段）交给 ISenderEngine，发送失败的放回队列。
 */
public class LogManager {
    /**
     * Compared with >=, so once failed sends have left 10 or more records queued, every further
     * log call schedules another flush.
     */
    static final int BATCH_SIZE = 10;
    private static final long FLUSH_INTERVAL_SECONDS = 60;

    /**
     * Nothing caps its size; records from failed sends keep coming back into it.
     */
    private static final List<JSONObject> queue = new ArrayList<>();
    private static ISenderEngine engine;
    private static ScheduledExecutorService executor;

    /**
     * A second call replaces the engine and refreshes AppInfo, but the executor check below keeps
     * it from creating another thread or schedule.
     */
    public static synchronized void init(Application application, ISenderEngine senderEngine) {
        engine = senderEngine;
        AppInfo.appPackage = application.getPackageName();
        try {
            PackageInfo info = application.getPackageManager().getPackageInfo(AppInfo.appPackage, 0);
            AppInfo.appVersion = info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The executor is created only on the first init, so there is only one upload thread and
        // one periodic flush.
        if (executor == null) {
            executor = Executors.newSingleThreadScheduledExecutor(r -> {
                Thread thread = new Thread(r, "log-upload");
                thread.setDaemon(true);
                return thread;
            });
            // The first flush comes 60 seconds after init, and each later one 60 seconds after the
            // previous one ends. Per ScheduledExecutorService, a run that throws stops the later
            // runs.
            executor.scheduleWithFixedDelay(LogManager::flush, FLUSH_INTERVAL_SECONDS, FLUSH_INTERVAL_SECONDS, TimeUnit.SECONDS);
        }
    }

    /**
     * Queues the log; a full batch, or now = true, sends the queue on the upload thread.
     */
    public static void log(String event, LogParams params, boolean now) {
        boolean send;
        synchronized (LogManager.class) {
            queue.add(toRecord(event, params));
            // The decision is taken under the lock together with the add, so the size it checks
            // includes this record.
            send = now || queue.size() >= BATCH_SIZE;
        }
        // Before init the executor is null, so the record simply waits in the queue.
        if (send && executor != null) {
            executor.execute(LogManager::flush);
        }
    }

    /**
     * Sends this log on the calling thread; a failed send leaves it queued for the next batch.
     */
    public static void logNow(String event, LogParams params) {
        // This record is sent alone on the calling thread and is not merged with the queue. If
        // that send fails, send puts it at the front of the queue.
        List<JSONObject> records = new ArrayList<>();
        records.add(toRecord(event, params));
        send(records);
    }

    static void flush() {
        List<JSONObject> records;
        // The queue is copied and cleared under the lock, so the network call below runs without
        // the lock and log calls made during the send are not blocked.
        synchronized (LogManager.class) {
            if (queue.isEmpty()) {
                return;
            }
            records = new ArrayList<>(queue);
            queue.clear();
        }
        send(records);
    }

    private static void send(List<JSONObject> records) {
        // Read once into a local, so an init running at the same time cannot change the engine
        // between the null check and the send.
        ISenderEngine current = engine;
        ISenderEngine.SendResult result = null;
        if (current != null) {
            JSONArray array = new JSONArray();
            for (JSONObject record : records) {
                array.put(record);
            }
            result = current.send(array.toString());
        }
        if (result == null || !result.successd) {
            synchronized (LogManager.class) {
                // Index 0 keeps the original order. For example, if [a, b] fails while c was
                // queued, the queue becomes [a, b, c].
                queue.addAll(0, records);
            }
        }
    }

    private static JSONObject toRecord(String event, LogParams params) {
        // A null params gives a record that holds only the event field.
        JSONObject record = params != null ? params.toJson() : new JSONObject();
        try {
            // Overwrites any "event" key already in params; a null event removes that key instead.
            record.put("event", event);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return record;
    }
}
