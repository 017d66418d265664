/*
 * Bridges AuthorView callbacks to observable events. Each trigger method forwards to its own
 * LiveEvent: it either fires the event with no value through call, or sends the given string
 * through send. Observers of the view model can then react to refresh, tab, load-more, page, empty
 * and error signals.
 */
package cn.telsarel.tv.module.main.author

import cn.telsarel.mvvm.bus.event.LiveEvent
import cn.telsarel.tv.module.ModuleViewModel

class AuthorEvents : ModuleViewModel(), AuthorView {

    val refreshEvent2 = LiveEvent<Void>()
    val tabEvent = LiveEvent<String>()
    val loadMoreEvent = LiveEvent<Void>()
    val pageEvent = LiveEvent<String>()
    val emptyEvent2 = LiveEvent<Void>()
    val errorEvent2 = LiveEvent<Void>()

    override fun triggerRefresh() {
        refreshEvent2.call()
    }

    override fun triggerTab(tabId: String?) {
        tabEvent.send(tabId)
    }

    override fun triggerLoadMore() {
        loadMoreEvent.call()
    }

    override fun triggerPage(data: String?) {
        pageEvent.send(data)
    }

    override fun triggerEmpty() {
        emptyEvent2.call()
    }

    override fun triggerError() {
        errorEvent2.call()
    }
}
