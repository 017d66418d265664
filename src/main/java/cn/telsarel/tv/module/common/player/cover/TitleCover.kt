/*
 * Title controller cover that keeps a clock and a timed auto-hide driven by the system minute
 * tick. Attaching registers a TimeBroadcastReceiver whose TimeListener updates the time text and,
 * while playing is true and no auto-hide is pending, posts an auto-hide delay. Detaching
 * unregisters it through cancelBottomAnimator. Keys are handled only in playback state with the
 * cover visible, and every hide is reported to the TitleBackListener if one is set.
 */
package cn.telsarel.tv.module.common.player.cover

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.text.Html
import android.view.KeyEvent
import android.view.View
import cn.telsarel.krplayer.controller.AbstractPlayerController
import cn.telsarel.krplayer.play.PlayerAssist
import cn.telsarel.playerbase.event.OnCoverEventListener
import cn.telsarel.tv.R
import cn.telsarel.tv.module.main.play.TimeBroadcastReceiver

open class TitleCover(context: Context) : AbstractPlayerController(context), OnCoverEventListener {
    interface TimeListener {
        fun onTimeChanged(time: String?, minute: Int)
        fun onTimeIdle()
    }

    private var timeReceiver: TimeBroadcastReceiver? = null

    override fun onCreateCoverView(context: Context): View {
        return View.inflate(getContext(), R.layout.cover_control_title_play, null)
    }

    override fun onCoverDetachedToWindow() {
        super.onCoverDetachedToWindow()
        cancelBottomAnimator()
    }
    override fun onCoverAttachedToWindow() {
        super.onCoverAttachedToWindow()
        scheduleAutoHide()

    }

    fun cancelBottomAnimator() {
        // Clears the field after unregistering, so a second call finds null and does nothing.
        timeReceiver?.let {
            getContext().unregisterReceiver(it)
            timeReceiver = null
        }
    }

    private fun scheduleAutoHide() {
        timeReceiver = TimeBroadcastReceiver(object: TimeListener {
            override fun onTimeChanged(time: String?, minute: Int) {
                setTimeText(time)
                if (isAutoHidePending()) return
                if (!playing) return
                // until 30 s past the next full hour
                val delay = if (minute != 0) {
                    ((60 - minute) * 60 + 30) * 1000
                } else 30000
                // E.g. at minute 45 the delay is ((60-45)*60+30)*1000 = 930000 ms; at minute 0 it
                // is a flat 30000 ms.
                postAutoHide(delay)
            }

            override fun onTimeIdle() {
                if (!playing) return
                // Idle ticks use a fixed 130 s delay, and only while playing.
                postAutoHide(130000)
            }
        })
        val filter = IntentFilter()
        // The system sends this tick once a minute and only to receivers registered at runtime, so
        // it has to be registered here rather than in the manifest.
        filter.addAction(Intent.ACTION_TIME_TICK)
        getContext().registerReceiver(timeReceiver, filter)
    }

    public override fun showControllerWithHint() {
        super.showControllerWithHint()
    }

    fun scheduleSeek() {
        // If the bottom bar, the top bar or the whole cover is hidden, the cover is made visible
        // (0 is View.VISIBLE) and the play state is refreshed; a fully shown cover is left alone.
        if (!isBottomShowing() || !isTopShowing() || !isCoverVisible()) {
            setCoverVisibility(0)
            refreshPlayState()
        }
    }

    override fun onCoverEvent(code: Int, bundle: Bundle?) {

    }

    override fun onCoverExtraEvent(code: Int, bundle: Bundle?) {
    }

    fun setTitles(title: String?, hint: String?) {
        setTitle(title)
        setHintText(Html.fromHtml(hint))
    }

    override fun togglePlayPause() {
        super.togglePlayPause()
        // The hint is hidden after the toggle only when the state getter reports 4.
        if (playerStateGetter!!.state == 4) {
            setHintVisible(false)
        }
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (!PlayerAssist.getInstance().isInPlaybackState) {
            return false
        }
        return if (!isCoverVisible()) {
            false
        } else super.dispatchKeyEvent(event)
    }

    /**
     * Set by the owner; while false, the time ticks post no auto-hide.
     */
    var playing = false

    override fun onHidden() {
        super.onHidden()
        if (backListener != null) {
            backListener!!.onBackPressed()
        }
    }

    interface TitleBackListener {
        fun onBackPressed()
    }

    private var backListener: TitleBackListener? = null
    fun setBackListener(backListener: TitleBackListener?) {
        this.backListener = backListener
    }
}
