/*
 * Uploader for one business type, set up through chained calls: the data class, request factory
 * and response handler. upload submits one item and start begins uploading.
 */
package cn.evvidor.sdk.upload;

import cn.evvidor.sdk.upload.bean.BaseBizBean;

/**
 * 单个业务类型的上报器：配置数据类、请求工厂、响应处理后保存并上报业务数据。
 *
 * @param <T> 业务方的自定义业务数据类
 */
public interface BizUploader<T extends BaseBizBean> {

    BizUploader<T> config(Class<T> bean);

    BizUploader<T> setRequestFactory(RequestFactory<T> factory);

    BizUploader<T> setResponseHandler(ResponseHandler handler);

    BizUploader<T> upload(T t);

    void start();
}
