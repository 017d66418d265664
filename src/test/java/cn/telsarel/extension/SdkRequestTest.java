/*
 * Tests the video SDK's HTTP calls against a LocalServer that answers by path and records each
 * request. setUp starts the server with canned JSON replies, points the SDK config at it and
 * initialises SdkCore. It then waits for the init request to arrive. Tests look up requests by
 * path with last. They cover the init handshake header, aid fetch and play-URL refresh,
 * Expires-based expiry, play log upload and null cipher results.
 */
package cn.telsarel.extension;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import cn.telsarel.extension.antileech.AntiLeechHelper;
import cn.telsarel.extension.config.SdkConfig;
import cn.telsarel.extension.config.SdkCore;
import cn.telsarel.extension.model.ValueHolder;
import cn.telsarel.extension.request.ApiClient;
import cn.telsarel.extension.sdk.crypto.CipherHelper;
import cn.telsarel.extension.videolog.VideoLogManager;
import cn.telsarel.net.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.URLDecoder;

/** The video SDK's own requests against a local server: init handshake, aid, anti-leech refresh, play log upload. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SdkRequestTest {
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        // Each reply is a {status, body} pair chosen by path. getnewplayurl succeeds only when the
        // query has video_id=v1; other ids get a different code.
        server = new LocalServer(r -> {
            switch (r.path) {
                case "/sdk/init": return new Object[]{200, "{\"code\":100000,\"data\":{\"sdk_appid\":\"app-1\"}}"};
                case "/sdk/getaid": return new Object[]{200, "{\"code\":100000,\"data\":{\"aid\":\"aid-9\"}}"};
                case "/sdk/getnewplayurl": return r.query.contains("video_id=v1")
                        ? new Object[]{200, "{\"code\":100000,\"data\":{\"new_play_url\":\"http://cdn/v1.mp4?Expires=9\"}}"}
                        : new Object[]{200, "{\"code\":100404,\"data\":{}}"};
                default: return new Object[]{200, "{\"code\":100000,\"data\":{}}"};
            }
        });
        SdkConfig config = new SdkConfig.Builder(RuntimeEnvironment.getApplication(), "key-1").build();
        // One trailing slash is removed, so paths such as /sdk/init join without a double slash.
        config.baseUrl = server.url().replaceAll("/$", "");
        SdkCore.init(config, null);
        // init's own /sdk/init runs on a worker: wait for it so it can't come after a test's request
        for (int i = 0; i < 500 && last("/sdk/init") == null; i++) {
            // Up to 500 waits of 10 ms, about 5 s; setUp goes on even if init never arrives.
            Thread.sleep(10);
        }
    }

    @After
    public void tearDown() {
        // A new server and SdkCore init come with the next setUp.
        server.close();
    }

    @Test
    public void initHandshakeSendsJoinedFields() {
        // Called with a fixed nonce and time so their positions in the data header can be checked.
        ValueHolder holder = ApiClient.getInstance().requestInit("nonce-1", "1700000000");
        assertEquals("app-1", holder.getValue());
        LocalServer.Request init = last("/sdk/init");
        assertEquals("POST", init.method);
        // Limit -1 keeps trailing empty fields, so the count of 15 holds even when the last fields
        // are empty.
        String[] parts = init.headers.getFirst("data").split(";", -1);
        assertEquals(15, parts.length);
        // Fields 2 to 4 carry the nonce, time and app key given above.
        assertEquals("nonce-1", parts[2]);
        assertEquals("1700000000", parts[3]);
        assertEquals("key-1", parts[4]);
        assertEquals("1.2.9", parts[5]);
        assertEquals("key-1", init.headers.getFirst("appkey"));
    }

    @Test
    public void refreshUrlGetsAidThenNewUrl() throws Exception {
        // One call makes both requests: the aid is fetched and kept in SdkCore before the refresh,
        // whose reply URL is returned as is.
        assertEquals("http://cdn/v1.mp4?Expires=9", AntiLeechHelper.refreshUrl("http://cdn/old.mp4", "v1"));
        assertEquals("aid-9", SdkCore.getAid());
        LocalServer.Request refresh = last("/sdk/getnewplayurl");
        assertEquals("GET", refresh.method);
        // Decoded first, so the old URL can be matched with its colon and slashes intact.
        String query = URLDecoder.decode(refresh.query, "UTF-8");
        assertTrue(query, query.contains("old_play_url=http://cdn/old.mp4"));
        assertTrue(query, query.contains("aid=aid-9"));
        // A reply without the success code gives no URL.
        assertNull(AntiLeechHelper.refreshUrl("http://cdn/old.mp4", "v2"));
        // Also null for an empty video id.
        assertNull(AntiLeechHelper.refreshUrl("http://cdn/old.mp4", ""));
    }

    @Test
    public void expiryComesFromExpiresParameter() {
        long now = System.currentTimeMillis() / 1000;
        // The Expires value is in epoch seconds and is compared with now. 600 s ahead is valid,
        // and 60 s ahead counts as expired within a 120 s margin. One second ago is expired, and a
        // URL with no Expires counts as expired.
        assertFalse(AntiLeechHelper.isExpired("http://cdn/a.mp4?Expires=" + (now + 600)));
        assertTrue(AntiLeechHelper.isExpiredWithin("http://cdn/a.mp4?Expires=" + (now + 60), 120));
        assertTrue(AntiLeechHelper.isExpired("http://cdn/a.mp4?Expires=" + (now - 1)));
        assertTrue(AntiLeechHelper.isExpired("http://cdn/a.mp4"));
    }

    @Test
    public void playLogIsUploadedToSdkLog() throws Exception {
        VideoLogManager logs = VideoLogManager.getInstance();
        logs.createLog("v7");
        logs.recordOnStart("v7", "http://cdn/v7.mp4", 60000, 0);
        logs.recordOnPause("v7", 30000);
        logs.uploadAllLogs();
        // The log travels URL-encoded in the data header, so it is decoded before the markers are
        // looked for.
        String data = URLDecoder.decode(last("/sdk/log").headers.getFirst("data"), "UTF-8");
        assertTrue(data, data.contains("vportalvideo") && data.contains("v7"));
    }

    @Test
    public void cipherFailsSoftWithoutNativeKey() {
        // With no native key in the test JVM, both directions return null instead of throwing.
        assertNull(CipherHelper.encrypt("user"));
        assertNull(CipherHelper.decrypt("dXNlcg=="));
    }

    /**
     * Scans every recorded request and keeps the last match, so the most recent one for path wins;
     * null if there is none.
     */
    private LocalServer.Request last(String path) {
        LocalServer.Request found = null;
        for (LocalServer.Request r : server.requests) {
            if (r.path.equals(path)) found = r;
        }
        return found;
    }
}
