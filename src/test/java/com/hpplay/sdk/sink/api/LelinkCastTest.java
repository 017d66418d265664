/*
 * Starts the cast server, reads its port from the server info, posts a play request to that port
 * over HTTP, then stops the server, checking each step through listener callbacks. The callbacks
 * push strings or the CastInfo object onto a bounded blocking queue, and the test polls it with
 * timeouts, so callbacks made on other threads are seen in the order they arrive. serviceStatus
 * reads 1 while the server runs and 0 after it stops.
 */
package com.hpplay.sdk.sink.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

/** Cast receiver on its stand-in: the server starts, a cast (URL + position) reaches the listener, it stops. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LelinkCastTest {

    @Test
    public void startedServerDeliversCastToListener() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LelinkCast cast = new LelinkCast(app, "id", "secret");
        // Capacity 10 is well above the three events expected; add throws an IllegalStateException
        // if the queue is ever full.
        BlockingQueue<Object> events = new ArrayBlockingQueue<>(10);
        cast.setDeviceName("TV");
        cast.setServerListener(new IServerListener() {
            // onStart reports the device name set above, so the first event must read start TV.
            public void onStart(int mid, ServerInfo info) { events.add("start " + info.deviceName); }
            public void onStop(int mid) { events.add("stop"); }
            public void onError(int mid, int what, int extra) { events.add("error"); }
            public void onAuthConnect(int mid, String authCode, int uid) { }
            public void onAuthSDK(int mid, int status) { }
            public void onCast(int mid, CastInfo info) { events.add(info); }
            public void onConnect(int mid, ClientInfo info) { }
            public void onDisconnect(int mid, ClientInfo info) { }
        });

        cast.startServer();
        assertEquals("start TV", events.poll(1, TimeUnit.SECONDS));
        ServerInfo info = cast.getServerInfo();
        assertEquals(1, info.serviceStatus);

        // The port is read from the server info rather than fixed in the test.
        HttpURLConnection conn = (HttpURLConnection) new URL("http://localhost:" + info.port + "/play").openConnection();
        conn.setDoOutput(true);
        try (OutputStream out = conn.getOutputStream()) {
            // The body is two header-style lines, one with the content URL and one with the start
            // position, separated by newlines.
            out.write("Content-Location: http://localhost/v.mp4\nStart-Position: 0.25\n".getBytes("UTF-8"));
        }
        assertEquals(200, conn.getResponseCode());
        // The cast is delivered to the listener asynchronously, so poll waits up to two seconds,
        // and a null result means the cast never arrived.
        CastInfo castInfo = (CastInfo) events.poll(2, TimeUnit.SECONDS);
        assertNotNull(castInfo);
        assertEquals(CastInfo.TYPE_START, castInfo.infoType);
        assertEquals("http://localhost/v.mp4", castInfo.url);
        // 0.25 is exact in binary floating point, so a zero delta is enough.
        assertEquals(0.25f, castInfo.position, 0f);

        cast.stopServer();
        assertEquals("stop", events.poll(1, TimeUnit.SECONDS));
        assertEquals(0, cast.getServerInfo().serviceStatus);
    }
}
