/*
 * Control surface Uploader uses on its worker: start it, report network changes, and query
 * running.
 */
package cn.evvidor.sdk.upload.worker;

import cn.evvidor.sdk.upload.bean.BaseBizBean;

interface WorkerControl<T extends BaseBizBean> {

    void start();

    void onNetworkChanged(boolean networkAvailable);

    boolean isRunning();
}
