/*
 * Drives the search screen: it fills three observable lists (input keys, history plus hot ranking,
 * and suggestions) and reports each outcome to the SearchRepository held as baseView, which turns
 * it into LiveEvents. Receiving params loads the keys and fires startLoading. The hot list is
 * fetched once and cached, so refreshHotItems can rebuild it without a new request, and history is
 * prepended from HistoryStore. Typing drives searchGuess, whose reply fills the suggestions and
 * marks the top guess as already searched, while searchGlobal queries a single keyword. The
 * keyword fields deduplicate requests and drop stale replies.
 */
package cn.telsarel.tv.module.main.search

import android.app.Application
import android.text.TextUtils
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableList
import cn.telsarel.net.exception.ResponseThrowable
import cn.telsarel.tv.api.request.GlobalSearchRequest
import cn.telsarel.tv.api.request.HotWordRankRequest
import cn.telsarel.tv.rx.ResponseObserver
import cn.telsarel.tv.request.ApiRequests
import cn.telsarel.tv.bean.HotSearchListBean
import cn.telsarel.tv.bean.SearchGlobalBean
import cn.telsarel.tv.bean.SearchGlobalResultListBean
import cn.telsarel.tv.bean.SearchHistoryBean
import cn.telsarel.tv.module.KrBaseViewModel
import cn.telsarel.tv.module.common.statistic.StatisticManager
import cn.telsarel.tv.module.common.statistic.event.StatisticEvents
import cn.telsarel.tv.module.main.personal.history.HistoryStore
import cn.telsarel.tv.module.main.search.data.bean.SearchInit
import cn.telsarel.tv.module.main.search.data.init.InputKeyProvider
import cn.telsarel.tv.module.main.search.data.init.SearchInitFactory
import cn.telsarel.tv.module.main.search.data.item.GuessItem
import cn.telsarel.tv.module.main.search.data.item.HistoryGroupItem
import cn.telsarel.tv.module.main.search.data.item.HotRankItem
import cn.telsarel.tv.module.main.search.data.item.InputKeyItem
import cn.telsarel.tv.module.main.search.data.item.SearchInitItem
import cn.telsarel.tv.tools.ItemBindings
import me.tatarka.bindingcollectionadapter2.ItemBinding
import java.util.HashMap

class SearchViewModel(application: Application) : KrBaseViewModel<SearchRepository>(application) {
    // 输入键列表
    @JvmField
    var keywordItems: ObservableList<InputKeyItem> = ObservableArrayList()
    @JvmField
    var keywordItemBinding: ItemBinding<InputKeyItem> = ItemBindings.createItemBinding()

    // 搜索历史与热门列表
    @JvmField
    var searchItems: ObservableList<SearchInitItem> = ObservableArrayList()
    @JvmField
    var searchItemBinding: ItemBinding<SearchInitItem> = ItemBindings.createItemBinding()

    // 联想词列表
    @JvmField
    var guessItems: ObservableList<GuessItem> = ObservableArrayList()
    @JvmField
    var guessItemBinding: ItemBinding<GuessItem> = ItemBindings.createItemBinding()

    // 临时记录
    private var currentKeyword: String? = null
    /**
     * Holds the last keyword sent or covered by a global search; a call with an equal keyword is
     * skipped, and an error clears it so the same keyword can be retried.
     */
    private var globalKey: String? = null
    /**
     * Holds the last keyword counted for statistics, kept apart from globalKey so a repeat of that
     * keyword is not counted again, even after an error clears globalKey.
     */
    private var statKeyword: String? = null
    private var searchHistory: SearchHistoryBean? = null
    private var globalResult: SearchGlobalResultListBean? = null
    /**
     * Holds the raw hot list from the last successful fetch; it is null until loadSearchInit
     * succeeds, and createBaseView just returns it.
     */
    private var hotSearchList: HotSearchListBean? = null
    fun createBaseView(): HotSearchListBean? {
        return hotSearchList
    }

    override fun onParamsReceived(vararg params: String) {
        loadKeywords()
    }

    fun loadSearchInit() {
        // The anonymous factory caches the raw bean before the default transform, so
        // refreshHotItems can rebuild the hot items later without another request.
        mapAndRequest(ApiRequests.fetchHotSearchList(HotWordRankRequest()),
                object : SearchInitFactory() {
                    @Throws(Exception::class)
                    override fun transform(bean: HotSearchListBean): List<SearchInit> {
                        hotSearchList = bean
                        return super.transform(bean)
                    }
                },
                object : ResponseObserver<List<SearchInit>>() {
                    public override fun onSuccess(list: List<SearchInit>) {
                        showSearchInit(list)
                    }

                    override fun handleError(throwable: ResponseThrowable) {
                        baseView!!.postSearchInitError(throwable)
                    }
                })
    }

    fun refreshHotItems() {
        // Clearing first drops the history rows too; transform failures are only logged and leave
        // the list empty.
        searchItems.clear()
        try {
            if (hotSearchList != null) {
                val init = SearchInitFactory()
                showSearchInit(init.transform(hotSearchList!!))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun loadKeywords() {
        val assist = InputKeyProvider.Companion.getKeys()
        for (key in assist) {
            keywordItems.add(InputKeyItem(this, key!!))
        }
        baseView!!.startLoading()
    }

    private fun showSearchInit(list: List<SearchInit>) {
        // Locked on the view model, as loadSearchHistory is, since both add to searchItems.
        synchronized(this@SearchViewModel) {
            if (list.isEmpty()) {
                baseView!!.postSearchInitError(null)
            }
            for (i in list.indices) {
                // Group-type entries become HistoryGroupItem headers and all others become
                // HotRankItem rows; the list is then posted unchanged.
                searchItems.add(if (SearchInit.Companion.isGroupType(list[i].type)) HistoryGroupItem(this, list[i]) else HotRankItem(this, list[i]))
            }
            baseView!!.postSearchInit(list)
        }
    }

    fun loadSearchHistory() {
        synchronized(this@SearchViewModel) {
            searchHistory = HistoryStore.instance.getSearchHistory()
            // With no stored history, the list stays unchanged and nothing is posted.
            if (searchHistory == null) {
                return
            }
            val factory: SearchInitFactory.Companion = SearchInitFactory.Companion
            val histories: List<SearchInit> = factory.createHistoryItems(searchHistory!!.list)
            // Inserting at index 0 from the last entry back keeps history order ahead of the
            // existing rows: [A, B, C] onto [H] goes C, then B, then A, ending [A, B, C, H].
            for (i in histories.indices.reversed()) {
                searchItems.add(0, if (SearchInit.Companion.isGroupType(histories[i].type)) HistoryGroupItem(this, histories[i]) else HotRankItem(this, histories[i]))
            }
            baseView!!.postHistory(histories)
        }
    }

    fun searchGlobal(keyword: String?) {
        // Statistics are recorded before the duplicate check and keep their own dedupe on
        // statKeyword.
        recordGlobalSearch(keyword)
        if (TextUtils.isEmpty(keyword) || TextUtils.equals(globalKey, keyword)) {
            return
        }
        // Set before the request, so a second call with the same keyword is ignored while this one
        // is in flight and after it succeeds.
        globalKey = keyword
        baseView!!.postGuessKeyword(keyword)
        request(
                ApiRequests.searchGlobal(GlobalSearchRequest().setGlobalKey(keyword)),
                object : ResponseObserver<SearchGlobalBean>() {
                    override fun onSuccess(bean: SearchGlobalBean) {
                        showGlobalResult(keyword, bean)
                    }

                    override fun handleError(throwable: ResponseThrowable) {
                        // Cleared only if no newer keyword has replaced it, so a failed keyword
                        // can be searched again.
                        if (TextUtils.equals(globalKey, keyword)) globalKey = null
                        baseView!!.postGuessError(throwable)
                    }
                }
        )
    }

    private fun recordGlobalSearch(keyword: String?) {
        if (TextUtils.isEmpty(keyword) || TextUtils.equals(statKeyword, keyword)) {
            return
        }
        statKeyword = keyword
        val item = HashMap<String, String>()
        item["global_key"] = keyword!!
        StatisticManager.getInstance().trackEventWithParams(StatisticEvents.Companion.getGlobalSearchEvent(), item)
    }

    fun searchGuess(keyword: String?) {
        // Updated before the empty check, so clearing the input resets it and retyping the same
        // text sends a fresh request.
        if (TextUtils.equals(currentKeyword, keyword)) {
            return
        }
        currentKeyword = keyword
        if (TextUtils.isEmpty(keyword)) {
            return
        }
        baseView!!.postKeyword(keyword)
        request(
                ApiRequests.searchGlobal(GlobalSearchRequest().setGuessKey(keyword)),
                object : ResponseObserver<SearchGlobalBean>() {
                    override fun onSuccess(bean: SearchGlobalBean) {
                        showGuessResults(keyword, bean)
                    }

                    override fun handleError(throwable: ResponseThrowable) {
                        baseView!!.postGlobalError(throwable)
                    }
                }
        )
    }

    private fun showGuessResults(keyword: String?, bean: SearchGlobalBean) {
        if (!TextUtils.equals(currentKeyword, keyword)) { // 已输入新内容
            return
        }
        // Old suggestions are cleared even when the reply is empty, so stale guesses never stay
        // shown.
        guessItems.clear()
        val list = bean.guess
        if (list == null || list.size == 0) {
            baseView!!.postGlobalError(null)
            return
        }
        for (i in list.indices) {
            guessItems.add(GuessItem(this, list[i]))
        }
        // The first guess becomes globalKey, so a later searchGlobal for it is skipped; its global
        // results come from this same reply.
        globalKey = list[0].result
        globalResult = bean.global
        bean.globalKey = globalKey
        baseView!!.postGlobalResult(bean)
    }

    private fun showGlobalResult(keyword: String?, bean: SearchGlobalBean) {
        globalResult = bean.global
        bean.globalKey = keyword
        baseView!!.postGuessResult(bean)
    }

    fun hasSearchHistory(): Boolean {
        return if (searchHistory != null) {
            searchHistory!!.list.size > 0
        } else false
    }

    fun keepOnlyHotItems() {
        // Without loaded history, there is nothing before the hot group to remove.
        if (!hasSearchHistory()) {
            return
        }
        // Items are copied out and the list cleared, then the copy is trimmed and added back with
        // a single addAll.
        var copy: ObservableList<SearchInitItem> = ObservableArrayList()
        copy.addAll(searchItems)
        searchItems.clear()
        // 移除热门分组之前的所有条目
        val iterator = copy.iterator()
        // The loop stops on the first GROUP_HOT item without removing it: [history group, history
        // row, hot group, hot row] leaves [hot group, hot row], and with no hot group every item
        // is removed.
        while (iterator.hasNext() && iterator.next().searchInit.type !== SearchInit.Type.GROUP_HOT) {
            iterator.remove()
        }
        searchItems.addAll(copy)
    }
}
