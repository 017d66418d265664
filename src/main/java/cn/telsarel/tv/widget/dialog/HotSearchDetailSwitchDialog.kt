/*
 * Displays a full-screen, non-cancelable dialog with a title and subtitle that are fixed at
 * construction. The text is set in onCreate, so it appears only once the dialog is first shown.
 * Back cannot close the dialog, so the caller must dismiss it.
 */
package cn.telsarel.tv.widget.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import cn.telsarel.tv.R

class HotSearchDetailSwitchDialog(context: Context,
                                  private val title: String, private val subTitle: String) : Dialog(context, R.style.KCornerDialog) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val contentView = View.inflate(context, R.layout.hot_search_detail_switch_view, null)
        setContentView(contentView)
        setCancelable(false)
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)


        // These locals shadow the constructor properties, which is why the next lines read
        // this.title and this.subTitle.
        val title = findViewById<AppCompatTextView>(R.id.title)
        val subTitle = findViewById<AppCompatTextView>(R.id.sub_title)
        title.text = this.title
        subTitle.text = this.subTitle
    }

}
