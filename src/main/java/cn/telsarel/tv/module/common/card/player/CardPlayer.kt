/*
 * Drives playback of one card's video inside a play container that the PlayerHost shares across
 * cards. start() either asks the host for a play URL or plays the bean it already holds. A URL is
 * requested when there is no bean, when the first URL is empty, or when AntiLeechHelper reports it
 * expired. The host answers through onUrlReady, which stores the bean and calls playCurrent.
 * playCurrent moves the container into this card's parent and wires its listeners, then resumes
 * the same video or loads it from a start position. bind must run before anything else; the
 * started, paused and fresh flags coordinate all these paths.
 */
package cn.telsarel.tv.module.common.card.player

import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.ViewGroup
import cn.telsarel.extension.antileech.AntiLeechHelper
import cn.telsarel.krplayer.controller.ErrorCover
import cn.telsarel.krplayer.controller.LoadingCover
import cn.telsarel.krplayer.controller.MosaicCover
import cn.telsarel.tv.bean.ShortVideoPlayUrlBean
import cn.telsarel.tv.module.common.player.play.PlayEventReporter

/**
 * CardPlayer 卡片播放器。
 */
class CardPlayer(private val videoId: String?) : UrlCallback {
    /**
     * Host supplying the shared container, URLs and cover display; null until bind, and every
     * action silently returns without it.
     */
    private var callback: PlayerHost? = null
    /**
     * Card position reported back to the host; update() can change it after bind.
     */
    private var index = 0
    private var videoBean: ShortVideoPlayUrlBean? = null
    private var parentView: ViewGroup? = null
    /** 为 true 时从头播放，否则沿用当前播放进度。 */
    private var fresh = true
    /**
     * Set when playback is requested and cleared by stop, replay, onResume or error callbacks so
     * start() can run again.
     */
    private var started = false
    /**
     * While true, playCurrent will not play and error callbacks are ignored.
     */
    private var paused = false

    /**
     * 获取视频信息。
     */
    fun getVideoBean(): ShortVideoPlayUrlBean? {
        return this.videoBean
    }

    /**
     * 获取索引。
     */
    fun getIndex(): Int {
        return this.index
    }

    /**
     * 绑定容器。
     */
    fun bind(parent: ViewGroup?, callback: PlayerHost?, index: Int) {
        this.parentView = parent
        this.callback = callback
        this.index = index
    }

    private fun initListeners() {
        val container = callback?.getPlayContainer() ?: return
        // Puts the container into this card's parent before listeners are attached.
        attachView()
        val playerEventReporter = PlayEventReporter.instance
        playerEventReporter.attachPlayer(container)
        container.setPlayerListener(playerEventReporter)
        container.setPlayAd(false)
        container.setMosaicCallback(object : MosaicCover.MosaicCoverCallback {
            override fun onMosaicEnd() {
                // Reads index when the mosaic ends, so a later update() is reflected.
                callback?.onMosaicDone(index)
            }
        })
        val errorCover = getErrorCover()
        if (errorCover != null) {
            val callback = object : ErrorCover.ErrorCallback {
                override fun onErrorVisibilityChanged(visible: Boolean) {
                    // Clearing started lets the next start() go through again after the host shows
                    // the cover.
                    if (paused) return
                    started = false
                    this@CardPlayer.callback?.showCover(index)
                }

                override fun onInterceptEvent(event: Int, bundle: Bundle?): Boolean {
                    // Error events are handled by the container; without a host nothing is
                    // intercepted.
                    return this@CardPlayer.callback?.getPlayContainer()?.onPlayErrorEvent(event, bundle)
                        ?: false
                }

                override fun onRetryRequested() {
                    if (paused) return
                    started = false
                    this@CardPlayer.callback?.showCover(index)
                }
            }
            errorCover.setErrorCallback(callback)
        }
    }

    /**
     * 挂载播放器。
     */
    @Synchronized
    fun attachView() {
        val parent = parentView ?: return
        val container = callback?.getPlayContainer() ?: return
        // A view can have only one parent, so the container is detached from its previous parent
        // before being added here with MATCH_PARENT size.
        val prev = container.parent as ViewGroup?
        if (prev == parent) return
        if (prev != null) prev.removeView(container)
        parent.removeAllViews()
        parent.addView(container, ViewGroup.LayoutParams(-1, -1))
    }

    /**
     * 开始播放。
     */
    fun start() {
        // Guards against duplicate starts; without a host, started stays false.
        if (started) return
        callback ?: return
        started = true
        if (videoBean == null || isUrlInvalid()) {
            requestUrl()
        } else {
            playCurrent()
        }
    }

    /**
     * 停止播放。
     */
    fun stop() {
        // Stopping also clears paused so a later start() can play.
        if (!started) return
        val container = callback?.getPlayContainer() ?: return
        started = false
        paused = false
        container.stop()
    }

    /**
     * 重新播放。
     */
    fun replay() {
        // Forces start() past its guard even while already started.
        started = false
        start()
    }

    private fun requestUrl() {
        val container = callback?.getPlayContainer() ?: return
        // Stops the previous video while the URL is fetched; with an empty videoId nothing is
        // requested, and started stays true.
        container.stop()
        if (callback != null && !TextUtils.isEmpty(videoId)) {
            callback?.fetchPlayUrl(index, videoId!!, this)
        }
    }

    /**
     * 恢复播放。
     */
    fun onResume() {
        paused = false
        // Restarting through start() re-checks URL expiry before playing.
        if (!started) return
        started = false
        start()
    }

    /**
     * 更新索引。
     */
    fun update(index: Int) {
        this.index = index
    }

    /**
     * 暂停播放。
     */
    fun pause() {
        val container = callback?.getPlayContainer() ?: return
        paused = true
        container.pause()
    }

    /**
     * 当前视频是否正在播放。
     */
    fun isCurrentVideoPlaying(): Boolean {
        val container = callback?.getPlayContainer() ?: return false
        // An empty current id means the container holds no video.
        if (TextUtils.isEmpty(container.getCurrentPlayVideoId())) return false
        return container.isInPlaybackState() && TextUtils.equals(videoId, container.getCurrentPlayVideoId())
    }

    /**
     * 播放事件。
     */
    fun onPlayerEvent(event: Int) {
        when (event) {
            // Either event clears fresh, so the next playCurrent keeps progress instead of
            // restarting.
            100, 101 -> fresh = false
        }
    }

    /**
     * 设置新鲜值。
     */
    fun setFresh(fresh: Boolean) {
        this.fresh = fresh
    }

    /**
     * 处理URL回调。
     */
    override fun onUrlReady(videoBean: ShortVideoPlayUrlBean?) {
        this.videoBean = videoBean
        // A null bean makes playCurrent show the cover.
        playCurrent()
    }

    private fun playCurrent() {
        val bean = videoBean
        if (bean == null) {
            callback?.showCover(index)
            return
        }
        // A URL arriving after stop or during pause is kept but not played until start or
        // onResume.
        if (!started || paused) return

        val container = callback?.getPlayContainer() ?: return
        val resolutions = bean.resolutionRatio
        if (resolutions.isNullOrEmpty()) {
            callback?.showCover(index)
            return
        }
        initListeners()

        val isCurrent = isCurrentVideoPlaying()
        // When this video is already in the container, it is reused instead of reloaded. fresh
        // true seeks to 0; otherwise the position is kept and fresh resets, so keeping progress
        // applies only once.
        if (Build.VERSION.SDK_INT > 19 && isCurrent) {
            container.attachContainer()
            if (fresh) {
                container.seekTo(0)
            } else {
                fresh = true
            }
            getLoadingCover()?.hideLoading()
            if (container.isPaused()) {
                container.resume()
            }
            container.notifyMosaic()
        } else {
            var position = 0
            if (!fresh) {
                fresh = true
                // Reuses progress only if the container's current video is this one, converting
                // the position by dividing by 1000: 83500 becomes 83.
                if (hasLoadedCurrent()) {
                    position = container.getCurrentPosition() / 1000
                }
            }

            container.setIgnoreSetStartPos(true)
            container.play(
                bean.resolutionRatio,
                bean.dash,
                bean.mosaicBeans,
                bean.videoId,
                position,
                bean.title,
                bean.albumCategory,
                1,
                bean.adSpaceIds,
                bean.adPauseIds
            )
        }
    }

    /**
     * Checks the first dash URL, then falls back to the first resolution; for example, an empty
     * dash list and a first resolution with an empty URL count as invalid.
     */
    private fun isUrlInvalid(): Boolean {
        val bean = videoBean ?: return true
        var url: String? = null
        val dash = bean.dash
        if (dash != null && dash.isNotEmpty()) {
            url = dash[0]?.getUrl()
        }
        if (url.isNullOrEmpty()) {
            val resolutions = bean.resolutionRatio
            if (!resolutions.isNullOrEmpty()) {
                url = resolutions[0]?.getUrl()
            }
        }
        return if (url.isNullOrEmpty()) true else AntiLeechHelper.isExpired(url)
    }

    private fun hasLoadedCurrent(): Boolean {
        val container = callback?.getPlayContainer() ?: return false
        return videoBean != null && TextUtils.equals(videoId, container.getCurrentPlayVideoId())
    }

    private fun getErrorCover(): ErrorCover? {
        val container = callback?.getPlayContainer() ?: return null
        // Null when there is no receiver group or no receiver under this key.
        return container.receiverGroup?.getReceiver("error_cover") as ErrorCover?
    }

    private fun getLoadingCover(): LoadingCover? {
        val container = callback?.getPlayContainer() ?: return null
        return container.receiverGroup?.getReceiver("loading_cover") as LoadingCover?
    }
}
