/*
 * Builds three covers (bottom seek bar, full menu and title), registers them with layerManager,
 * and switches which one is visible for an information mode. onCreate must run before the show,
 * hide and key methods, because those methods dereference the covers with !!. showInformation and
 * hideInformation set infoShown, and onKeyEvent acts only while infoShown is true. In that state
 * Back, Menu and the left/right/center keys switch between the title and menu covers, and then the
 * event goes to whichever cover is visible. The menu cover calls onMenuHide, which shows the title
 * cover again if information mode is still on.
 */
package cn.telsarel.tv.module.common.player.cover.manager

import android.content.Context
import android.view.KeyEvent
import android.view.View
import cn.telsarel.tv.module.common.player.cover.BottomSeekBarCover
import cn.telsarel.tv.module.common.player.cover.FullMenuCover
import cn.telsarel.tv.module.common.player.cover.TitleCover
import cn.telsarel.tv.module.common.player.cover.model.VideoPlayInfo
import cn.telsarel.tv.widget.dialog.MenuDialog

class InformationCoverManager(context: Context, private val menuDialog: MenuDialog?) : BaseCoverManager(context), FullMenuCover.FullMenuListener {
    /**
     * Each create call builds a new manager; nothing is cached.
     */
    companion object FACTORY {
        fun create(context: Context, menuDialog: MenuDialog?): InformationCoverManager{
            return InformationCoverManager(context,menuDialog)
        }
    }

    private var bottomSeekBarCover: BottomSeekBarCover? = null// 底部进度条
    private var fullMenuCover: FullMenuCover? = null// 菜单选择项
    var commonCover: TitleCover? = null // 播放标题
        private set
    /**
     * When false, onKeyEvent returns false at once for every key.
     */
    private var infoShown = false// 是否显示在播视频的基本信息

    override fun onCreate() {
        super.onCreate()
        // These checks stop a repeated onCreate from replacing covers that already exist, but the
        // addReceiver calls below still run every time.
        if (bottomSeekBarCover == null) {
            bottomSeekBarCover = BottomSeekBarCover(context)
        }
        if (fullMenuCover == null) {
            fullMenuCover = FullMenuCover(context, this)
        }
        if (commonCover == null) {
            commonCover = TitleCover(context)
        }
        // layerManager must be non-null here, or the !! throws. The same keys are used by
        // PlayCoverManager.
        layerManager!!.addReceiver("control_bottom_seek_bar_cover", bottomSeekBarCover!!)
        layerManager!!.addReceiver("control_common_cover", commonCover!!)
        layerManager!!.addReceiver("control_full_menu_cover", fullMenuCover!!)
    }

    fun restartHideTimer() {
        commonCover!!.showControllerWithHint()
    }

    fun showInformation() {
        // Shows only the title cover, marks it as playing, turns on key handling and then shows
        // the controller hint.
        bottomSeekBarCover!!.setCoverVisibility(View.GONE)
        fullMenuCover!!.setCoverVisibility(View.GONE)
        commonCover!!.setCoverVisibility(View.VISIBLE)//全局信息
        commonCover!!.playing = true
        infoShown = true
        restartHideTimer()
    }

    fun hideInformation() {
        bottomSeekBarCover!!.setCoverVisibility(View.VISIBLE)
        fullMenuCover!!.setCoverVisibility(View.GONE)
        commonCover!!.setCoverVisibility(View.GONE)
        commonCover!!.playing = false
        infoShown = false
    }

    /**
     * Returns without effect if any value is null, so a call before onCreate changes nothing.
     */
    fun setVideoData(data: VideoPlayInfo?) {
        if (fullMenuCover == null || commonCover == null || data == null) {
            return
        }
        fullMenuCover!!.setMenuData(data)
        fullMenuCover!!.setDialog(menuDialog)
        // The hint markup highlights in orange the instruction to press the up/down keys to switch
        // videos.
        commonCover!!.setTitles(data.title, "按<font color= \"#FF7700\"> [按上/下键] </font>切换视频")
    }

    override fun onDestroy() {
        super.onDestroy()
        if (commonCover != null) {
            // The null check covers a destroy that happens without onCreate having built the title
            // cover.
            commonCover!!.cancelBottomAnimator()
        }
    }

    override fun onKeyEvent(event: KeyEvent): Boolean {
        if (!infoShown) {
            return false
        }
        val keyCode = event.keyCode
        // Only the first down press of a key changes covers. Repeats and key-up events skip
        // straight to forwarding.
        if (event.action == KeyEvent.ACTION_DOWN && event.repeatCount == 0) {
            when (keyCode) {
                // Back is handled only while the menu is open. Otherwise it falls through to
                // forwarding.
                KeyEvent.KEYCODE_BACK -> if (fullMenuCover!!.isCoverVisible()) {
                    fullMenuCover!!.dismissDialog()
                    fullMenuCover!!.setCoverVisibility(View.GONE)
                    commonCover!!.setCoverVisibility(View.VISIBLE)
                    return true
                }
                // Menu toggles. From the title state it hides the title, shows and focuses the
                // menu, and expands the dialog margin if the dialog is showing. A second press
                // reverses this.
                KeyEvent.KEYCODE_MENU -> if (!fullMenuCover!!.isCoverVisible()) {
                    if (menuDialog != null && menuDialog.isShowing) {
                        menuDialog.setBottomMargin(MenuDialog.EXPANDED_MARGIN)
                    }
                    commonCover!!.setCoverVisibility(View.GONE)
                    fullMenuCover!!.setCoverVisibility(View.VISIBLE)
                    fullMenuCover!!.requestNormalFocus()
                    return true
                } else {
                    fullMenuCover!!.dismissDialog()
                    fullMenuCover!!.setCoverVisibility(View.GONE)
                    commonCover!!.setCoverVisibility(View.VISIBLE)
                    return true
                }
                // The hint is shown again only when the menu is hidden and either the title cover
                // or its bottom part is hidden. There is no return, so the event is still
                // forwarded.
                KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_CENTER -> {
                    if (!fullMenuCover!!.isCoverVisible() && (!commonCover!!.isCoverVisible() || !commonCover!!.isBottomShowing())) {
                        if (menuDialog != null && menuDialog.isShowing) {
                            menuDialog.setBottomMargin(MenuDialog.HALF_MARGIN)
                        }
                        commonCover!!.showControllerWithHint()
                    }
                }
            }
        }
        // The menu cover gets the event first, then the title cover. If neither is visible, the
        // event is not consumed.
        if (fullMenuCover!!.isCoverVisible()) {
            return fullMenuCover!!.dispatchKeyEvent(event)
        } else if (commonCover!!.isCoverVisible()) {
            return commonCover!!.dispatchKeyEvent(event)
        }
        return false
    }

    /**
     * The title cover comes back only in information mode, so a menu hidden after hideInformation
     * leaves the title hidden.
     */
    override fun onMenuHide() {
        if (infoShown) {
            commonCover!!.setCoverVisibility(View.VISIBLE)
        }
    }
}
