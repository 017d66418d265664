/*
 * Runs the init handshake on one background thread and posts its ValueHolder, which may be null,
 * to the main looper for the callback. Each load queues its own task on that single thread, so
 * repeated calls run one after another in order. The nonce is a random UUID with its dashes
 * removed, which gives 32 hex characters, and the timestamp is whole seconds since the epoch. The
 * context and app key arguments are not used in the request.
 */
package cn.telsarel.extension.sdk.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.telsarel.extension.config.SdkCore;
import cn.telsarel.extension.model.ValueHolder;
import cn.telsarel.extension.request.ApiClient;

import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * SDK 初始化握手（/sdk/init）：在后台线程请求，结果（失败时为 null）在主线程交给回调
 */
public class AppInfoLoader {
    private static final AppInfoLoader instance = new AppInfoLoader();
    /**
     * Single thread, so handshake requests never overlap.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static AppInfoLoader getInstance() {
        return instance;
    }

    public void load(Context context, String appKey, final SdkCore.InitCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                String nonce = UUID.randomUUID().toString().replace("-", "");
                // Integer division truncates milliseconds to seconds; for example, 12345678 ms
                // becomes "12345".
                String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
                final ValueHolder holder = ApiClient.getInstance().requestInit(nonce, timestamp);
                Logger.info("sdk init result:" + (holder != null ? holder.getValue() : null));
                if (callback != null) {
                    // The main looper is where the callback runs; with a null callback the result
                    // is only logged.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResult(holder);
                        }
                    });
                }
            }
        });
    }
}
