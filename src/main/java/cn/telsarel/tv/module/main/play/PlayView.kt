/*
 * Lists the UI effects PlayPresenter can request. PlayEvents implements each one by emitting a
 * LiveEvent for the page to observe.
 */
package cn.telsarel.tv.module.main.play

import cn.telsarel.tv.module.PageView
import cn.telsarel.tv.widget.dialog.LoginDialog
import cn.telsarel.tv.widget.dialog.ShareDialog

interface PlayView : PageView {


    fun updateVideoInfo(title: String?, playCount: String?, description: String?)

    fun showToast(msg: String?)
    fun showNextVideo()
    fun showMoreVideos()
    fun showShareDialog(callback: ShareDialog.ShareDialogCallback?)
    fun showLoginDialog(listener: LoginDialog.LoginResultListener?)
    fun onLoginSuccess()

}
