/*
 * Extends the player container with live-specific playback. startPlayVideo first configures the
 * control cover's title, playing state and progress bar, then starts the stream. Covers are found
 * by string key in the receiver group, so each getter returns null if no group is attached or the
 * key is absent.
 */
package cn.telsarel.tv.module.main.live.view

import android.content.Context
import android.util.AttributeSet
import cn.telsarel.krplayer.controller.ErrorCover
import cn.telsarel.krplayer.controller.LoadingCover
import cn.telsarel.krplayer.play.KrPlayContainerView
import cn.telsarel.tv.bean.LivePlayInfoBean
import cn.telsarel.tv.module.common.player.cover.ControlBaseCover

class LivePlayContainerView : KrPlayContainerView {
    constructor(context: Context?) : super(context)
    constructor(context: Context?, set: AttributeSet?) : super(context, set)
    constructor(context: Context?, set: AttributeSet?, defStyle: Int) : super(
        context,
        set,
        defStyle
    )

    private fun setLoadingTitle(title: String?) {
        val loadingCover = loadingCover
        if (loadingCover != null) {
            loadingCover.setLoadingTitle(title)
            loadingCover.showLoading()
        }
    }

    /**
     * 播放视频
     */
    fun startPlayVideo(mVideoUrlBean: LivePlayInfoBean) {
        // The cover is set before the stream starts, so the title and progress visibility are
        // already in place when playback begins.
        initControlCoverState(mVideoUrlBean.title, mVideoUrlBean.getIs_live())
        //设置播放地址并播放
        playStream(mVideoUrlBean.stream_urls, null, mVideoUrlBean.video_id,
            if (mVideoUrlBean.getIs_live()) 0 else mVideoUrlBean.watchDuration, mVideoUrlBean.title,
            mVideoUrlBean.album_category, 1, mVideoUrlBean.ad_space_ids, mVideoUrlBean.ad_pause_space_ids)
    }

    /**
     * 自定义播控图层状态
     */
    private fun initControlCoverState(title: String?, isLive: Boolean) {
        val cover = cover
        if (cover != null) {
            cover.setTitle(title)
            cover.setPlaying(true)
            // Live content has no fixed length, so the progress layout is hidden when isLive is
            // true.
            cover.setProgressLayoutVisible(!isLive)
        }
    }

    /**
     * 获取播控图层
     */
    val cover: ControlBaseCover?
        get() = receiverGroup?.getReceiver("control_common_cover") as ControlBaseCover?

    /**
     * 获取错误异常图层
     */
    val errorCover: ErrorCover?
        get() = receiverGroup?.getReceiver("error_cover") as ErrorCover?

    /**
     * 获取loading图层
     */
    val loadingCover: LoadingCover?
        get() = receiverGroup?.getReceiver("loading_cover") as LoadingCover?
}
