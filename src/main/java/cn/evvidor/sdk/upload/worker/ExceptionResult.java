/*
 * Outcome when sending throws; its code counts attempts, and isAbandoned treats three or more as
 * final.
 */
package cn.evvidor.sdk.upload.worker;

/**
 * 内部使用类。
 * 类型为 Exception,表示 http 上报时发生异常时使用此类型。
 */
public final class ExceptionResult extends UploadResult {

    private ExceptionResult(int code) {
        super(code);
    }

    protected static ExceptionResult of(int code) {
        return new ExceptionResult(code);
    }

}
