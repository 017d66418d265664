/*
 * Holds the ResponseBody given at construction; callers read the content through getBody.
 */
package cn.telsarel.extension.sdk.network.util;

/**
 * Http响应信息封装
 */
public class HttpResponse {

    private ResponseBody body;
    private int statusCode = 200;

    public HttpResponse(ResponseBody body) {
        this.body = body;
    }

    public ResponseBody getBody() {
        return body;
    }
}
