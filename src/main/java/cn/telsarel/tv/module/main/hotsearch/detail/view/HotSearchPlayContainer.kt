/*
 * A player container that reaches three covers in its receiver group by string key: error, loading
 * and the HotSearchDetailCover controller. requestPlayInfoData stops current playback, shows the
 * loading cover with a title and resets the controller's play icon. play then starts the video
 * described by a HotSearchDetailPlayInfoBean.
 */
package cn.telsarel.tv.module.main.hotsearch.detail.view

import android.content.Context
import android.util.AttributeSet
import cn.telsarel.krplayer.controller.ErrorCover
import cn.telsarel.krplayer.controller.LoadingCover
import cn.telsarel.tv.bean.HotSearchDetailPlayInfoBean
import cn.telsarel.tv.module.main.category.view.CornerKrPlayContainer
import cn.telsarel.tv.module.main.hotsearch.detail.cover.HotSearchDetailCover

class HotSearchPlayContainer : CornerKrPlayContainer {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    val errorCover: ErrorCover?
        get() = run {
            if (receiverGroup != null) {
                return receiverGroup.getReceiver("error_cover")
            }
            null
        }

    val loadingCover: LoadingCover?
        get() = run {
            if (receiverGroup != null) {
                return receiverGroup.getReceiver("loading_cover")
            }
            null
        }

    private val controlCover: HotSearchDetailCover?
        get() = run {
            if (receiverGroup != null) {
                return receiverGroup.getReceiver("control_common_cover")
            }
            null
        }

    fun showVideoError() {
        // errorCover is read twice here, and each read is a fresh lookup.
        if (errorCover != null) {
            errorCover!!.setErrorVisible(true)
        }
    }

    fun showLoadingCover() {
        val coverView = loadingCover
        if (coverView != null) coverView.showLoading()
    }

    fun requestPlayInfoData(title: String?) {
        stop()
        loadingCover?.let {
            it.setLoadingTitle(title)
            it.showLoading()
        }
        controlCover?.let {
            // A new video shows the controller again, without the tips.
            it.setPlayIcon(false)
        }
    }

    fun play(hotSearchDetailPlayInfoBean: HotSearchDetailPlayInfoBean, rank: Int) {
        // A non-empty streamUrls list takes the stream path, while a null or empty list falls back
        // to playUrl with the dash media list. Both paths pass the same other bean fields and
        // rank.
        if (hotSearchDetailPlayInfoBean.streamUrls != null && hotSearchDetailPlayInfoBean.streamUrls!!.size > 0) {
            playStream(hotSearchDetailPlayInfoBean.streamUrls, hotSearchDetailPlayInfoBean.mosaic, hotSearchDetailPlayInfoBean.videoId, rank, hotSearchDetailPlayInfoBean.title, hotSearchDetailPlayInfoBean.albumCategory, 1, hotSearchDetailPlayInfoBean.adSpaceIds, hotSearchDetailPlayInfoBean.adPauseIds)
        } else {
            play(hotSearchDetailPlayInfoBean.playUrl, hotSearchDetailPlayInfoBean.dashMediaListBean, hotSearchDetailPlayInfoBean.mosaic, hotSearchDetailPlayInfoBean.videoId, rank, hotSearchDetailPlayInfoBean.title, hotSearchDetailPlayInfoBean.albumCategory, 1, hotSearchDetailPlayInfoBean.adSpaceIds, hotSearchDetailPlayInfoBean.adPauseIds)
        }
    }
}
