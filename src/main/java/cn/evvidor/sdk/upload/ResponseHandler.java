/*
 * Tells whether the server accepted an upload, judged from the response body.
 */
package cn.evvidor.sdk.upload;

/**
 * 响应处理器：按响应内容判断服务端是否接受了这条上报。
 */
public interface ResponseHandler {

    boolean handle(String body);
}
