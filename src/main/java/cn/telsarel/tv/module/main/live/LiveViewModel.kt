/*
 * Resolves play info for a live id and hands it to the LiveModel for the fragment to play.
 * loadPlayInfo either uses a bean it is given or requests one by id through onParamsReceived.
 * Either path ends in setPlayInfo, which stores the bean and posts it.
 */
package cn.telsarel.tv.module.main.live

import android.app.Application
import android.os.Bundle
import android.text.TextUtils
import cn.telsarel.krplayer.bean.ResolutionRatioBean
import cn.telsarel.krplayer.play.KrPlayContainerView
import cn.telsarel.net.exception.ResponseThrowable
import cn.telsarel.playerbase.event.OnPlayerEventListener
import cn.telsarel.playerbase.player.OnBufferingListener
import cn.telsarel.playerbase.receiver.OnReceiverEventListener
import cn.telsarel.tv.rx.ResponseObserver
import cn.telsarel.tv.api.request.LivePlayInfoRequest
import cn.telsarel.tv.request.ApiRequests
import cn.telsarel.tv.bean.LivePlayInfoBean
import cn.telsarel.tv.module.KrBaseViewModel

class LiveViewModel(application: Application) : KrBaseViewModel<LiveModel>(application),
    KrPlayContainerView.PlayManagerListener, OnPlayerEventListener, OnBufferingListener, OnReceiverEventListener {

    private var liveId: String? = null
    private var playInfo: LivePlayInfoBean? = null

    override fun onParamsReceived(vararg params: String) {
        // Only the first parameter is used; an empty id returns without making a request.
        if (TextUtils.isEmpty(params[0])) {
            return
        }
        liveId = params[0]
        request(
            ApiRequests.fetchLivePlayInfo(
                LivePlayInfoRequest()
                    .setLiveId(liveId)
            ), object : ResponseObserver<LivePlayInfoBean>() {
                // A fetched bean takes the same path as one passed directly to loadPlayInfo.
                override fun onSuccess(t: LivePlayInfoBean) {
                    setPlayInfo(t)
                }

                override fun handleError(throwable: ResponseThrowable) {

                }
            }
        )
    }

    fun setPlayInfo(bean: LivePlayInfoBean) {
        playInfo = bean
        createBaseView()
    }

    fun loadPlayInfo(bean: LivePlayInfoBean?, id: String?, title: String?) {
        liveId = id
        if (bean != null) {
            setPlayInfo(bean)
        } else {
            // no play info at hand, request it by id
            onParamsReceived(liveId ?: "")
        }
    }

    private fun createBaseView() {
        // playInfo is non-null here because setPlayInfo assigns it just before calling this.
        baseView!!.postPlayInfo(playInfo!!)
    }

    override fun onReceiverEvent(eventCode: Int, bundle: Bundle?) {
    }

    override fun onPlayerEvent(eventCode: Int, bundle: Bundle?) {
    }

    override fun onBufferingUpdate(percent: Int, extra: Bundle) {
    }

    override fun onPlayUrlChanged(resolutionRatioBeans: List<ResolutionRatioBean>, nowPlayUrl: String) {
    }
}
