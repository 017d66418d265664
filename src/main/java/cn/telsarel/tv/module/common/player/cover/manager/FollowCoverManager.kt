/*
 * Drives the follow-play overlay, which adds a title/tip cover, a full menu cover and a bottom
 * seek bar to the base cover group. Remote-control keys switch visibility between these covers.
 * showFollowCover and hideFollowCover swap the tip cover and the seek bar and set followActive,
 * which gates key handling and menu-hide restoration. bindPlayInfo only fills covers that already
 * exist, so it must follow onCreate. An optional MenuDialog has its bottom margin changed when the
 * menu opens, when seeking starts or when back is pressed.
 */
package cn.telsarel.tv.module.common.player.cover.manager

import android.content.Context
import android.view.KeyEvent
import android.view.View
import cn.telsarel.krplayer.play.PlayerAssist
import cn.telsarel.tv.module.common.player.cover.BottomSeekBarCover
import cn.telsarel.tv.module.common.player.cover.FullMenuCover
import cn.telsarel.tv.module.common.player.cover.TitleCover
import cn.telsarel.tv.module.common.player.cover.model.VideoPlayInfo
import cn.telsarel.tv.widget.dialog.MenuDialog

class FollowCoverManager(context: Context, private val menuDialog: MenuDialog?) : BaseCoverManager(context), TitleCover.TitleBackListener, FullMenuCover.FullMenuListener {


    private var seekBarCover: BottomSeekBarCover? = null
    private var fullMenuCover: FullMenuCover? = null
    private var followTipCover: TitleCover? = null
    /**
     * Written only by showFollowCover and hideFollowCover; while it is false, keys pass through
     * unless the shared player reports active.
     */
    private var followActive: Boolean = false
    private var playInfo: VideoPlayInfo? = null

    fun bindPlayInfo(playInfo: VideoPlayInfo?) {
        // Before onCreate both covers are null, so the call does nothing; a null playInfo also
        // keeps whatever was bound earlier.
        if (fullMenuCover != null && followTipCover != null) {
            if (playInfo == null) {
                return
            }
            this.playInfo = playInfo
            fullMenuCover!!.setMenuData(playInfo)
            fullMenuCover!!.setDialog(menuDialog)
            followTipCover!!.setTitles(playInfo.title, "按<font color= \"#FF7700\"> [菜单键] </font>或<font color= \"#FF7700\"> [下键] </font>查看作者")
            // Registers this manager so back presses on the title cover reach onBackPressed.
            followTipCover!!.setBackListener(this)
        }
    }

    val isFullMenuShowing: Boolean
        get() = fullMenuCover != null && fullMenuCover!!.isCoverVisible()

    val isFollowTipShowing: Boolean
        get() = followTipCover != null && followTipCover!!.isCoverVisible() && followTipCover!!.isBottomShowing()

    override fun onCreate() {
        super.onCreate()
        // Each cover is created once and re-added to every new group that super.onCreate() builds.
        if (seekBarCover == null) {
            seekBarCover = BottomSeekBarCover(context)
        }
        if (fullMenuCover == null) {
            fullMenuCover = FullMenuCover(context, this)
        }
        if (followTipCover == null) {
            followTipCover = TitleCover(context)
        }

        layerManager!!.addReceiver("control_bottom_seek_bar_cover", seekBarCover)
        layerManager!!.addReceiver("control_common_cover", followTipCover)
        layerManager!!.addReceiver("control_full_menu_cover", fullMenuCover)
    }

    override fun onKeyEvent(event: KeyEvent): Boolean {
        // Returns false so the caller handles the key when neither the follow overlay nor the
        // shared player is active.
        if (!followActive && !PlayerAssist.getInstance().isPlayerActive) {
            return false
        }
        val keyCode = event.keyCode
        if (event.action == KeyEvent.ACTION_DOWN) {
            // Only the first press goes through the switch; repeats and key-up events skip
            // straight to the dispatch below, so holding Menu never toggles it repeatedly.
            if (event.repeatCount == 0) {
                when (keyCode) {
                    // Menu toggles the full menu: opening hides the tip cover and focuses the
                    // menu, and closing also dismisses any dialog the menu opened.
                    KeyEvent.KEYCODE_MENU -> if (!fullMenuCover!!.isCoverVisible()) {
                        if (menuDialog != null && menuDialog.isShowing) {
                            menuDialog.setBottomMargin(MenuDialog.EXPANDED_MARGIN)
                        }
                        followTipCover!!.setCoverVisibility(View.GONE)
                        fullMenuCover!!.setCoverVisibility(View.VISIBLE)
                        fullMenuCover!!.requestNormalFocus()
                        return true
                    } else {
                        followTipCover!!.setCoverVisibility(View.VISIBLE)
                        fullMenuCover!!.setCoverVisibility(View.GONE)
                        fullMenuCover!!.dismissDialog()
                        return true
                    }
                    // Seek keys are consumed here only when neither the menu nor the tip cover's
                    // bottom part is showing; otherwise they fall through to the visible cover.
                    KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_LEFT -> if (!fullMenuCover!!.isCoverVisible() && !(followTipCover!!.isCoverVisible() && followTipCover!!.isBottomShowing())) {
                        if (menuDialog != null && menuDialog.isShowing) {
                            menuDialog.setBottomMargin(MenuDialog.HALF_MARGIN)
                        }
                        followTipCover!!.scheduleSeek()
                        return true
                    }
                    // Down opens the menu the same way Menu does; if the menu is already visible,
                    // the key falls through and is dispatched to it.
                    KeyEvent.KEYCODE_DPAD_DOWN -> if (!fullMenuCover!!.isCoverVisible()) {
                        if (menuDialog != null && menuDialog.isShowing) {
                            menuDialog.setBottomMargin(MenuDialog.EXPANDED_MARGIN)
                        }
                        followTipCover!!.setCoverVisibility(View.GONE)
                        fullMenuCover!!.setCoverVisibility(View.VISIBLE)
                        fullMenuCover!!.requestNormalFocus()
                        return true
                    }
                    // Back is consumed here only to close the menu; otherwise it goes to the
                    // visible cover or returns false to the caller.
                    KeyEvent.KEYCODE_BACK -> if (fullMenuCover!!.isCoverVisible()) {
                        fullMenuCover!!.dismissDialog()
                        fullMenuCover!!.setCoverVisibility(View.GONE)
                        followTipCover!!.setCoverVisibility(View.VISIBLE)
                        return true
                    }
                    else -> {
                    }
                }
            }
        }

        // The full menu takes priority over the tip cover, and if neither is visible the key is
        // not consumed.
        if (fullMenuCover!!.isCoverVisible()) {
            return fullMenuCover!!.dispatchKeyEvent(event)
        }
        return if (followTipCover!!.isCoverVisible()) {
            followTipCover!!.dispatchKeyEvent(event)
        } else false

    }

    fun showFollowCover() {
        seekBarCover!!.setCoverVisibility(View.GONE)
        followTipCover!!.setCoverVisibility(View.VISIBLE)
        fullMenuCover!!.setCoverVisibility(View.GONE)
        followTipCover!!.showControllerWithHint()
        followTipCover!!.playing = true
        followActive = true
    }

    fun hideFollowCover() {
        seekBarCover!!.setCoverVisibility(View.VISIBLE)
        followTipCover!!.setCoverVisibility(View.GONE)
        fullMenuCover!!.setCoverVisibility(View.GONE)
        followTipCover!!.playing = false
        followActive = false
    }

    /**
     * Called by the title cover; collapses the dialog margin only when the full menu is hidden and
     * the dialog is on screen.
     */
    override fun onBackPressed() {
        if (menuDialog != null && !fullMenuCover!!.isCoverVisible() && menuDialog.isShowing) {
            menuDialog.setBottomMargin(MenuDialog.COLLAPSED_MARGIN)
        }
    }

    /**
     * FullMenuCover calls this when the menu hides; the tip cover comes back only while the follow
     * overlay is active, so a hidden overlay stays hidden.
     */
    override fun onMenuHide() {
        if (followActive) {
            followTipCover!!.setCoverVisibility(View.VISIBLE)
        }
    }

    companion object Factory {

        fun create(context: Context, dialog: MenuDialog?): FollowCoverManager {
            return FollowCoverManager(context, dialog)
        }

    }
}
