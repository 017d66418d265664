/*
 * Checked exception that carries only a message; KeyValue.interceptRequest declares it.
 */
package cn.telsarel.extension.sdk.network.exception;

/**
 * 拦截器中止请求
 */
public class InterceptException extends Exception {
    public InterceptException(String message) {
        super(message);
    }
}
