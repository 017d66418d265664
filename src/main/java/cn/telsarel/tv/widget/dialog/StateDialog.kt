/*
 * Shows a short status message in a non-focusable bar at the bottom of the screen and dismisses it
 * three seconds later. The layout and window are set up in the constructor, so showMessage can be
 * called right away. showMessage sets the text, queues the delayed dismiss with the handler and
 * then shows the dialog.
 */
package cn.telsarel.tv.widget.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.os.Message
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import cn.telsarel.tv.R
import cn.telsarel.util.WeakHandler

class StateDialog(private val context: Context) : Dialog(context, R.style.KCornerDialog) {

    private var stateText: TextView? = null

    init {
        initView()
    }

    private fun initView() {
        setCanceledOnTouchOutside(true)
        val contentView = View.inflate(context, R.layout.play_state_dialog, null)
        setContentView(contentView)
        setCancelable(true)
        configureWindow()
        findViews()
    }

    private fun findViews() {
        stateText = findViewById(R.id.state_text)
    }

    private fun configureWindow() {
        // The window is full width with no dimming, and FLAG_NOT_FOCUSABLE keeps key events going
        // to the screen behind.
        window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        window.setGravity(Gravity.BOTTOM)
        window.setDimAmount(0f)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
        )
    }

    fun showMessage(message: String?) {
        stateText!!.text = message
        // message 1 makes the handler dismiss the dialog after three seconds
        handler.sendEmptyMessageDelayed(1, 3000L)
        // Each call queues its own dismiss message. A second call made within three seconds is
        // still closed by the message from the first call.
        show()
    }

    @SuppressLint("HandlerLeak")
    private val handler = object : WeakHandler<Any>(this) {
        override fun handleHookMessage(o: Any, msg: Message) {
            // Only message 1 dismisses the dialog; other message codes are ignored.
            if (msg.what == 1) {
                dismiss()
            }
        }
    }

    enum class StateType {
        SUCCESS, ERROR, PROMPT
    }

    companion object
}
