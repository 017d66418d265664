/*
 * Forwards each SmallVideoEventListener callback to its own LiveEvent: postCategory sends the
 * FeedResponse to observers of categoryEvent, and the other three callbacks fire payload-free
 * events for refresh, finished loading and error.
 */
package cn.telsarel.tv.module.main.smallvideo

import cn.telsarel.mvvm.bus.event.LiveEvent
import cn.telsarel.tv.module.ModuleViewModel
import cn.telsarel.tv.module.main.smallvideo.a.a.FeedResponse

class SmallVideoEvents : ModuleViewModel(), SmallVideoEventListener {

    val refreshEvent10 = LiveEvent<Void>()
    val categoryEvent = LiveEvent<FeedResponse>()
    val finishEvent4 = LiveEvent<Void>()
    val errorEvent4 = LiveEvent<Void>()

    override fun refresh() {
        refreshEvent10.call()
    }

    override fun postCategory(categoryEvent: FeedResponse) {
        this.categoryEvent.send(categoryEvent)
    }

    override fun finishLoading() {
        finishEvent4.call()
    }

    override fun notifyError() {
        errorEvent4.call()
    }
}
