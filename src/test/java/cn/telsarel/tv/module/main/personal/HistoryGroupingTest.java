/*
 * Seeds the history preferences directly with two Gson-serialised records back-dated three days
 * and one day, then adds two more through HistoryStore. It reads the grouped result back through
 * HistoryGrouper, so storage and grouping are checked together. ConfigFacade is initialised with
 * the test application before the test runs. A removal and a clear go through the store, and the
 * grouper is read again after each.
 */
package cn.telsarel.tv.module.main.personal;

import android.app.Application;
import android.content.Context;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import cn.telsarel.tv.bean.HistoryBean;
import cn.telsarel.tv.bean.HistoryListBean;
import cn.telsarel.tv.bean.RecordListBean;
import cn.telsarel.tv.module.common.config.ConfigFacade;
import cn.telsarel.tv.module.main.personal.history.HistoryGrouper;
import cn.telsarel.tv.module.main.personal.history.HistoryStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
// own sandbox: the app's singletons (ConfigFacade, HistoryStore) keep the first Application of a sandbox
@Config(application = Application.class, instrumentedPackages = "cn.telsarel.tv.history")
public class HistoryGroupingTest {
    /**
     * One day in milliseconds (86,400,000); the L makes it a long, so 3 * DAY below is computed in
     * long arithmetic.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;

    @Before
    public void setUp() {
        ConfigFacade.Companion.getInstance().init(RuntimeEnvironment.getApplication());
    }

    /**
     * Returns the JSON text of one record with a chosen save time, so back-dated records can be
     * written into the preferences without going through the store.
     */
    private static String entry(String id, long saveTime) {
        HistoryBean b = new HistoryBean(id, "img", "00:10", 10, 0, "t" + id);
        b.setSaveTime(saveTime);
        return new com.google.gson.Gson().toJson(b);
    }

    /** Local play history groups into today / yesterday / earlier, newest first, and empties out on clear. */
    @Test
    public void localHistoryGroupedByDay() {
        HistoryStore store = HistoryStore.Companion.getInstance();
        long now = System.currentTimeMillis();
        JSONArray stored = new JSONArray();
        stored.put(entry("old", now - 3 * DAY));
        stored.put(entry("yest", now - DAY));
        // commit writes before returning, so the seeded records are in place when the store is
        // used on the next line.
        RuntimeEnvironment.getApplication().getSharedPreferences("history_v2", Context.MODE_PRIVATE)
                .edit().putString("play_history", stored.toString()).commit();
        store.savePlayHistory(new HistoryBean("new", "img", "00:10", 10, 0, "tnew"));
        // This record is saved last, yet the checks below still expect new to lead today's group
        // and only three groups in all.
        store.savePlayHistory(new HistoryBean("unplayable", "img", "00:00", 0, 0, "none"));

        List<RecordListBean.ListBean<HistoryBean>> groups = HistoryGrouper.INSTANCE.getHistoryList().list;
        // Three groups: today holding new, yesterday holding yest, and earlier holding old.
        assertEquals(3, groups.size());
        assertEquals("今天", groups.get(0).title);
        assertEquals("new", groups.get(0).item.get(0).getVideo_id());
        assertEquals("昨天", groups.get(1).title);
        assertEquals("yest", groups.get(1).item.get(0).getVideo_id());
        assertEquals("更早", groups.get(2).title);

        store.removePlayHistory("yest");
        // Removing yest empties yesterday's group, which then is not listed, so the count drops
        // from 3 to 2.
        assertEquals(2, HistoryGrouper.INSTANCE.getHistoryList().list.size());
        store.clearPlayHistory();
        HistoryListBean empty = HistoryGrouper.INSTANCE.getHistoryList();
        assertEquals(0, empty.list.size());
        // Once cleared, the result has no paging cursor as well as no groups.
        assertNull(empty.cursor);
    }
}
