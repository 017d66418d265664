/*
 * Relays the four SearchResultEventSource callbacks onto four LiveEvent streams, one stream per
 * callback. SearchResultFragment subscribes to these streams in observeViewModel after casting the
 * view model's baseView to this class.
 */
package cn.telsarel.tv.module.main.search.result

import cn.telsarel.mvvm.bus.event.LiveEvent
import cn.telsarel.tv.bean.SearchGlobalBean
import cn.telsarel.tv.module.ModuleViewModel

class SearchResultEvents : ModuleViewModel(), SearchResultEventSource {
    val searchLiveData = LiveEvent<SearchGlobalBean>()
    val fallbackLiveData = LiveEvent<SearchGlobalBean>()
    val loadingLiveData = LiveEvent<Boolean>()
    val refreshLiveData = LiveEvent<Void>()

    override fun postSearchResult(result: SearchGlobalBean) {
        searchLiveData.send(result)
    }

    override fun postFallbackResult(fallback: SearchGlobalBean) {
        fallbackLiveData.send(fallback)
    }

    override fun postLoading(loading: Boolean) {
        loadingLiveData.send(loading)
    }

    /**
     * Refresh has no payload, so the Void stream is fired with call rather than send.
     */
    override fun postRefresh() {
        refreshLiveData.call()
    }
}
