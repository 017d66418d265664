/*
 * Implementation that UploadManager.getInstance returns. init stores the context in SdkConfig and
 * registers a ResultListener on a new NetworkMonitor. setBizType chooses the type, and getSingle
 * lazily builds one Uploader for it. setBizType must come before getSingle. init must come before
 * any upload, because storage reads the context set there.
 */
package cn.evvidor.sdk.upload.worker;

import android.content.Context;
import android.text.TextUtils;

import cn.evvidor.sdk.upload.BizUploader;
import cn.evvidor.sdk.upload.config.SdkConfig;
import cn.evvidor.sdk.upload.network.monitor.NetworkMonitor;

import java.util.HashMap;

final class UploadManagerImpl extends UploadManager {

    private NetworkMonitor networkMonitor;

    final HashMap<String, AbstractUploader> uploaderMap = new HashMap<>();

    private Object uploaderLock = new Object();

    AbstractUploader singleUploader = null;

    private String bizType = null;

    /**
     * 用于判断是否初始化
     */
    private volatile boolean initialized = false;

    //调用单例方法，first 调用，先决条件not null。single 线程不存在竞争条件，不考虑同步问题。
    @Override
    public final BizUploader getSingle() {
        // The uploader is built once and kept, and setBizType does not reset it. Calls after the
        // first therefore return the uploader made for the type set at that time.
        if (!initialized || TextUtils.isEmpty(bizType)) {
            throw new RuntimeException("You must call single(String bizType) before getSingle() !");
        }

        if (singleUploader == null) {
            singleUploader = new Uploader<>(bizType);
        }
        return singleUploader;
    }

    @Override
    public final void init(final Context context) {
        //1. 初始化上下文
        SdkConfig.init(context);
        //2. 初始化网络监听
        networkMonitor = new NetworkMonitor(context);
        //3. 网络监听注册
        networkMonitor.addListener(new ResultListener(this));
    }

    @Override
    public final void setBizType(String bizType) {
        if (TextUtils.isEmpty(bizType)) {
            // A null or empty type falls back to a fixed default, so getSingle will not throw
            // after this call.
            bizType = "default-biz-type";
        }

        initialized = true;
        this.bizType = bizType;
        this.uploaderMap.clear();
    }

    @Override
    public void enableDebug() {
        SdkConfig.debug = true;
    }
}
