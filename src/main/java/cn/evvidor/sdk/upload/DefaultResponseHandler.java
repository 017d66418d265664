/*
 * Accepts every response body, so any response that reaches the handler counts as delivered.
 */
package cn.evvidor.sdk.upload;

/**
 * 默认响应处理：http 请求成功即视为上报成功。
 */
public class DefaultResponseHandler implements ResponseHandler {

    @Override
    public boolean handle(String body) {
        return true;
    }
}
