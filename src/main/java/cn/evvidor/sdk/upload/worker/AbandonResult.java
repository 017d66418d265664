/*
 * Outcome for a 2xx response that the ResponseHandler rejects; isAbandoned makes it final, so the
 * record is deleted.
 */
package cn.evvidor.sdk.upload.worker;

/**
 * 内部使用类。
 * 类型为 Abandon,表示 http 上报时，服务端不认可此上报结果，弃用此结果。
 */
public final class AbandonResult extends UploadResult {

    private AbandonResult(int code) {
        super(code);
    }


    protected static AbandonResult of(int code) {
        return new AbandonResult(code);
    }
}
