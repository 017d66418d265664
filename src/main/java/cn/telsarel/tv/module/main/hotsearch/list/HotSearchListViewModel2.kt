/*
 * Turns the refresh, retry and toast requests from HotSearchListEvents into LiveEvents that
 * observers can react to. Refresh and retry fire payload-free events, while the toast event
 * carries its message.
 */
package cn.telsarel.tv.module.main.hotsearch.list

import cn.telsarel.mvvm.bus.event.LiveEvent
import cn.telsarel.tv.module.ModuleViewModel

class HotSearchListViewModel2 : ModuleViewModel(), HotSearchListEvents {
     val refreshEvent4 = LiveEvent<Void>()

    override fun refresh() {
        refreshEvent4.call()
    }

     val retryEvent = LiveEvent<Void>()

    override fun retry() {
        retryEvent.call()
    }

     val toastEvent = LiveEvent<String?>()

    override fun showToast2(s: String) {
        toastEvent.send(s)
    }
}
