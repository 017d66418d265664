/*
 * Holds one business's bean class, request factory and response handler, and applies them to the
 * shared BizUploader on every init or add. While uploading is off or no business type is set,
 * single returns null and both calls do nothing, so items added then are not kept. Each setter
 * returns this for chaining.
 */
package cn.evvidor.sdk.upload;

import cn.evvidor.sdk.upload.bean.BaseBizBean;

/**
 * 业务上报器：配置后 {@link #init()} 开始上报已保存的数据，{@link #add} 保存一条数据并上报。
 */
public final class Uploader<T extends BaseBizBean> {

    private Class<T> beanClass;

    private RequestFactory<T> requestFactory;

    /**
     * By default every response is accepted; setResponseHandler replaces it, even with null.
     */
    private ResponseHandler responseHandler = new DefaultResponseHandler();

    Uploader() {
    }

    public Uploader<T> setBeanClass(Class<T> beanClass) {
        this.beanClass = beanClass;
        return this;
    }

    public Uploader<T> setRequestFactory(RequestFactory<T> factory) {
        this.requestFactory = factory;
        return this;
    }

    public Uploader<T> setResponseHandler(ResponseHandler handler) {
        this.responseHandler = handler;
        return this;
    }

    public void init() {
        BizUploader<T> target = target();
        if (target != null) {
            target.start();
        }
    }

    public void add(T bean) {
        BizUploader<T> target = target();
        if (target != null) {
            target.upload(bean);
        }
    }

    /**
     * single returns a raw BizUploader, so the assignment to BizUploader<T> is unchecked.
     */
    @SuppressWarnings("unchecked")
    private BizUploader<T> target() {
        BizUploader<T> target = UploadManager.single();
        if (target != null) {
            // Every call re-applies this uploader's settings to the shared target, so with several
            // Uploaders the target holds whichever configured it last.
            target.config(beanClass).setRequestFactory(requestFactory).setResponseHandler(responseHandler);
        }
        return target;
    }
}
