/*
 * Turns search outcomes into one-shot LiveEvents for the UI. SearchViewModel calls the SearchView
 * post methods, each post method pushes its payload into a matching event, and the getters expose
 * those events to observers. startLoading fires initEvent with no payload. Errors travel on
 * separate events, and a null error is a valid value.
 */
package cn.telsarel.tv.module.main.search

import cn.telsarel.mvvm.bus.event.LiveEvent
import cn.telsarel.net.exception.ResponseThrowable
import cn.telsarel.tv.bean.SearchGlobalBean
import cn.telsarel.tv.module.ModuleViewModel
import cn.telsarel.tv.module.main.search.data.bean.SearchInit

class SearchRepository : ModuleViewModel(), SearchView {
    /**
     * Fired by startLoading, which SearchViewModel reaches at the end of loadKeywords.
     */
    private val initEvent = LiveEvent<Void>()

    /**
     * The hot list and the history share the SearchInit element type but use separate events, so
     * observers can tell which list arrived.
     */
    private val searchInitEvent = LiveEvent<List<SearchInit?>?>()
    private val searchInitErrorEvent = LiveEvent<ResponseThrowable?>()
    private val historyEvent = LiveEvent<List<SearchInit?>?>()
    private val keywordEvent = LiveEvent<String?>()
    /**
     * Result events carry the SearchGlobalBean after SearchViewModel has filled in its globalKey.
     */
    private val globalResultEvent = LiveEvent<SearchGlobalBean?>()
    private val globalErrorEvent = LiveEvent<ResponseThrowable?>()
    private val guessKeywordEvent = LiveEvent<String?>()
    private val guessResultEvent = LiveEvent<SearchGlobalBean?>()
    private val guessErrorEvent = LiveEvent<ResponseThrowable?>()

    fun getInitEvent(): LiveEvent<Void>? {
        return initEvent
    }

    fun getSearchInitEvent(): LiveEvent<List<SearchInit?>?>? {
        return searchInitEvent
    }

    fun getSearchInitErrorEvent(): LiveEvent<ResponseThrowable?>? {
        return searchInitErrorEvent
    }

    fun getHistoryEvent(): LiveEvent<List<SearchInit?>?>? {
        return historyEvent
    }

    fun getKeywordEvent(): LiveEvent<String?>? {
        return keywordEvent
    }

    fun getGlobalResultEvent(): LiveEvent<SearchGlobalBean?>? {
        return globalResultEvent
    }

    fun getGlobalErrorEvent(): LiveEvent<ResponseThrowable?>? {
        return globalErrorEvent
    }

    fun getGuessKeywordEvent(): LiveEvent<String?>? {
        return guessKeywordEvent
    }

    fun getGuessResultEvent(): LiveEvent<SearchGlobalBean?>? {
        return guessResultEvent
    }

    fun getGuessErrorEvent(): LiveEvent<ResponseThrowable?>? {
        return guessErrorEvent
    }

    /**
     * call() emits without a value, so observers only learn that loading should begin.
     */
    override fun startLoading() {
        initEvent.call()
    }

    override fun postSearchInit(searchInitBean: List<SearchInit>) {
        searchInitEvent.setValue(searchInitBean)
    }

    /**
     * SearchViewModel also posts null here when the hot list comes back empty.
     */
    override fun postSearchInitError(throwable: ResponseThrowable?) {
        searchInitErrorEvent.setValue(throwable)
    }

    override fun postHistory(searchInitBean: List<SearchInit>) {
        historyEvent.setValue(searchInitBean)
    }

    override fun postKeyword(keyword: String?) {
        keywordEvent.setValue(keyword)
    }

    override fun postGlobalResult(searchGlobalBean: SearchGlobalBean) {
        globalResultEvent.setValue(searchGlobalBean)
    }

    override fun postGlobalError(throwable: ResponseThrowable?) {
        globalErrorEvent.setValue(throwable)
    }

    override fun postGuessKeyword(keyword: String?) {
        guessKeywordEvent.setValue(keyword)
    }

    override fun postGuessResult(searchGlobalBean: SearchGlobalBean) {
        guessResultEvent.setValue(searchGlobalBean)
    }

    override fun postGuessError(throwable: ResponseThrowable?) {
        guessErrorEvent.setValue(throwable)
    }
}
