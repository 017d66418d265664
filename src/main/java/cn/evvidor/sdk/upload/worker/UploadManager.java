package cn.evvidor.sdk.upload.worker;

import android.content.Context;

import cn.evvidor.sdk.upload.BizUploader;

/**
 * 上报统计管理类 。单例模式。
 */
public abstract class UploadManager {

    /**
     * Volatile so the double-checked creation in getInstance publishes a fully built instance.
     */
    private static volatile UploadManager instance = null;

    /**
     * 单例获取 {@link UploadManager}
     * @return {@link UploadManager}
     */
    public static UploadManager getInstance() {
        if (instance == null) {
            synchronized (UploadManager.class) {
                if (instance == null) {
                    // This is always the package implementation; init and setBizType still have to
                    // be called before getSingle.
                    instance = new UploadManagerImpl();
                }
            }
        }

        return instance;
    }

    /**
     * Sdk 初始化。
     * @param context 上下文
     */
    public abstract void init(Context context);

    /**
     * 设置业务数据类型，配置为默认上报类型。
     * @param bizType 业务数据类型
     */
    public abstract void setBizType(String bizType);

    /**
     * 获取每种业务类型的自上报发射器 {@link BizUploader}
     * 也可在 Manager 中设置业务类型，获取该 业务类型的上报器。
     *
     * @return {@link BizUploader}
     */
    public abstract BizUploader getSingle();

    /**
     * 开启调试。
     */
    public abstract void enableDebug();
}
