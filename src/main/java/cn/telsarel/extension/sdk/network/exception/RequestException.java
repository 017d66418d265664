/*
 * Checked request failure whose status, error category and response text are set after
 * construction. RequestExecutor sets the status and error body for statuses of 400 and up. For
 * connection or runtime errors it sets only the message, so the status stays -1 and the response
 * stays null.
 */
package cn.telsarel.extension.sdk.network.exception;

/**
 * 请求失败。responseCode 为 HTTP 状态码，没有响应时为 -1；exceptionType 为上报用的错误类别
 */
public class RequestException extends Exception {
    private int responseCode = -1;
    private String exceptionType;
    private String response;

    public RequestException(String message) {
        super(message);
    }

    public int getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    public String getExceptionType() {
        return exceptionType;
    }

    public void setExceptionType(String exceptionType) {
        this.exceptionType = exceptionType;
    }

    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }
}
