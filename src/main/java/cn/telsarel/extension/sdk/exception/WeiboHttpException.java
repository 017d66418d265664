/*
 * An exception carrying an HTTP status code alongside its message; the code is fixed at
 * construction and read back through getStatusCode.
 */
package cn.telsarel.extension.sdk.exception;

import cn.telsarel.sina.sdk.exception.WeiboException;

public class WeiboHttpException extends WeiboException {
    private static final long serialVersionUID = 1L;
    private final int mStatusCode;

    public WeiboHttpException(final String message, final int statusCode) {
        super(message);
        mStatusCode = statusCode;
    }

    public int getStatusCode() {
        return mStatusCode;
    }
}
