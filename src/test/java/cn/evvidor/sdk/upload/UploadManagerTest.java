/*
 * Runs the upload facade end to end against an in-process HTTP server. A record added while no
 * network is reported must be stored in the queue table and not sent. Once connectivity returns,
 * it must be posted with the factory's request and then removed. Network changes swap the shadow
 * active network info and broadcast the connectivity action. The queue is read off the main thread
 * through the DAO, and waitFor bridges the SDK's background work and the test thread.
 */
package cn.evvidor.sdk.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import cn.evvidor.sdk.upload.bean.BaseBizBean;
import cn.evvidor.sdk.upload.db.BisRecord;
import cn.evvidor.sdk.upload.db.CibnSdkDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

/** A record added through the facade is kept while offline, then posted to its endpoint and deleted. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UploadManagerTest {

    /**
     * A one-field bean whose name becomes the whole request body.
     */
    public static class Mark extends BaseBizBean {
        final String name;

        Mark(String name) {
            this.name = name;
        }
    }

    @Test
    public void recordKeptOfflineThenPostedAndDeleted() throws Exception {
        List<String> received = new CopyOnWriteArrayList<>();
        // Port 0 binds a free ephemeral port, which is read back below to build the endpoint.
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            // Each body is read fully as UTF-8 into a concurrent list, because the handler runs on
            // the server's thread while the test reads the list.
            received.add(okio.Okio.buffer(okio.Okio.source(exchange.getRequestBody())).readUtf8());
            // Content length 2 matches the two-byte "ok" written next.
            exchange.sendResponseHeaders(200, 2);
            exchange.getResponseBody().write("ok".getBytes());
            exchange.close();
        });
        server.start();
        String endpoint = "http://localhost:" + server.getAddress().getPort() + "/record";
        try {
            Application app = RuntimeEnvironment.getApplication();
            UploadManager.init(app);
            UploadManager.enable();
            // The logo is also the type key that earliest() queries the table by.
            UploadManager.setUniqueLogo("test-logo");
            Uploader<Mark> uploader = UploadManager.create();
            // Each record is sent as a text/plain POST of the bean's name to the endpoint.
            uploader.setBeanClass(Mark.class)
                    .setRequestFactory((builder, bean) -> builder.url(endpoint)
                            .post(okhttp3.RequestBody.create(okhttp3.MediaType.get("text/plain"), bean.name)).build())
                    .init();

            // Offline before add, so the upload can't go out and the record must stay queued.
            setNetwork(app, false);
            uploader.add(new Mark("first"));
            // First confirms the record reached the table. The extra 300 ms gives any send attempt
            // time to run, after which the record must still be there and nothing received.
            waitFor(() -> earliest() != null);
            Thread.sleep(300);
            assertNotNull(earliest());
            assertEquals(0, received.size());

            // Coming online must trigger the send by itself; no further add or call is made.
            setNetwork(app, true);
            waitFor(() -> earliest() == null);
            // Exactly one post, with body first, shows the record was sent once before its
            // deletion.
            assertEquals(1, received.size());
            assertEquals("first", received.get(0));
        } finally {
            server.stop(0);
        }
    }

    /**
     * A null active network info means disconnected. The broadcast plus looper idle delivers the
     * change to registered receivers before this returns.
     */
    private static void setNetwork(Context ctx, boolean connected) {
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(connected ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
        ctx.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Queries on a fresh single-thread executor because Room rejects main-thread queries; get()
     * blocks until the row, or null, comes back.
     */
    private static BisRecord earliest() throws Exception {
        return Executors.newSingleThreadExecutor().submit(() -> CibnSdkDatabase.getInstance(RuntimeEnvironment.getApplication())
                .getBisRecordDao().findEarliestByType("test-logo")).get();
    }

    interface Check {
        boolean ok() throws Exception;
    }

    /**
     * Polls up to 100 times at 50 ms, about 5 s, then checks once more. A false final check fails
     * with the message "timed out".
     */
    private static void waitFor(Check check) throws Exception {
        for (int i = 0; i < 100 && !check.ok(); i++) {
            Thread.sleep(50);
        }
        assertNull(check.ok() ? null : "timed out");
    }
}
