package cn.telsarel.tv.module.main.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import cn.telsarel.tv.bean.HotSearchListBean;
import cn.telsarel.tv.module.common.config.ConfigFacade;
import cn.telsarel.tv.module.main.personal.history.HistoryStore;
import cn.telsarel.tv.module.main.search.data.bean.SearchInit;
import cn.telsarel.tv.module.main.search.data.init.SearchInitFactory;

/** The hot ranks shrink as search history grows (18 → 12 shown), paired in rows, the last slot reading "查看全部". */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SearchInitFactoryTest {

    private static HotSearchListBean hotList(int n) {
        List<HotSearchListBean.ItemBean> items = new ArrayList<>();
        for (int i = 1; i <= n; i++) {
            HotSearchListBean.ItemBean item = new HotSearchListBean.ItemBean();
            item.setTitle("w" + i);
            item.setRank(String.valueOf(i));
            items.add(item);
        }
        HotSearchListBean bean = new HotSearchListBean();
        bean.setList(items);
        return bean;
    }

    @Test
    public void hotRowsShrinkWithHistory() throws Exception {
        ConfigFacade.Companion.getInstance().init(RuntimeEnvironment.getApplication());
        HistoryStore store = HistoryStore.Companion.getInstance();
        store.clearSearchHistory();
        List<SearchInit> rows = new SearchInitFactory().transform(hotList(20));
        assertEquals(SearchInit.Type.GROUP_HOT, rows.get(0).getType());
        assertEquals(1 + 9, rows.size());
        assertEquals("w17", rows.get(9).getItemBean().getTitle());
        assertEquals("查看全部", rows.get(9).getItemBean().getSubtitle());

        store.addSearchHistory("a");
        store.addSearchHistory("b");
        store.addSearchHistory("c");
        rows = new SearchInitFactory().transform(hotList(20));
        assertEquals(1 + 6, rows.size());
        assertEquals("查看全部", rows.get(6).getItemBean().getSubtitle());

        List<String> history = store.getSearchHistory();
        List<SearchInit> historyRows = SearchInitFactory.Companion.createHistoryItems(history);
        assertEquals(1 + 2, historyRows.size());
        assertEquals("c", historyRows.get(1).getItemBean().getTitle());
        assertNull(historyRows.get(2).getItemBean().getSubtitle());
        store.clearSearchHistory();
    }
}
