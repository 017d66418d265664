/*
 * Sends asynchronous GET and POST requests through one shared OkHttpClient and delivers every
 * outcome on the main thread. All three request methods build a Request and pass it to enqueue,
 * which runs on OkHttp's threads. Results and errors are posted through a Handler on the main
 * looper. A URL that does not parse is reported as an error without sending anything. Non-2xx
 * statuses, transport failures and body read failures all reach onError as a short message; a
 * successful body, possibly null, reaches onSuccess.
 */
package cn.braletor.sdk.advert.utils;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import cn.braletor.sdk.advert.Listener.HttpCallback;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The SDK's HTTP client: asynchronous GET/POST whose results reach the callback on the main thread.
 */
public class HttpUtils {

    private static final HttpUtils INSTANCE = new HttpUtils();

    /**
     * Connect and read timeouts of 10 seconds apply to every request; a timeout arrives through
     * onFailure.
     */
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .build();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static HttpUtils getInstance() {
        return INSTANCE;
    }

    /** GET with the params as query parameters. */
    public void getJson(String url, Map<String, String> params, HttpCallback callback) {
        HttpUrl httpUrl = HttpUrl.parse(url);
        // HttpUrl.parse returns null for text without an http or https scheme. The error is still
        // posted, so the callback never runs inside this call.
        if (httpUrl == null) {
            deliverError(callback, "bad url " + url);
            return;
        }
        HttpUrl.Builder builder = httpUrl.newBuilder();
        // With null params the URL is sent unchanged. Each entry is encoded and appended, and a
        // parameter already in the URL is kept beside it.
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.addQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        enqueue(new Request.Builder().url(builder.build()).get().build(), callback);
    }

    /** GET with the interface version in the "version" query parameter. */
    public void getJson(String url, String version, HttpCallback callback) {
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) {
            deliverError(callback, "bad url " + url);
            return;
        }
        // For example, path /p with version "2" becomes /p?version=2 on the same host.
        enqueue(new Request.Builder().url(httpUrl.newBuilder().addQueryParameter("version", version).build()).get().build(), callback);
    }

    /** POST of a text body. */
    public void postString(String url, String body, HttpCallback callback) {
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) {
            deliverError(callback, "bad url " + url);
            return;
        }
        // A null body is sent as an empty text/plain body.
        RequestBody requestBody = RequestBody.create(MediaType.parse("text/plain; charset=utf-8"), body == null ? "" : body);
        enqueue(new Request.Builder().url(httpUrl).post(requestBody).build(), callback);
    }

    private void enqueue(Request request, final HttpCallback callback) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // getMessage may be null; String.valueOf turns that into the text "null".
                deliverError(callback, String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // For example, a 404 reply gives onError("http 404").
                    if (!response.isSuccessful()) {
                        deliverError(callback, "http " + response.code());
                        return;
                    }
                    final String body;
                    try {
                        // The body is read in full here, on the OkHttp thread, because it cannot
                        // be read once the response is closed below.
                        body = response.body() != null ? response.body().string() : null;
                    } catch (IOException e) {
                        deliverError(callback, String.valueOf(e.getMessage()));
                        return;
                    }
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(body);
                        }
                    });
                } finally {
                    // Closing in finally releases the connection on every path, including the
                    // early returns.
                    response.close();
                }
            }
        });
    }

    private void deliverError(final HttpCallback callback, final String error) {
        // Errors are posted too, so onError runs on the same main thread as onSuccess.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(error);
            }
        });
    }
}
