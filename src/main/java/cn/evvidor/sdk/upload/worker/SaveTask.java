package cn.evvidor.sdk.upload.worker;

import cn.evvidor.sdk.upload.bean.BaseBizBean;
import cn.evvidor.sdk.upload.util.UploadLog;

/**
 * 任务执行器，单个业务数据持久化。
 * 此处会存储一个业务数据到持久化中，待持久化成功后，立即开启上报进程 （假设当前已退出上报线程）
 *
 * @param <T> 业务方的自定义业务数据类 ， 必须继承自 {@link BaseBizBean}
 */
final class SaveTask<T extends BaseBizBean> implements Runnable {

    /**
     * 所属上报类 ，用于 get {@link RecordStore} 和 startWorker
     */
    final Uploader owner;

    /**
     * 时间戳
     */
    long stamp;

    /**
     * 业务方需要上报的数据。
     */
    T bean;

    /**
     *
     * @param owner   所属上报类
     * @param stamp   时间戳，SDK默认时间
     * @param bean    业务方需要上报的数据
     */
    public SaveTask(Uploader owner, long stamp, T bean) {
        this.owner = owner;
        this.stamp = stamp;
        this.bean = bean;
    }

    @Override
    public void run() {
        UploadLog.debugFormat("SaveRunnable", "begin to saveRecord : {stamp = %d , data = %s}", stamp, bean.toString());

        // Runs on a pool thread, so the database write does not block the caller of upload.
        boolean saveResult = owner.store.save(stamp, bean);

        UploadLog.debugFormat("SaveRunnable", "saveRecord :{ stamp = %d , data = %s} , result is %b", stamp, bean.toString(), saveResult);

        // Only a stored record starts the worker; a failed save is dropped after the debug log.
        if (saveResult) {
            owner.startWorker();
        }
    }
}
