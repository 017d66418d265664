/*
 * Shows a full-screen, cancelable dialog with an exit button and a cancel button. A click on
 * either button is passed to ExitCallback as the clicked view's id, and then the dialog cancels
 * itself. When a button gains focus it pulses to a larger scale, and when it loses focus it pulses
 * back to the animator's default scale.
 */
package cn.telsarel.tv.widget.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import cn.telsarel.tv.R
import cn.telsarel.tv.widget.anim.ViewAnimator

class ExitAppDialog(context: Context, private val call_back: ExitCallback) : Dialog(context, R.style.KCornerDialog),
    View.OnClickListener, View.OnFocusChangeListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val contentView = View.inflate(context, R.layout.exit_app_dialog, null)
        setContentView(contentView)
        setCancelable(true)
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        val exitBtn = contentView.findViewById<Button>(R.id.btn_exit)
        val cancelBtn = contentView.findViewById<Button>(R.id.btn_cancel)
        exitBtn.setOnClickListener(this)
        cancelBtn.setOnClickListener(this)
        exitBtn.onFocusChangeListener = this
        cancelBtn.onFocusChangeListener = this
    }

    override fun onClick(v: View) {
        // The callback runs before cancel(). Both buttons share this handler, so the receiver must
        // tell btn_exit from btn_cancel by the id it gets.
        call_back.onButtonClick(v.id)
        cancel()
    }

    interface ExitCallback {
       fun onButtonClick(id: Int)
    }

    override fun onFocusChange(v: View, hasFocus: Boolean) {
        if (hasFocus) {
            ViewAnimator.pulseScale(v, FOCUS_SCALE)
        } else {
            // uses the animator's default scale
            ViewAnimator.pulseScale(v)
        }
    }

    companion object {
        private const val FOCUS_SCALE = 1.067f
    }

}
