/*
 * Opens its fixed url through SchemeRouter on each click, whatever view was clicked.
 */
package cn.telsarel.tv.widget

import android.view.View
import cn.telsarel.tv.module.common.app.router.SchemeRouter

internal class SchemeClickListener(private val url: String) : View.OnClickListener {

    override fun onClick(v: View?) {
        SchemeRouter.openUrl(url)
    }
}
