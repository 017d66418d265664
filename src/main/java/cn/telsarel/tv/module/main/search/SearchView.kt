package cn.telsarel.tv.module.main.search

import cn.telsarel.net.exception.ResponseThrowable
import cn.telsarel.tv.bean.SearchGlobalBean
import cn.telsarel.tv.module.main.search.data.bean.SearchInit

/**
 * What the search view model posts to its page: loading, the hot-rank/history lists, the typed
 * keyword, guesses and global results, each with its error.
 */
interface SearchView {
    fun startLoading()
    fun postSearchInit(searchInitBean: List<SearchInit>)
    fun postSearchInitError(throwable: ResponseThrowable?)
    fun postHistory(searchInitBean: List<SearchInit>)
    fun postKeyword(keyword: String?)
    fun postGlobalResult(searchGlobalBean: SearchGlobalBean)
    fun postGlobalError(throwable: ResponseThrowable?)
    fun postGuessKeyword(keyword: String?)
    fun postGuessResult(searchGlobalBean: SearchGlobalBean)
    fun postGuessError(throwable: ResponseThrowable?)
}
