/*
 * Drains stored records for one worker on that worker's executor. It loads a record and hands it
 * to processRecord, and stops when the network flag is off or no record comes back. On exit it
 * clears running under the worker's lock.
 */
package cn.evvidor.sdk.upload.worker;

import cn.evvidor.sdk.upload.bean.BisRecordWrapper;
import cn.evvidor.sdk.upload.util.UploadLog;

/**
 * 内部使用类。
 * 单个业务工作线程，按照一定的排序规则获取一条需要上报的数据 {@link BisRecordWrapper}
 */
class UploadLoop implements Runnable {

    final UploadWorker owner;

    UploadLoop(UploadWorker owner) {
        this.owner = owner;
    }

    @Override
    public void run() {

        while (true) {
            // This check also ends the loop after processRecord keeps a record because the network
            // dropped; without it, the same record would be loaded and sent again.
            if (!owner.networkAvailable) {
                UploadLog.info("UploadWorker", " network isn't available , quit work !");
                break;
            }

            UploadLog.debug("UploadWorker", "queryRecord - begin");

            //获取一条 wrapper , 结果会包含 SDK 处理好的数据存储和 上报的 id ，以及业务方的数据类。
            BisRecordWrapper wrapper = owner.store.load(owner.beanClass);

            //查询期间网络可能发生变化，网络异常时，不往下处理
            if (!owner.networkAvailable) {
                UploadLog.info("UploadWorker", " network isn't available , quit work !");
                break;
            }

            //没有查询到数据，退出当前循环
            if (wrapper != null) {
                UploadLog.debugFormat("UploadWorker", "queryRecord success , result = %s ", wrapper.toString());
            } else {
                UploadLog.debug("UploadWorker", "queryRecord return null , quit work ! ");
                break;
            }

            //处理此数据
            owner.processRecord(wrapper);
        }

        // This is set under the lock that start checks, so any start after this point submits a
        // fresh loop.
        synchronized (owner.lock) {
            owner.running = false;
        }
    }
}
