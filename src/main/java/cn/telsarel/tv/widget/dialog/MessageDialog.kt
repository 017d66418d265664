/*
 * Shows a full-screen, centered confirm/cancel prompt whose title, button labels and confirm
 * background come from the constructor. The views are found and filled in onCreate, which runs on
 * the first show, so the overridden show() can then give focus to the confirm button. Both buttons
 * share one focus listener that scales them. Each click reports to the callback before the dialog
 * is dismissed.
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
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import cn.telsarel.tv.R
import cn.telsarel.tv.widget.anim.ViewAnimator

class MessageDialog(
    context: Context,
    private val title: String?,
    private val confirmText: String?,
    private val cancelText: String?,
    private val confirmBackgroundRes: Int,
    private val callback: MessageDialogCallback?
) : Dialog(context, R.style.KCornerDialog) {

    private val context: Context = context
    private var confirmButton: AppCompatTextView? = null
    private var cancelButton: AppCompatTextView? = null
    private var titleText: TextView? = null
    private lateinit var contentView: View

    init {
        // The context must be an Activity; any other context makes this cast throw when the dialog
        // is constructed.
        ownerActivity = context as Activity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCanceledOnTouchOutside(true)
        contentView = View.inflate(context, R.layout.login_out_dialog, null)
        bindViews(contentView)
        setContentView(contentView)
        // A transparent background and MATCH_PARENT size let the layout draw its own panel and
        // backdrop across the whole screen.
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window!!.attributes.gravity = Gravity.CENTER
        val lpWindow = window!!.attributes
        lpWindow.width = ViewGroup.LayoutParams.MATCH_PARENT
        lpWindow.height = ViewGroup.LayoutParams.MATCH_PARENT
        window!!.attributes = lpWindow
        bindClicks()
        bindFocusScale(cancelButton)
        bindFocusScale(confirmButton)
    }

    override fun show() {
        super.show()
        // Focus starts on confirm, so that button is the highlighted, scaled one when the dialog
        // appears.
        confirmButton!!.requestFocus()
    }

    private fun bindFocusScale(view: View?) {
        view!!.onFocusChangeListener = FocusScaleListener
    }

    private fun bindClicks() {
        // callback must be non-null whenever a button is clicked; it runs before dismiss().
        cancelButton!!.setOnClickListener {
            callback!!.onCancel()
            dismiss()
        }
        confirmButton!!.setOnClickListener {
            callback!!.onConfirm()
            dismiss()
        }
    }

    private fun bindViews(view: View) {
        confirmButton = view.findViewById(R.id.btn_confirm)
        cancelButton = view.findViewById(R.id.btn_cancel)
        titleText = view.findViewById(R.id.dialog_title)
        // Errors while applying the labels or the background resource are printed and not
        // rethrown, so the dialog still shows with whatever was set.
        try {
            confirmButton?.let { it.text = confirmText }
            cancelButton?.let { it.text = cancelText }
            titleText?.let { it.text = title }
            confirmButton?.let { it.setBackgroundResource(confirmBackgroundRes) }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * A single stateless listener shared by both buttons: gaining focus calls
     * ViewAnimator.scaleTo, losing it calls scaleIn, both with 300 and 1.1f.
     */
    private object FocusScaleListener : View.OnFocusChangeListener {
        override fun onFocusChange(view: View, hasFocus: Boolean) {
            if (hasFocus) {
                ViewAnimator.scaleTo(view, 300, 1.1f)
            } else {
                ViewAnimator.scaleIn(view, 300, 1.1f)
            }
        }
    }

    interface MessageDialogCallback {
        fun onConfirm()
        fun onCancel()
    }
}
