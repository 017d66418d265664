/*
 * Times playback startup: measures from event -99001 to the first -99015 and to the next -99011,
 * then sends a Umeng event half a second later. Every event is ignored unless playState equals 1.
 * startTime and bufferingTime use -1 to mean nothing pending, and each is reset after use so that
 * one start produces at most one report.
 */
package cn.telsarel.tv.module.common.player.play

import android.os.Bundle
import cn.telsarel.krplayer.play.PlayerAssist
import cn.telsarel.krplayer.play.PlayerConfig
import cn.telsarel.tv.module.common.config.ConfigFacade
import cn.telsarel.tv.module.common.statistic.event.StatisticEvents
import cn.telsarel.tv.module.common.thread.ThreadHelper
import cn.telsarel.util.NetSpeed
import com.umeng.analytics.MobclickAgent
import java.util.HashMap

class PlayTimingTracker(private val callback: VideoIdProvider) {

    interface VideoIdProvider {
        val videoId2: String?
    }

    /**
     * isActive compares this value with 1.
     */
    private var playState: Int = 0
    /**
     * Wall-clock time of the last -99001 in ms, or -1 once buffering has been measured.
     */
    private var startTime = -1L
    /**
     * Delay in ms from start to the first -99015, or -1 until that event arrives.
     */
    private var firstFrameTime = -1L
    private var bufferingTime = -1
    private var networkSpeed: String? = null

    fun onPlayerEvent(eventCode: Int, bundle: Bundle?) {
        if (!isActive) return

        when (eventCode) {
            -99001 -> {
                startTime = System.currentTimeMillis()
                firstFrameTime = -1
                NetSpeed.recordBaseline(ConfigFacade.getAppContext())
            }

            -99015 -> {
                if (firstFrameTime == -1L) {
                    // Only the first -99015 after a start is counted.
                    firstFrameTime = System.currentTimeMillis() - startTime
                }
            }

            -99011 -> if (startTime > 0) {
                bufferingTime = (System.currentTimeMillis() - startTime).toInt()
                networkSpeed = NetSpeed.getCurrentSpeed(ConfigFacade.getAppContext())
                startTime = -1L
                // The report runs on the main thread 500 ms later.
                ThreadHelper.instance.runOnMainThreadDelayed(Runnable { reportStats() }, 500L)
            }
        }
    }

    /**
     * 是否处于播放状态
     *
     * @return 是 / 否
     */
    private val isActive: Boolean
        get() = playState == 1

    private fun reportStats() {
        // bufferingTime is reset to -1 after sending, so a repeated call sends nothing.
        if (bufferingTime > 0) {
            val duration = PlayerAssist.getInstance().duration
            // A duration under 1000 is reported as 0; otherwise the duration itself is used.
            val startPosition = if (duration < 1000) 0L else duration
            val map = HashMap<String, String?>()
            map["load_first_frame"] = firstFrameTime.toString()
            map["start_play_position"] = startPosition.toString()
            map["net_speed"] = networkSpeed
            map["resolution"] = PlayerConfig.getLastResolution(ConfigFacade.getAppContext())
            map["video_id"] = callback.videoId2
            map["video_buffering"] = formatBufferingRange(bufferingTime)
            MobclickAgent.onEventValue(ConfigFacade.getAppContext(), StatisticEvents.PlayStatisticIds.bufferingEventId(), map, bufferingTime)
            bufferingTime = -1
        }
    }

    /**
     * For example, 2350 ms gives 2 whole seconds and the label "2~3s".
     */
    private fun formatBufferingRange(time: Int): String {
        val sec = time / 1000
        return sec.toString() + "~" + (sec + 1) + "s"
    }
}
