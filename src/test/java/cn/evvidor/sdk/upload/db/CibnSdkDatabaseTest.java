/*
 * Exercises the queue table's DAO on a worker thread. Three records are inserted out of stamp
 * order across two types. The earliest ad record is then read, deleted and read again until none
 * remains. Assertions run inside the task; get() rethrows their failure on the test thread.
 */
package cn.evvidor.sdk.upload.db;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.Executors;

/** The upload SDK's queue table: records are saved, read oldest first per type, and deleted. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CibnSdkDatabaseTest {

    @Test
    public void savesReadsOldestFirstAndDeletes() throws Exception {
        // Room refuses queries on the main thread, as the SDK's worker never runs there.
        Executors.newSingleThreadExecutor().submit(() -> {
            BisRecordDao dao = CibnSdkDatabase.getInstance(RuntimeEnvironment.getApplication()).getBisRecordDao();
            dao.insert(new BisRecord(200L, "ad", new byte[]{2}));
            // Inserted after stamp 200, so the earliest-by-type query must order by stamp, not by
            // insertion.
            dao.insert(new BisRecord(100L, "ad", new byte[]{1}));
            // Its smaller stamp must not leak into the queries for type ad.
            dao.insert(new BisRecord(50L, "other", new byte[]{9}));

            BisRecord first = dao.findEarliestByType("ad");
            assertEquals(100L, first.stamp);
            assertArrayEquals(new byte[]{1}, first.bisData);

            // A fresh record holding only the id and type is enough to delete the row read above.
            dao.delete(new BisRecord(first.id, "ad"));
            assertEquals(200L, dao.findEarliestByType("ad").stamp);
            dao.delete(dao.findEarliestByType("ad"));
            assertNull(dao.findEarliestByType("ad"));
            assertEquals(50L, dao.findEarliestByType("other").stamp);
            return null;
        }).get();
    }
}
