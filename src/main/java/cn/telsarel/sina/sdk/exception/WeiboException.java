/*
 * Unchecked exception for the Weibo SDK. It extends RuntimeException, so callers need not declare
 * it, and each constructor passes the message and cause to the parent.
 */
package cn.telsarel.sina.sdk.exception;

public class WeiboException extends RuntimeException {

    private static final long serialVersionUID = 475022994858770424L;

    public WeiboException() {
        super();
    }

    public WeiboException(String detailMessage) {
        super(detailMessage);
    }

    public WeiboException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public WeiboException(Throwable throwable) {
        super(throwable);
    }
}
