/*
 * Turns a hot-search response into rows for the search start page: a group header, then rows that
 * each pair two hot words side by side. The more entries the stored search history has, the fewer
 * hot words are kept, so both sections fit together. The companion builds the same
 * header-plus-pairs layout for search history strings.
 */
package cn.telsarel.tv.module.main.search.data.init

import cn.telsarel.tv.bean.HotSearchListBean
import cn.telsarel.tv.module.main.personal.history.HistoryStore
import cn.telsarel.tv.module.main.search.data.bean.SearchInit
import cn.telsarel.tv.rx.ResponseMapper

open class SearchInitFactory : ResponseMapper<HotSearchListBean, List<SearchInit>>() {

    @Throws(Exception::class)
    override fun transform(searchInitBean: HotSearchListBean): List<SearchInit> {
        val historyStore = HistoryStore.instance
        val searchHistoryBean = historyStore?.getSearchHistory()
        val result = ArrayList<SearchInit>()
        val realData = ArrayList<HotSearchListBean.ItemBean>()
        // A null list makes the !! throw, which transform declares through @Throws.
        realData.addAll(searchInitBean.list!!)
        // the more search history there is, the fewer hot items are kept
        var maxCount = 17

        // The trim below keeps maxCount + 1 entries. So there are up to 18 hot words with no
        // history or no store, up to 14 with 1 or 2 history entries, and up to 12 with 3 or more.
        if (searchHistoryBean != null && searchHistoryBean.size > 0 && searchHistoryBean.size <= 2) {
            maxCount = 13
        } else if (searchHistoryBean != null && searchHistoryBean.size > 2) {
            maxCount = 11
        }
        if (realData.size > maxCount && realData.size > maxCount + 1) {
            realData.subList(maxCount + 1, realData.size).clear()
        }
        if (realData.size > 0) {
            result.add(SearchInit("热搜榜单", SearchInit.Type.GROUP_HOT))
            var i = 0
            while (i < realData.size) {
                val title1 = realData[i].hotWord
                val tag1 = realData[i].rank
                var title2: String? = null
                var tag2: String? = null
                // When the partner slot is the last entry, it shows the fixed label instead of
                // that hot word. For example, 18 entries give 9 rows and entry 17 becomes the
                // label, while 13 entries leave the last row's right side null.
                if (i + 1 == realData.size - 1) {
                    title2 = "查看全部"
                } else {
                    if (i + 1 < realData.size) {
                        title2 = realData[i + 1].hotWord
                        tag2 = realData[i + 1].rank
                    }
                }
                val itemBean = SearchInit.ItemBean(title1, title2, tag1, tag2)
                result.add(SearchInit(itemBean, SearchInit.Type.ITEM_HOT))
                i += 2
            }
        }
        return result
    }

    companion object {

        fun createHistoryItems(data: List<String>?): List<SearchInit> {
            val result = ArrayList<SearchInit>()
            if (data != null && data.size > 0) {
                result.add(SearchInit("搜索历史", SearchInit.Type.GROUP_HISTORY))
                // An odd count leaves the last row's second title null, and history rows get a dot
                // in both tag slots.
                for (i in data.indices step 2) {
                    val title1 = data[i]
                    var title2: String? = null
                    if (i + 1 < data.size) {
                        title2 = data[i + 1]
                    }
                    val itemBean = SearchInit.ItemBean(title1, title2, "·", "·")
                    result.add(SearchInit(itemBean, SearchInit.Type.ITEM_HISTORY))
                }
            }
            return result
        }
    }


}
