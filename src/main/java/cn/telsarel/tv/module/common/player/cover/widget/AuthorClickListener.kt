/*
 * Click handler that opens the author page through the router, reading the bean's uid at click
 * time.
 */
package cn.telsarel.tv.module.common.player.cover.widget

import android.view.View

import cn.telsarel.tv.bean.AuthorBean
import cn.telsarel.tv.module.common.app.router.SchemeRouter

/**
 * Opens the author's page when clicked.
 */
internal class AuthorClickListener(private val bean: AuthorBean) : View.OnClickListener {
    override fun onClick(v: View?) {
        SchemeRouter.openAuthor(bean.uid)
    }
}
