/*
 * Shows a full-screen share panel that slides in from the right edge when shown and slides back
 * out before dismissing when back is pressed. The buttons do not close the dialog; each passes the
 * dialog to the callback, which decides whether to dismiss it. The panel is inflated in onCreate,
 * so contentView is only set once the first show begins.
 */
package cn.telsarel.tv.widget.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import cn.telsarel.tv.R
import cn.telsarel.tv.widget.anim.ViewAnimator
import cn.telsarel.util.AnimationHelper

class ShareDialog(
    private val context: Context,
    private val callback: ShareDialogCallback?
) : Dialog(context, R.style.KCornerDialog) {

    private var confirmButton: AppCompatTextView? = null
    private var cancelButton: AppCompatTextView? = null
    private lateinit var contentView: View

    init {
        // The context must be an Activity, or this cast throws when the dialog is constructed.
        ownerActivity = context as Activity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCanceledOnTouchOutside(false)
        this.contentView = View.inflate(context, R.layout.share_dialog, null)
        setContentView(contentView)
        // Window.attributes returns the same object each time, so this gravity is kept when the
        // attributes are assigned back below.
        window.attributes.gravity = Gravity.RIGHT
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.attributes = window.attributes.apply {
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.MATCH_PARENT
        }
        bindButtons(contentView)
    }

    override fun show() {
        super.show()
        // The panel starts one screen width to the right and moves to 0, with a duration argument
        // of 400.
        ViewAnimator.translateX(contentView, 400, AnimationHelper.getScreenWidth(context), 0f)
    }

    override fun onBackPressed() {
        // slide out to the right, then dismiss once the animation is over
        ViewAnimator.translateX(contentView, 400, 0f, AnimationHelper.getScreenWidth(context))
        // The dismiss delay matches the 400 passed to the slide, so the panel leaves the screen
        // before the dialog closes. super.onBackPressed is not called, so back never cancels the
        // dialog directly.
        contentView.postDelayed({ dismiss() }, 400)
    }

    private fun bindButtons(view: View) {
        confirmButton = view.findViewById(R.id.btn_confirm)
        cancelButton = view.findViewById(R.id.btn_cancel)
        confirmButton?.setOnClickListener {
            callback!!.onConfirm(this@ShareDialog)
        }
        cancelButton?.setOnClickListener {
            callback!!.onCancel(this@ShareDialog)
        }
    }

    interface ShareDialogCallback {
        fun onConfirm(shareDialog: ShareDialog)
        fun onCancel(shareDialog: ShareDialog)
    }
}
