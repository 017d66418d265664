/*
 * Shows a web page with one button below it. The callback supplies the URL when the dialog is
 * created on its first show, and it receives the clicked button's id just before the dialog is
 * cancelled.
 */
package cn.telsarel.tv.widget.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.Button
import cn.telsarel.tv.R

class ProtocolDialog protected constructor(context: Context, listener: ProtocolDialogCallback) : Dialog(context), View.OnClickListener {
    private var context: Context? = context
    private var listener: ProtocolDialogCallback? = listener
    private var webView: WebView? = null
    private var protocolButton: Button? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCanceledOnTouchOutside(true)
        val contentView = View.inflate(context, R.layout.dialog_protocol, null)
        webView = contentView.findViewById<WebView>(R.id.protocol_text)
        protocolButton = contentView.findViewById<Button>(R.id.btn_protocol)
        setContentView(contentView)
        protocolButton?.setOnClickListener(this)
        // Color 0 is fully transparent, so the dialog's layout shows behind the page.
        webView?.setBackgroundColor(0)
        webView?.loadUrl(listener!!.getUrl())
    }

    override fun dismiss() {
        super.dismiss()
    }

    override fun show() {
        super.show()
        // This runs after super.show(), which has created the dialog and found the button, so the
        // non-null assertion holds.
        protocolButton!!.requestFocus()
    }

    interface ProtocolDialogCallback {
        fun getUrl(): String

        fun onButtonClick(buttonId: Int)
    }

    override fun onClick(v: View) {
        listener!!.onButtonClick(v.id)
        // cancel() rather than dismiss() also fires any cancel listener set on the dialog.
        cancel()
    }
}
