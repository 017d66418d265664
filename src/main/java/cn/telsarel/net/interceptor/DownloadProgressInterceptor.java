/*
 * Passes each request on unchanged and swaps the response body for a ProgressResponseBody that
 * reports read progress to the given listener.
 */
package cn.telsarel.net.interceptor;

import cn.telsarel.net.ResultListener;
import cn.telsarel.net.response.ProgressResponseBody;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadProgressInterceptor implements Interceptor {
    private ResultListener config;

    public DownloadProgressInterceptor(ResultListener config) {
        this.config = config;
    }
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        // Only the body changes, since newBuilder copies the status and headers; progress is
        // reported later, as the caller reads the body.
        Response build = response.newBuilder().body(new ProgressResponseBody(response.body(), config)).build();

        return build;
    }
}
