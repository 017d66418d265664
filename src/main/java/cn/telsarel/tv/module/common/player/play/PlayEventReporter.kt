/*
 * Single shared reporter that forwards player events and EventReporter callbacks to
 * StatisticManager, PlayerClient and a PlayTimingTracker. attachPlayer keeps the player only
 * weakly and registers this object as its event listener. onPlayerEvent turns some event codes
 * into buffering or position reports, then passes every event on to the tracker. The tracker asks
 * back for the current video id through videoId2. While no live player is attached, onPlayerEvent
 * returns at once, so neither the reports nor the tracker receive anything.
 */
package cn.telsarel.tv.module.common.player.play

import android.os.Bundle
import cn.braletor.terminalsdk.bean.PlayerClientBean
import cn.braletor.terminalsdk.player.PlayerClient
import cn.telsarel.krplayer.play.EventReporter
import cn.telsarel.krplayer.play.KrPlayContainerView
import cn.telsarel.playerbase.event.OnPlayerEventListener
import cn.telsarel.tv.module.common.player.PlayException
import cn.telsarel.tv.module.common.statistic.StatisticManager
import java.lang.ref.WeakReference

/**
 * 上报播放错误信息、播放事件信息、播放时长信息、耗时信息等<br>
 */
class PlayEventReporter private constructor() : EventReporter, OnPlayerEventListener, PlayTimingTracker.VideoIdProvider {

    /**
     * Weak so that the shared singleton does not keep a player view from being garbage collected.
     */
    private var playerRef: WeakReference<KrPlayContainerView>? = null
    /**
     * Passes itself as the VideoIdProvider, so the tracker reads the video id from the attached
     * player.
     */
    private val playTimingTracker = PlayTimingTracker(this)

    /**
     * Attach player
     *
     * @param player player
     */
    fun attachPlayer(player: KrPlayContainerView) {
        playerRef = WeakReference(player)
        player.addOnPlayerEventListener(this)
    }

    /**
     * 播放器事件
     *
     * @param eventCode 事件码
     * @param bundle    回调数据
     */
    override fun onPlayerEvent(eventCode: Int, bundle: Bundle?) {
        // Returns before the tracker call as well, so timing is not recorded once the player has
        // been collected.
        val player = this.playerRef?.get() ?: return
        // Codes -99010 and -99011 are reported only after the position has passed 3000 ms.
        when (eventCode) {
            -99010 -> if (player.currentPosition > 3 * 1000) { //播放位置大于3s
                reportStartCompleted()
            }
            -99011 -> if (player.currentPosition > 3 * 1000) { //播放位置大于3s才进行缓冲统计
                reportBufferStart()
            }
            -99019 -> try {
                val position = player.currentPosition
                //每分钟更新一次位置值
                if (position > 0) {
                    val progress = position / 1000
                    if (progress % 60 == 0) {
                        reportPosition(position)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Every event that reaches this point goes to the tracker, whatever the branch above did.
        playTimingTracker.onPlayerEvent(eventCode, bundle)
    }

    /**
     * 视频播放时长<br></br>
     *
     * @param videoId     视频ID
     * @param videoName   视频名称
     * @param definition  清晰度
     * @param playUrl     播放链接
     * @param vid         cnd标识
     * @param duration    播放时长
     */
    override fun reportPlaybackDetail(
        videoId: String?, videoName: String?, definition: Int,
        playUrl: String?, vid: String?, duration: Long
    ) {
        // Wraps the video details into a PlayerClientBean with the fixed values "1" and 1, and
        // sends the id, vid and duration to StatisticManager separately.
        val bean = PlayerClientBean(videoId, "1", videoName, definition, playUrl, 1)
        PlayerClient.getInstance().setVideoDisc(bean)
        StatisticManager.getInstance().setDataSource(videoId, vid, duration)
    }

    /**
     *播放位移<br></br>
     *
     * @param videoId        视频ID
     * @param startPosition  开始位置
     * @param endPosition    结束位置
     */
    override fun reportEventValue(videoId: String?, startPosition: Int, endPosition: Int) {
        StatisticManager.getInstance().seekTo2(videoId, startPosition, endPosition)
    }

    /**
     * 播放事件<br></br>
     *
     * @param videoId   视频ID
     * @param eventId   事件ID
     */
    override fun reportEvent(videoId: String?, eventId: Int) {
        StatisticManager.getInstance().pausePlayback(videoId, eventId)
    }

    /**
     * 耗时信息<br></br>
     *
     */
    override fun reportTiming(videoId: String?, duration: Int) {
        StatisticManager.getInstance().notifyCompletion(videoId, duration)
    }

    /**
     * 播放报告<br></br>
     *
     * @param videoId     视频ID
     * @param playUrl     播放链接
     * @param currentSeek 当前位置seek
     * @param duration    播放时长
     */
    override fun reportPlaybackProgress(videoId: String?, playUrl: String?, currentSeek: Int, duration: Int) {
        StatisticManager.getInstance().logPlayerError(videoId, playUrl, currentSeek, duration)
    }

    /**
     * 播放错误信息<br></br>
     *
     * @param videoId   视频ID
     * @param videoUrl  视频地址
     * @param errorCode 错误码
     * @param errorMsg  错误信息
     */
    override fun reportPlaybackError(videoId: String?, videoUrl: String?, errorCode: Int, errorMsg: String) {
        // The numeric error code is stored in string form on the PlayException.
        val playException = PlayException()
        playException.errorVideoId = videoId
        playException.errorVideoUrl = videoUrl
        playException.playErrorCode = errorCode.toString()
        playException.playErrorMessage = errorMsg
        StatisticManager.getInstance().logPlayError(playException)
    }

    /**
     * 播放事件<br></br>
     *
     * @param videoId 视频ID
     * @param eventId 事件id
     */
    override fun reportStatus(videoId: String?, eventId: Int) {
        StatisticManager.getInstance().stopPlayback(videoId, eventId)
    }

    /**
     * 播放状态<br></br>
     *
     * @param videoId    视频ID
     * @param eventId    事件ID
     * @param currentSeek 当前位置seek
     */
    override fun reportPlayback(videoId: String?, playUrl: String?, eventId: Int, currentSeek: Int) {
        StatisticManager.getInstance().startPlayback(videoId, playUrl, eventId, currentSeek)
    }

    /**
     * 耗时信息<br></br>
     */
    private fun reportStartCompleted() {
        // Reached for code -99010 once playback is past 3 s, and forwards to notifyBufferingStart.
        StatisticManager.getInstance().notifyBufferingStart()
    }

    /**
     * 耗时信息<br></br>
     */
    private fun reportBufferStart() {
        // Reached for code -99011 once playback is past 3 s, and forwards to notifyBufferingEnd.
        StatisticManager.getInstance().notifyBufferingEnd()
    }

    /**
     * 播放进度信息
     */
    private fun reportPosition(currentSeek: Int) {
        StatisticManager.getInstance().setTimeTick2(currentSeek)
    }

    /**
     * Null when no player was attached or the attached player has been collected.
     */
    override val videoId2: String?
        get() = if (playerRef?.get() != null) playerRef!!.get()!!.videoId else null

    companion object {
        /**
         * The constructor is private, so this is the only instance.
         */
        val instance = PlayEventReporter()
    }

}
