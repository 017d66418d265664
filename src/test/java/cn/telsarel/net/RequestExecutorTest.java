/*
 * Drives RequestExecutor, built on a RetrofitClient pointed at a LocalServer. The tests check what
 * reaches the server for GET and POST, how server codes and HTTP errors come back, the
 * cache-then-network path, cache clearing by app version, and download progress. setUp replaces
 * RxAndroid's main-thread scheduler with trampoline so main-thread work runs at once on the
 * calling thread; tearDown resets it and closes the server. The server answers by the name in the
 * query: "bad" gives HTTP 500, "gone" gives code 200025, and any other name gives code 200000 with
 * data name n1.
 */
package cn.telsarel.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import cn.telsarel.net.api.DownloadService;
import cn.telsarel.net.api.RequestExecutor;
import cn.telsarel.net.cache.CacheManager;
import cn.telsarel.net.cache.CacheStore;
import cn.telsarel.net.client.RetrofitClient;
import cn.telsarel.net.exception.ResponseThrowable;
import cn.telsarel.net.interceptor.DownloadProgressInterceptor;
import cn.telsarel.net.params.RequestParams;
import cn.telsarel.net.response.ApiResponse;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.observers.TestObserver;
import io.reactivex.schedulers.Schedulers;

import okhttp3.Interceptor;
import okhttp3.ResponseBody;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The app's Retrofit executor against a local server: GET/POST, server codes, errors, cache, download progress. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RequestExecutorTest {
    /**
     * A fresh folder per test for the cache directory.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    public static class Item {
        String name;
    }

    /**
     * Adds a name param, a param with a null value and an extra param. The GET test shows that the
     * null param is left out of the query and the extra param is sent as a header.
     */
    static class ItemRequest extends RequestParams {
        ItemRequest(String name) {
            addParam("name", name);
            addParam("skipped", null);
            addExtraParam("cibnadVersion", "7");
        }

        /**
         * The path is relative to the server url, which ends in a slash, so requests reach
         * /v2/item.
         */
        @Override
        public String getApiPath() {
            return "v2/item";
        }
    }

    private LocalServer server;
    private RequestExecutor executor;

    @Before
    public void setUp() throws Exception {
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        server = new LocalServer(r -> r.query != null && r.query.contains("name=bad")
                ? new Object[]{500, "oops"}
                : new Object[]{200, r.query != null && r.query.contains("name=gone")
                        ? "{\"code\":200025,\"msg\":\"gone\",\"data\":null}"
                        : "{\"code\":200000,\"msg\":\"ok\",\"data\":{\"name\":\"n1\"}}"});
        executor = new RequestExecutor(new RetrofitClient(server.url()));
    }

    @After
    public void tearDown() {
        server.close();
        RxAndroidPlugins.reset();
    }

    @Test
    public void getAndPostCarryQueryHeadersAndForm() {
        // blockingFirst waits for the first emitted response.
        ApiResponse<Item> got = executor.request(new ItemRequest("a b"), Item.class).blockingFirst();
        assertTrue(got.isSuccess());
        assertEquals("n1", got.getData().name);
        LocalServer.Request get = server.requests.get(0);
        assertEquals("GET", get.method);
        assertEquals("/v2/item", get.path);
        // The space in "a b" appears as %20 in the raw query, and the null-valued param is absent.
        assertEquals("name=a%20b", get.query);
        assertEquals("7", get.headers.getFirst("cibnadVersion"));

        executor.postRequest(new ItemRequest("p"), Item.class).blockingFirst();
        LocalServer.Request post = server.requests.get(1);
        assertEquals("POST", post.method);
        // On POST the params go into a form body. The extra param is still sent as a header.
        assertEquals("name=p", post.body);
        assertEquals("7", post.headers.getFirst("cibnadVersion"));
    }

    @Test
    public void serverCodeAndHttpErrors() {
        ApiResponse<Item> gone = executor.request(new ItemRequest("gone"), Item.class).blockingFirst();
        // A 200 response whose code is 200025 is still emitted as an ApiResponse, with isSuccess
        // false, and not as an error.
        assertEquals(200025, gone.getCode());
        assertTrue(!gone.isSuccess());

        // A 500 status fails the stream with a ResponseThrowable that carries the HTTP code and
        // the full request URL as its function.
        TestObserver<ApiResponse<Item>> failed = executor.request(new ItemRequest("bad"), Item.class).test();
        failed.awaitTerminalEvent(5, TimeUnit.SECONDS);
        ResponseThrowable error = (ResponseThrowable) failed.errors().get(0);
        assertEquals(500, error.getCode());
        assertEquals(server.url() + "v2/item?name=bad", error.getFunction());
    }

    @Test
    public void cacheThenNetworkAndFreshCacheSkipsNetwork() throws Exception {
        CacheManager.getInstance().init(tmp.newFolder("responses"), 1);

        // With the flag true and nothing cached yet, the first item has null data and the second
        // is the network result, from one request.
        TestObserver<ApiResponse<Item>> first = executor.requestWithCacheOption(new ItemRequest("c"), Item.class, true).test();
        first.awaitTerminalEvent(5, TimeUnit.SECONDS);
        assertNull(first.values().get(0).getData());
        assertEquals("n1", first.values().get(1).getData().name);
        assertEquals(1, server.requests.size());

        // Within 3 minutes: the cached copy, then a null-data item; no second request.
        TestObserver<ApiResponse<Item>> second = executor.requestWithCacheOption(new ItemRequest("c"), Item.class, true).test();
        // The second call waits for two items rather than termination: the cached copy comes
        // first, and the server still counts one request.
        second.awaitCount(2);
        assertEquals("n1", second.values().get(0).getData().name);
        assertNull(second.values().get(1).getData());
        assertEquals(1, server.requests.size());
    }

    @Test
    public void newAppVersionClearsCache() throws Exception {
        java.io.File dir = tmp.newFolder("v");
        CacheManager.getInstance().init(dir, 1);
        CacheStore.getInstance().put("k", "v1");
        // Re-initialising with the same version 1 keeps the stored value, while version 2 clears
        // it.
        CacheManager.getInstance().init(dir, 1);
        assertEquals("v1", CacheStore.getInstance().get("k"));
        CacheManager.getInstance().init(dir, 2);
        assertNull(CacheStore.getInstance().get("k"));
    }

    @Test
    public void downloadReportsProgress() throws Exception {
        server.close();
        final int[] last = {-1};
        // Only onProgress matters here, and it keeps the last value reported.
        ResultListener listener = new ResultListener() {
            public void onStart() {}
            public void onProgress(int progress) { last[0] = progress; }
            public void onError(String errorInfo) {}
            public void onFinish() {}
        };
        try (LocalServer apk = new LocalServer(r -> new Object[]{200, new byte[20000]})) {
            // An anonymous RetrofitClient subclass sets DownloadProgressInterceptor as its only
            // interceptor, so progress for the 20000-byte body reaches the listener.
            DownloadService service = new RetrofitClient(apk.url()) {
                @Override
                public List<Interceptor> getInterceptors() {
                    return Collections.<Interceptor>singletonList(new DownloadProgressInterceptor(listener));
                }
            }.getRetrofit().create(DownloadService.class);
            // Read inside the stream, as ApkDownloader does: blockingFirst cancels the call afterwards.
            byte[] bytes = service.download("app.apk").map(ResponseBody::bytes).blockingFirst();
            assertEquals(20000, bytes.length);
            // Reading the whole body must end with progress at 100.
            assertEquals(100, last[0]);
        }
    }
}
