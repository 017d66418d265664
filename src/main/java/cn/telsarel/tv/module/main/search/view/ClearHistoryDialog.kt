/*
 * Inflates its layout in onCreate and wires the exit and cancel buttons to one click handler. Any
 * click dismisses the dialog and then reports the view id, so the callback tells the buttons apart
 * by id.
 */
package cn.telsarel.tv.module.main.search.view

import android.app.Activity
import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import cn.telsarel.tv.R

/** Asks before the search history is cleared; the pressed button's id goes to the callback. */
class ClearHistoryDialog(private val activity: Activity, private val callback: Callback) :
    Dialog(activity, R.style.KCornerDialog), View.OnClickListener {

    interface Callback {
        fun onActionClick(actionId: Int)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val contentView = View.inflate(activity, R.layout.search_clear_history_dialog, null)
        setContentView(contentView)
        // A colour-0 drawable makes the window background transparent, so only the inflated
        // layout's own background shows.
        window!!.setBackgroundDrawable(ColorDrawable(0))
        contentView.findViewById<View>(R.id.btn_exit).setOnClickListener(this)
        contentView.findViewById<View>(R.id.btn_cancel).setOnClickListener(this)
    }

    override fun onClick(v: View) {
        // Dismissal comes first, so the dialog is already closing when the callback receives the
        // id.
        dismiss()
        callback.onActionClick(v.id)
    }
}
