/*
 * Uploader for one business type. upload queues a SaveTask on the shared cached pool, and each
 * successful save calls startWorker. startWorker creates one UploadWorker lazily and starts it if
 * it is idle. The worker captures the request factory, response handler and bean class when it is
 * created, so values set after that have no effect on it. Network changes are kept in enabled and
 * forwarded to the worker once it exists.
 */
package cn.evvidor.sdk.upload.worker;

import cn.evvidor.sdk.upload.BizUploader;
import cn.evvidor.sdk.upload.DefaultResponseHandler;
import cn.evvidor.sdk.upload.ResponseHandler;
import cn.evvidor.sdk.upload.RequestFactory;
import cn.evvidor.sdk.upload.bean.BaseBizBean;
import cn.evvidor.sdk.upload.executor.ExecutorPool;

import okhttp3.OkHttpClient;

class Uploader<T extends BaseBizBean> extends AbstractUploader<T> {

    /**
     * 业务类型，做单个业务处理时，以业务类型为单位，每个单位一个处理队列。
     */
    private final String bizType;

    /**
     * http 上报类
     */
    private final OkHttpClient httpClient;

    /**
     * 数据库操作类
     */
    final RecordStore store;

    /**
     * 任务执行器
     */
    private volatile WorkerControl<T> worker;

    /**
     * 泛型，业务类型，单任务，单类型做队列处理。
     */
    private Class<T> beanClass;

    /**
     * 请求生成工厂
     */
    private RequestFactory<T> requestFactory;

    /**
     * Last known network state, given to a worker when it is created, so a worker made while
     * offline exits its loop at once.
     */
    private boolean enabled = true;

    /**
     * 响应处理工厂
     */
    private ResponseHandler responseHandler = new DefaultResponseHandler();

    private final Object lock = new Object();

    /**
     * 设置请求工厂
     *
     * @param factory {@link RequestFactory}
     */
    @Override
    public final BizUploader setRequestFactory(RequestFactory<T> factory) {
        requestFactory = factory;
        return this;
    }

    /**
     * 设置响应处理工厂
     *
     * @param factory {@link ResponseHandler}
     */
    @Override
    public final BizUploader<T> setResponseHandler(ResponseHandler factory) {
        responseHandler = factory;
        return this;
    }

    /**
     * 保存一条上报的数据。
     *
     * @param t 业务数据
     */
    @Override
    public final BizUploader upload(final T t) {

        if (beanClass == null) {
            throw new RuntimeException(" You should call config(Class<T>) before upload .");
        }

        // The stamp is taken here on the caller's thread, before the save is queued.
        ExecutorPool.getCachedExecutor().execute(new SaveTask<>(this, System.currentTimeMillis(), t));

        return this;
    }

    /**
     * 核心构造函数，构造该单例时，需要：
     * 1、业务类型，作为单个业务处理的依据
     *
     * @param bizType 业务类型，作为单个业务处理的依据
     */
    Uploader(String bizType) {
        this.bizType = bizType;

        this.store = RecordStore.forType(bizType);

        // Each uploader builds its own OkHttpClient with the verifier from SslConfig.
        httpClient = new OkHttpClient.Builder()
                .hostnameVerifier(SslConfig.hostnameVerifier()).build();
    }

    @Override
    public final BizUploader config(Class<T> bean) {
        this.beanClass = bean;
        return this;
    }

    @Override
    public final void start() {

        if (beanClass == null) {
            throw new RuntimeException(" You should call config(Class<T>) before upload .");
        }

        startWorker();
    }

    /**
     * 保证 worker 只有一个实现，只有一个执行队列
     */
    final void startWorker() {

        // Checked again under the lock so that concurrent SaveTasks create only one worker;
        // volatile makes the new worker visible to other threads.
        if (worker == null) {
            synchronized (lock) {
                if (worker == null) {
                    worker = new UploadWorker<>(bizType, store, httpClient, requestFactory, responseHandler, beanClass);
                    // Applied before start, so the new worker begins with the current network
                    // state rather than its default of true.
                    worker.onNetworkChanged(enabled);
                }
            }
        }

        if (!worker.isRunning()) {
            worker.start();
        }
    }

    @Override
    final void onNetworkChanged(boolean networkEnable) {

        enabled = networkEnable;

        // Read once into a local so that the null check and the call act on the same worker.
        WorkerControl<T> current = worker;
        if (current != null) {
            current.onNetworkChanged(networkEnable);
        }

    }

}
