/*
 * Uploads one business type's stored records over HTTP, one at a time, on this worker's own
 * single-thread executor. start sets running under lock and submits an UploadLoop, which loads
 * records from the RecordStore and calls processRecord for each. processRecord builds a request
 * through the RequestFactory and sends it via sendWithRetry. It then deletes the record unless the
 * send failed while the network was down. networkAvailable is shared by the loop, the send path
 * and onNetworkChanged, which restarts the loop when the network returns.
 */
package cn.evvidor.sdk.upload.worker;

import cn.evvidor.sdk.upload.ResponseHandler;
import cn.evvidor.sdk.upload.RequestFactory;
import cn.evvidor.sdk.upload.config.SdkConfig;
import cn.evvidor.sdk.upload.bean.BaseBizBean;
import cn.evvidor.sdk.upload.bean.BisRecordWrapper;
import cn.evvidor.sdk.upload.executor.ExecutorPool;
import cn.evvidor.sdk.upload.util.UploadLog;

import java.util.concurrent.ExecutorService;

import okhttp3.Call;
import okhttp3.CacheControl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 上报执行器，从数据库中读取数据，上报，存储结果处理。
 * 整个过程是 一个 single 的线程池，每次一个 worker 一个 single 线程池，添加数据时可能会出现线程池切换的效果。
 *
 * @param <T> 业务方的自定义业务数据类，必须继承 {@link BaseBizBean}
 */
final class UploadWorker<T extends BaseBizBean> implements WorkerControl<T> {

    /**
     * 业务类型
     */
    private final String bizType;

    /**
     * http 上报的客户端
     */
    private final OkHttpClient httpClient;

    /**
     * 任务执行器。
     * 是 一个 single 的线程池，每次一个 worker 一个 single 线程池，添加数据时可能会出现线程池切换的效果。
     */
    private final ExecutorService executor;

    /**
     * 判断 worker 是否正在执行
     */
    volatile boolean running = false;

    /**
     * Guards the check-and-set of running in start and its reset at the end of UploadLoop, so at
     * most one loop is submitted at a time.
     */
    final Object lock = new Object();

    /**
     * 数据库控制器，业务存储
     */
    final RecordStore store;

    /**
     * 泛型，代表业务类型
     */
    final Class<T> beanClass;

    /**
     * 请求工厂，即拼装上报对象的工厂。
     */
    private final RequestFactory<T> requestFactory;

    /**
     * 响应处理器，即分析 response 的工厂。
     */
    private final ResponseHandler responseHandler;

    /**
     * Starts true. Clearing it stops the loop at its next check and makes sendWithRetry return a
     * NetworkErrorResult without sending.
     */
    boolean networkAvailable = true;


    public UploadWorker(String bizType, RecordStore recordStore, OkHttpClient httpClient,
                        RequestFactory<T> factory, ResponseHandler handler, Class<T> clazz) {

        this.bizType = bizType;
        this.httpClient = httpClient;
        // Each worker owns a new single-thread executor, so its records are sent strictly in
        // sequence.
        this.executor = ExecutorPool.newSingleExecutor();
        this.store = recordStore;
        this.beanClass = clazz;
        this.requestFactory = factory;
        this.responseHandler = handler;
    }

    /**
     * 提交一个上报任务
     */
    private final void submitLoop() {
        executor.execute(new UploadLoop(this));
    }

    /**
     * 查询是否正在执行
     *
     * @return true / false
     */
    @Override
    public final boolean isRunning() {
        return running;
    }

    /**
     * 开始此处上报，启动
     */
    @Override
    public final void start() {
        synchronized (lock) {
            if (running) {
                return;
            }
            running = true;
        }

        submitLoop();
    }

    @Override
    public void onNetworkChanged(boolean networkAvailable) {
        this.networkAvailable = networkAvailable;

        // Only a return of the network restarts an idle worker; a loss just flips the flag and
        // lets the running loop exit.
        if (networkAvailable && !isRunning()) {
            start();
        }
    }

    /**
     * 处理单个业务数据，流程 ： 获取上报请求 --> 发送请求 --> 上报结果处理
     *
     * @param wrapper 业务数据类
     */
    final void processRecord(BisRecordWrapper<T> wrapper) {
        UploadLog.debugFormat("UploadWorker", " processData : id = %d - begin", wrapper.getId());

        if (requestFactory == null) {
            UploadLog.error("UploadWorker", " RequestFactory is null , do nothing . You should config the RequestFactory before upload .");
            return;
        }

        // A null payload could not be deserialized and can never be sent, so the record is
        // dropped.
        if (wrapper.getBisData() == null) {
            UploadLog.info("UploadWorker", " Invalid biz data , delete the record directly !");
            store.delete(wrapper.getId());
            return;
        }

        Request request;
        try {
            // FORCE_NETWORK stops OkHttp from answering from its cache, so each record actually
            // reaches the server.
            Request.Builder builder = new Request.Builder().cacheControl(CacheControl.FORCE_NETWORK);
            request = requestFactory.build(builder, wrapper.getBisData());
        } catch (Throwable e) {
            if (SdkConfig.debug) {
                e.printStackTrace();
            }
            UploadLog.error("UploadWorker", " RequestFactory.build exception , delete the record directly , this should not happen !!! ");
            store.delete(wrapper.getId());
            return;
        }

        if (request == null) {
            UploadLog.info("UploadWorker", " RequestFactory.build request is null , delete the record directly . You should check build process !");
            store.delete(wrapper.getId());
            return;
        }

        // Counting starts at 0, and sendWithRetry adds one per attempt.
        UploadResult result = sendWithRetry(request, 0);

        if (result.isSuccess()) {
            UploadLog.debug("UploadWorker", " executeRequest success , delete the record ");
            store.delete(wrapper.getId());
        } else if (result.isAbandoned()) {
            UploadLog.debug("UploadWorker", " executeRequest abandon , give up this record, delete the record ");
            store.delete(wrapper.getId());
        } else if (result.isNetworkError()) {
            // With the network down, the record stays stored for the loop that onNetworkChanged
            // starts later. Otherwise, for example after three non-2xx responses, it is deleted so
            // it is not resent.
            if (!networkAvailable) {
                UploadLog.debug("UploadWorker", " executeRequest network error and  network is not Available, do nothing . ");
                return;
            }
            UploadLog.info("UploadWorker", " executeRequest network unknown problem , give up this record , avoid repeat upload . ");
            store.delete(wrapper.getId());
        } else {
            UploadLog.uploaderError(" This should never happen . ");
        }

        UploadLog.debugFormat("UploadWorker", " processData : id = %d - end", wrapper.getId());
    }

    /**
     * 发送网络请求，返回结果的处理可以不用关心。
     * 使用递归来保证尝试次数，和节约逻辑。三次的失败上限，符合当前业务类。
     *
     * @param request 请求数据 {@link Request}
     * @return {@link UploadResult} 执行结果的统一封装
     */
    private final UploadResult sendWithRetry(Request request, int retryCount) {

        // Checked before each attempt, so a drop mid-retry ends with a NetworkErrorResult carrying
        // the attempts made so far.
        if (!networkAvailable) {
            return NetworkErrorResult.of(retryCount);
        }

        //发送 http 请求
        Call call = httpClient.newCall(request);

        //retry 失败超过限制时 ， exception 需要 count +1 .
        int newRetryCount = retryCount + 1;

        try {
            //判断 response 结果
            Response response = call.execute();
            // Any 2xx status counts as delivered; whether it is accepted is left to the
            // ResponseHandler.
            if (response != null && response.isSuccessful()) {

                String content = response.body().string();

                // The code is the attempt count, for example 1 when the first try succeeds.
                if (responseHandler.handle(content)) {
                    return SuccessResult.of(newRetryCount);
                } else {
                    return AbandonResult.of(newRetryCount);
                }
            } else {
                if (response != null) {
                    response.close();
                }
                UploadResult result = NetworkErrorResult.of(newRetryCount);
                // Trace from 0: codes 1 and 2 retry, and the third non-2xx response returns code
                // 3, so at most three requests are sent.
                if (result.getCode() < 3) {
                    return sendWithRetry(request, newRetryCount);
                }
                return result;
            }
        } catch (Throwable e) {
            e.printStackTrace();

            //throw 异常时，不一定是网络异步，这里直接判断 retry 不计数为 networkUnavailable
            UploadResult result = ExceptionResult.of(newRetryCount);
            // Thrown exceptions get the same limit: the third failure returns code 3, which
            // isAbandoned treats as final.
            if (result.getCode() < 3) {
                return sendWithRetry(request, newRetryCount);
            }
            return result;
        }
    }
}
