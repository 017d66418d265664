/*
 * Base for the upload outcomes. The subclass type picks the branch taken in processRecord, and
 * code carries the attempt count.
 */
package cn.evvidor.sdk.upload.worker;

/**
 * 内部使用类。
 * Http 上报返回结果，{@link UploadWorker#sendWithRetry} 的返回结果。
 *
 */
public abstract class UploadResult {
    private int code;

    public final int getCode() {
        return code;
    }

    public final boolean isSuccess() {
        return this instanceof SuccessResult;
    }

    public final boolean isAbandoned(){
        //network正常，result异常，丢弃
        //处理异常，并且超过最大尝试次数，丢弃。
        return (this instanceof AbandonResult) ||
                ((this instanceof ExceptionResult) && getCode() >= 3);
    }

    public final boolean isNetworkError(){
        return this instanceof NetworkErrorResult;
    }

    UploadResult(int code) {
        this.code = code;
    }


}
