/*
 * Offers to play the next video in a full-screen dialog with a cover, a title and a countdown in
 * seconds. showWithCountdown shows the dialog and starts a Timer. The timer's background ticks
 * post text updates to the main thread and dismiss the dialog when the count reaches zero;
 * reaching zero does not call the listener. Confirm keys call PlayNextListener.onPlayNext, back
 * marks the dialog cancelled, and every dismiss also stops the timer.
 */
package cn.telsarel.tv.widget.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.widget.RelativeLayout
import android.widget.TextView
import cn.telsarel.tv.R
import cn.telsarel.tv.module.common.thread.ThreadHelper
import cn.telsarel.tv.tools.WelcomeImageUtils
import com.facebook.drawee.view.SimpleDraweeView
import java.util.Timer
import java.util.TimerTask

class VideoPlayNextDialog(private val context: Context, private val listener: PlayNextListener?) : Dialog(context, R.style.KCornerDialog) {

    interface PlayNextListener {
        fun onPlayNext(dialog: Dialog)
    }

    private var coverImageView: SimpleDraweeView? = null
    private var updateTimeView: TextView? = null
    private var titleView: TextView? = null
    private var hintView: TextView? = null
    private var countdownTimer: Timer? = null
    private var cancelled: Boolean = false
    private var remainingSeconds: Int = 0
    private var backgroundLayout: RelativeLayout? = null

    init {
        ownerActivity = context as Activity?
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCanceledOnTouchOutside(true)
        val contentView = View.inflate(context, R.layout.dialog_video_play_next, null)
        setContentView(contentView)
        bindViews(contentView)
        window!!.setBackgroundDrawable(ColorDrawable(0))
        val params = window!!.attributes
        params.width = WindowManager.LayoutParams.MATCH_PARENT
        params.height = WindowManager.LayoutParams.MATCH_PARENT
        window!!.attributes = params
    }

    fun showWithCountdown(cover: String?, title: String?, waitTime: Int) {
        if (cancelled) {
            return
        }
        // The wait becomes whole seconds by integer division: 5000 ms gives 5, 1500 gives 1, and
        // anything under 1000 gives 0, so the first tick dismisses at once.
        remainingSeconds = waitTime / 1000
        show()
        if (countdownTimer == null) {
            countdownTimer = Timer()
        }
        // The first tick runs immediately, then every 1000 ms. With 5 seconds the text shows 5, 4,
        // 3, 2, 1, and the sixth tick, about five seconds in, finds 0 and dismisses.
        countdownTimer!!.schedule(object : TimerTask() {
            override fun run() {
                if (remainingSeconds > 0) {
                    ThreadHelper.instance.runOnMainThread {
                        updateTimeView!!.text = this@VideoPlayNextDialog.getContext().getString(R.string.next_hint_time, remainingSeconds.toString())
                        remainingSeconds--
                    }
                } else {
                    dismiss()
                    remainingSeconds = 0
                    cancelled = false
                }
            }
        }, 0, 1000)
        if (!TextUtils.isEmpty(cover)) WelcomeImageUtils.displayImage(coverImageView, cover)
        if (!TextUtils.isEmpty(title)) titleView!!.text = title
    }

    fun stopCountdown() {
        if (countdownTimer != null) {
            countdownTimer!!.cancel()
            // Nulling the field lets the next showWithCountdown create a new Timer, since a
            // cancelled Timer rejects new tasks.
            countdownTimer = null
        }
    }

    override fun dismiss() {
        try {
            // If super.dismiss throws, the error is only printed and stopCountdown is skipped.
            super.dismiss()
            stopCountdown()
        } catch (t: Throwable) {
            t.printStackTrace()
        }

    }

    private fun bindViews(view: View) {
        coverImageView = view.findViewById(R.id.iv_video_pic)
        updateTimeView = view.findViewById(R.id.tv_time_update)
        titleView = view.findViewById(R.id.title)
        hintView = view.findViewById(R.id.hint)
        backgroundLayout = view.findViewById(R.id.background)
        hintView?.text = Html.fromHtml("点击<font color=\"#FF7700\"><b> [返回] </b></font>键取消，点击<font color=\"#FF7700\"><b> [确定] </b></font>键播放下一个视频")
    }

    override fun onBackPressed() {
        // dismiss stops the timer, so the tick that would reset this flag never runs. Later
        // showWithCountdown calls on this instance therefore return at once.
        cancelled = true
        dismiss()
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        val keyCode = event.keyCode
        when (event.action) {
            // Only the first down event of a press is handled, so holding a key does not fire
            // onPlayNext repeatedly. Key-ups and other keys, including back, fall through to the
            // default handling.
            KeyEvent.ACTION_DOWN -> if (event.repeatCount == 0) {
                when (keyCode) {
                    KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_ENTER,
                    KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE -> {
                        // confirm keys play the next video
                        listener!!.onPlayNext(this)
                        return true
                    }
                }
            }
        }

        return super.dispatchKeyEvent(event)
    }


}
