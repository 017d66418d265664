/*
 * Public facade over the worker UploadManager of the same name. init and setUniqueLogo forward to
 * the worker, enable sets a local switch, and create returns an unconfigured Uploader. single
 * gives uploaders the worker's shared BizUploader only after both enable and setUniqueLogo have
 * run; before that it returns null.
 */
package cn.evvidor.sdk.upload;

import android.content.Context;

import cn.evvidor.sdk.upload.bean.BaseBizBean;

/**
 * 上报 SDK 对外入口：初始化、开启上报、设置业务标识，并创建业务上报器 {@link Uploader}。
 * 所有上报器共用 worker 中该业务标识的单个上报队列。
 */
public final class UploadManager {

    /**
     * volatile, so a switch set on one thread is seen by uploaders running on others.
     */
    private static volatile boolean enabled = false;

    private static volatile boolean bizTypeSet = false;

    public static <T extends BaseBizBean> Uploader<T> create() {
        return new Uploader<>();
    }

    public static void init(Context context) {
        cn.evvidor.sdk.upload.worker.UploadManager.getInstance().init(context);
    }

    /**
     * 开启上报；未开启时添加的数据不保存也不上报。
     */
    public static void enable() {
        enabled = true;
    }

    /**
     * 应用的唯一标识，作为上报的业务类型。
     */
    public static void setUniqueLogo(String uniqueLogo) {
        cn.evvidor.sdk.upload.worker.UploadManager.getInstance().setBizType(uniqueLogo);
        // Set after the worker has the type; a null logo still counts as set.
        bizTypeSet = true;
    }

    /**
     * 已开启且已设置业务类型时返回该类型的上报器，否则返回 null。
     */
    static BizUploader single() {
        if (!enabled || !bizTypeSet) {
            return null;
        }
        return cn.evvidor.sdk.upload.worker.UploadManager.getInstance().getSingle();
    }

    private UploadManager() {
    }
}
