/*
 * Checked exception with a fixed code, a replaceable message and the failing function, keeping the
 * original throwable as its cause. The message starts as the cause's message, or null when there
 * is no cause. setMessage changes what getMessage returns.
 */
package cn.telsarel.net.exception;

/**
 * 请求失败的统一异常：错误码、提示信息，以及出错的接口（function）
 */
public class ResponseThrowable extends Exception {
    private final int code;
    private String message;
    private String function;

    public ResponseThrowable(Throwable throwable, int code) {
        super(throwable);
        this.code = code;
        this.message = throwable != null ? throwable.getMessage() : null;
    }

    public int getCode() {
        return code;
    }

    @Override
    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getFunction() {
        return function;
    }

    public void setFunction(String function) {
        this.function = function;
    }

    /**
     * Text of the original cause, for error reports.
     */
    public String getExceptionMessage() {
        // For example, a cause of IOException("timeout") gives "java.io.IOException: timeout".
        // With no cause, as for ServerException, the stored message is returned instead.
        return getCause() != null ? getCause().toString() : message;
    }
}
