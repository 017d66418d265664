/*
 * Has no cause, so the msg set here is its only message.
 */
package cn.telsarel.net.exception;

/**
 * 服务端返回的业务错误（code 不是成功码）
 */
public class ServerException extends ResponseThrowable {

    public ServerException(int code, String msg) {
        super(null, code);
        setMessage(msg);
    }
}
