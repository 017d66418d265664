/*
 * Drives LogManager with a sender that records each payload and reports success from a flag the
 * test flips. A failed immediate send must be kept, not retried on its own. It must then go out
 * first in the next batch, which a full BATCH_SIZE of queued logs triggers.
 */
package cn.telsarel.extension.logsdk.upload;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import cn.telsarel.extension.logsdk.model.LogParams;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** Logs are batched to the sender engine; a failed send is kept and goes out with the next batch. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LogManagerTest {

    @Test
    public void batchesAndResendsAfterFailure() throws Exception {
        BlockingQueue<String> sent = new LinkedBlockingQueue<>();
        // A one-element array lets the lambda read a flag the test changes later.
        final boolean[] up = {true};
        LogManager.init(RuntimeEnvironment.getApplication(), data -> {
            sent.add(data);
            ISenderEngine.SendResult result = new ISenderEngine.SendResult();
            result.successd = up[0];
            return result;
        });
        // Flushes and clears first, so leftover logs don't count toward the batch below.
        LogManager.flush(); // logs left by other tests in this JVM
        sent.clear();
        up[0] = false;
        // One short of a batch, so these stay queued while logNow sends only its own entry.
        for (int i = 0; i < LogManager.BATCH_SIZE - 1; i++) {
            LogParams params = new LogParams();
            params.putInt("n", i);
            LogManager.log("1", params, false);
        }
        LogManager.logNow("2", new LogParams());
        // The immediate send carries only the event 2 entry, and it fails.
        assertEquals(1, new JSONArray(sent.take()).length());
        // No retry within 300 ms: the failed entry waits for the next batch.
        assertEquals(null, sent.poll(300, TimeUnit.MILLISECONDS));

        up[0] = true;
        // This log completes the batch and triggers the send.
        LogManager.log("1", new LogParams(), false);
        JSONArray batch = new JSONArray(sent.poll(5, TimeUnit.SECONDS));
        // 11 entries: the kept event 2 entry first, then BATCH_SIZE queued logs. So BATCH_SIZE is
        // 10 here, and n=0 comes second.
        assertEquals(11, batch.length());
        assertEquals("2", batch.getJSONObject(0).getString("event"));
        assertEquals(0, batch.getJSONObject(1).getInt("n"));
    }
}
