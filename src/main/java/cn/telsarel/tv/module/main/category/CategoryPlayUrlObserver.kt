/*
 * Passes the play-url response on to a UrlCallback. A successful bean goes through unchanged, and
 * an error is reported to the same callback as null.
 */
package cn.telsarel.tv.module.main.category

import cn.telsarel.net.exception.ResponseThrowable
import cn.telsarel.tv.rx.ResponseObserver
import cn.telsarel.tv.bean.ShortVideoPlayUrlBean
import cn.telsarel.tv.module.common.card.player.UrlCallback

class CategoryPlayUrlObserver(private val callback: UrlCallback) : ResponseObserver<ShortVideoPlayUrlBean>() {

    override fun onSuccess(cardDetailBean: ShortVideoPlayUrlBean) {
        callback.onUrlReady(cardDetailBean)
    }

    override fun handleError(e: ResponseThrowable) {
        callback.onUrlReady(null)
    }

}
