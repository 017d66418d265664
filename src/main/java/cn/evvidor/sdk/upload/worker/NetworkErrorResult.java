/*
 * Outcome for no network or a non-2xx response; processRecord keeps the record only while the
 * network is down.
 */
package cn.evvidor.sdk.upload.worker;

/**
 * 内部使用类。
 * 网络波动的原因，没有与其他结果区分。
 */
public final class NetworkErrorResult extends UploadResult {

    private NetworkErrorResult(int code) {
        super(code);
    }


    protected static NetworkErrorResult of(int code) {
        return new NetworkErrorResult(code);
    }

}
