/*
 * Asks the user to confirm clearing the records. The cancel button only closes the dialog. The
 * exit button closes it and then passes that click on to the caller's listener, which may be null.
 */
package cn.telsarel.tv.widget.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.widget.Button
import cn.telsarel.tv.R

class RecordDeleteAllDialog(private val context: Context, private val listener: View.OnClickListener?) :
    Dialog(context, R.style.KCornerDialog), View.OnClickListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initButtons()
    }

    private fun initButtons() {
        setCanceledOnTouchOutside(true)
        val contentView = View.inflate(context, R.layout.record_delete_all_dialog, null)
        setContentView(contentView)
        setCancelable(true)
        // Transparent window background, so only the layout's own shape is drawn.
        window!!.setBackgroundDrawable(ColorDrawable(0))
        val cancelButton = contentView.findViewById<Button>(R.id.btn_cancel)
        val confirmButton = contentView.findViewById<Button>(R.id.btn_exit)
        arrayOf(cancelButton, confirmButton).forEach {
            it.setOnClickListener(this)
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_cancel -> dismiss()
            R.id.btn_exit -> {
                // The dialog is dismissed before the listener runs, so the listener gets the
                // btn_exit view while the dialog is already closing.
                dismiss()
                listener?.onClick(v)
            }
        }
    }
}
