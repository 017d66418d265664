/*
 * Fetches a URL with an OkHttp client and hands the body text or an error message to an
 * AdvertCallback. A URL the builder rejects fails at once on the calling thread. Every other
 * result arrives on OkHttp's thread when the call ends. getInstance returns one shared instance.
 */
package cn.braletor.paysdk.advert;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Loads EPG data (hot words, ad lists) by URL; the answer reaches the callback on a worker thread.
 */
public class AdvertLoader {

    private static final AdvertLoader INSTANCE = new AdvertLoader();

    /**
     * Shared by every load made through this instance.
     */
    private final OkHttpClient client = new OkHttpClient();

    public static AdvertLoader getInstance() {
        return INSTANCE;
    }

    public void load(String url, final AdvertCallback callback) {
        Request request;
        try {
            // Builder.url throws IllegalArgumentException for a URL it cannot parse; that goes to
            // onError synchronously, and no call is made.
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException e) {
            callback.onError(e.getMessage());
            return;
        }
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onError(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // A non-2xx reply, or one with no body, goes to onError as "http <code>", for
                    // example "http 404".
                    if (response.isSuccessful() && response.body() != null) {
                        String body;
                        try {
                            // Reading the body can fail partway; the failure is reported to
                            // onError rather than thrown out of the callback.
                            body = response.body().string();
                        } catch (IOException e) {
                            callback.onError(e.getMessage());
                            return;
                        }
                        callback.onResult(body);
                    } else {
                        callback.onError("http " + response.code());
                    }
                } finally {
                    // Runs on every branch, including the early return, so the response is always
                    // closed.
                    response.close();
                }
            }
        });
    }

    /**
     * Answer of a load; both default to doing nothing.
     */
    public static class AdvertCallback {

        public void onResult(String json) {
        }

        public void onError(String error) {
        }
    }
}
