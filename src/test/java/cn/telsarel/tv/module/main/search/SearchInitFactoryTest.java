package cn.telsarel.tv.module.main.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import cn.telsarel.tv.module.main.search.data.bean.SearchInit;
import cn.telsarel.tv.module.main.search.data.init.SearchInitFactory;

/** Search history is shown under its group header, two words a row, the last row half empty when the count is odd. */
public class SearchInitFactoryTest {

    @Test
    public void historyPairedInRows() {
        List<SearchInit> rows = SearchInitFactory.Companion.createHistoryItems(Arrays.asList("c", "b", "a"));
        assertEquals(SearchInit.Type.GROUP_HISTORY, rows.get(0).getType());
        assertEquals(1 + 2, rows.size());
        assertEquals("b", rows.get(1).getItemBean().getSubtitle());
        assertEquals("a", rows.get(2).getItemBean().getTitle());
        assertNull(rows.get(2).getItemBean().getSubtitle());
        assertEquals(0, SearchInitFactory.Companion.createHistoryItems(null).size());
    }
}
