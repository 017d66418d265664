package cn.telsarel.tv.module.main.search.result

import cn.telsarel.tv.bean.SearchGlobalBean

/** What the search-result view model tells its page; each post does nothing unless overridden. */
interface SearchResultEventSource {
    fun postSearchResult(result: SearchGlobalBean) {}
    fun postFallbackResult(fallback: SearchGlobalBean) {}
    fun postLoading(loading: Boolean) {}
    fun postRefresh() {}
}
