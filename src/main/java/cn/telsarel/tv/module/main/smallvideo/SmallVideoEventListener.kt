package cn.telsarel.tv.module.main.smallvideo

import cn.telsarel.tv.module.PageView
import cn.telsarel.tv.module.main.smallvideo.a.a.FeedResponse

/**
 * The short-video page's view events, sent by SmallVideoViewModel through SmallVideoEvents.
 */
interface SmallVideoEventListener : PageView {
    fun refresh()

    fun postCategory(categoryEvent: FeedResponse)

    fun finishLoading()

    fun notifyError()
}
