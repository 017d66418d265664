package cn.evvidor.sdk.upload.worker;

/**
 * 内部使用类。
 * 类型为 Success , 表示 http 上报成功。
 */
public final class SuccessResult extends UploadResult {

    private SuccessResult(int code) {
        super(code);
    }

    /**
     * The code is the number of attempts it took, starting at one.
     */
    protected static SuccessResult of(int code) {
        return new SuccessResult(code);
    }


}
