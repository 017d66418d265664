/*
 * Manages four covers: seek bar, interactive, full menu and title. ensureCovers creates any
 * missing cover and registers each key that layerManager does not already hold, so both onCreate
 * and onResume can call it without adding a cover twice. menuMode is set by showMenuMode and
 * hideMenuMode, applied again on resume, and it gates onKeyEvent. bindData sends the video info to
 * the interactive, menu and title covers and keeps it so refreshAuthorHint can reset the title
 * later. In menu mode, Menu or Down opens the menu cover and Back or Menu closes it. Events then
 * go to the menu cover, else the interactive cover, else the title cover.
 */
package cn.telsarel.tv.module.common.player.cover.manager

import android.content.Context
import android.view.KeyEvent
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import cn.telsarel.tv.bean.CardDetailBean.InteractiveBean
import cn.telsarel.tv.module.common.player.cover.BottomSeekBarCover
import cn.telsarel.tv.module.common.player.cover.FullMenuCover
import cn.telsarel.tv.module.common.player.cover.InteractiveCover
import cn.telsarel.tv.module.common.player.cover.TitleCover
import cn.telsarel.tv.module.common.player.cover.model.VideoPlayInfo
import cn.telsarel.tv.module.common.player.cover.widget.MenuWidget
import cn.telsarel.tv.widget.dialog.MenuDialog

class PlayCoverManager(context: Context, private val menuDialog: MenuDialog?) : BaseCoverManager(context), TitleCover.TitleBackListener, FullMenuCover.FullMenuListener {
    companion object {
        fun create(context: Context, menuDialog: MenuDialog?): PlayCoverManager {
            return PlayCoverManager(context, menuDialog)
        }
    }

    private var bottomSeekBarCover: BottomSeekBarCover? = null// 底部进度条
    private var interactiveCover: InteractiveCover? = null// 互动
    private var fullMenuCover: FullMenuCover? = null// 菜单选择项
    private var commonCover: TitleCover? = null // 播放标题
    /**
     * Kept across pauses so onResume can put back the same visible state.
     */
    private var menuMode: Boolean = false
    /**
     * Set only by bindData, and only when the menu cover exists and data is non-null.
     */
    private var videoData: VideoPlayInfo? = null

    /**
     * Each step is skipped while its cover is still null or data is null, so calling this before
     * onCreate stores nothing, not even videoData.
     */
    fun bindData(data: VideoPlayInfo?, interactive: InteractiveBean?, listener: MenuWidget.FollowChangeListener?) {
        if (interactiveCover != null && data != null) {
            interactiveCover!!.showInteractive(interactive, data.videoId)
        }

        if (fullMenuCover != null && data != null) {
            this.videoData = data
            fullMenuCover!!.setMenuData(data)
            fullMenuCover!!.setDialog(menuDialog)
            fullMenuCover!!.setNotifyMenuClickListener(listener)
        }

        if (commonCover != null && data != null) {
            // The hint tells the user to press the Menu key or the Down key to see the author.
            commonCover!!.setTitles(data.title, "按<font color= \"#FF7700\"> [菜单键] </font>或<font color= \"#FF7700\"> [下键] </font>查看作者")
            commonCover!!.setBackListener(this)
        }
    }

    fun setInteractiveIndex(index: Int) {
        // Does nothing until the menu cover has been created.
        fullMenuCover?.setFollowedUi(index)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    protected fun onResume() {
        ensureCovers()
        if (menuMode) {
            showMenuMode()
        } else {
            hideMenuMode()
        }
    }

    override fun onCreate() {
        super.onCreate()
        ensureCovers()
    }

    private fun ensureCovers() {
        // Without a layerManager, no covers are created or registered.
        if (layerManager == null ) {
            return
        }
        if (bottomSeekBarCover == null) {
            bottomSeekBarCover = BottomSeekBarCover(context)
        }
        if (interactiveCover == null) {
            interactiveCover = InteractiveCover(context)
        }
        if (fullMenuCover == null) {
            fullMenuCover = FullMenuCover(context, this)
        }
        if (commonCover == null) {
            commonCover = TitleCover(context)
        }
        // Each lookup by key comes before the add, so repeated calls leave one receiver per key.
        if (layerManager!!.getReceiver<BottomSeekBarCover>("control_bottom_seek_bar_cover") == null) {
            layerManager!!.addReceiver("control_bottom_seek_bar_cover", bottomSeekBarCover!!)
        }
        if (layerManager!!.getReceiver<InteractiveCover>("key_interactive_cover") == null) {
            layerManager!!.addReceiver("key_interactive_cover", interactiveCover!!)
        }
        if (layerManager!!.getReceiver<TitleCover>("control_common_cover") == null) {
            layerManager!!.addReceiver("control_common_cover", commonCover!!)
        }
        if (layerManager!!.getReceiver<FullMenuCover>("control_full_menu_cover") == null) {
            layerManager!!.addReceiver("control_full_menu_cover", fullMenuCover!!)
        }
    }

    /**
     * Shows only the title cover and enables interaction on the hidden interactive cover. menuMode
     * is set before refreshAuthorHint redraws the title.
     */
    fun showMenuMode() {
        bottomSeekBarCover!!.setCoverVisibility(View.GONE)
        interactiveCover!!.setCoverVisibility(View.GONE)
        fullMenuCover!!.setCoverVisibility(View.GONE)
        commonCover!!.setCoverVisibility(View.VISIBLE)
        interactiveCover!!.setInteractiveEnabled(true)
        commonCover!!.playing = true
        menuMode = true
        refreshAuthorHint()
    }

    /**
     * Returns to the plain playback view with only the seek bar visible, and turns off interaction
     * and key handling.
     */
    fun hideMenuMode() {
        bottomSeekBarCover!!.setCoverVisibility(View.VISIBLE)
        interactiveCover!!.setCoverVisibility(View.GONE)
        fullMenuCover!!.setCoverVisibility(View.GONE)
        commonCover!!.setCoverVisibility(View.GONE)
        interactiveCover!!.setInteractiveEnabled(false)
        commonCover!!.playing = false
        menuMode = false
    }

    /**
     * Titles are reset only when videoData is known, but the controller hint is shown either way.
     */
    fun refreshAuthorHint() {
        if (commonCover != null ) {
            if (videoData != null) {
                commonCover!!.setTitles(videoData!!.title, "按<font color= \"#FF7700\"> [菜单键] </font>或<font color= \"#FF7700\"> [下键] </font>查看作者")
            }
            commonCover!!.showControllerWithHint()
        }
    }

    /**
     * This reports whether the full menu cover is visible, and is false before that cover exists.
     */
    val isInteractiveShown: Boolean
        get() = fullMenuCover != null && fullMenuCover!!.isCoverVisible()

    /**
     * True only when the title cover and its bottom part are both showing.
     */
    val isCommonHintShown: Boolean
        get() = commonCover != null && commonCover!!.isCoverVisible() && commonCover!!.isBottomShowing()

    override fun onKeyEvent(event: KeyEvent): Boolean {
        if (!menuMode) {
            return false
        }
        val keyCode = event.keyCode
        if (event.action == KeyEvent.ACTION_DOWN && event.repeatCount == 0) {
            when (keyCode) {
                KeyEvent.KEYCODE_BACK -> if (fullMenuCover!!.isCoverVisible()) {
                    fullMenuCover!!.dismissDialog()
                    fullMenuCover!!.setCoverVisibility(View.GONE)
                    commonCover!!.setCoverVisibility(View.VISIBLE)
                    return true
                }
                // When the menu is already open, Menu closes it: the title is shown first, then
                // the menu is hidden and its dialog dismissed.
                KeyEvent.KEYCODE_MENU -> if (!fullMenuCover!!.isCoverVisible()) {
                    if (menuDialog != null && menuDialog.isShowing) {
                        menuDialog.setBottomMargin(MenuDialog.EXPANDED_MARGIN)
                    }
                    commonCover!!.setCoverVisibility(View.GONE)
                    fullMenuCover!!.setCoverVisibility(View.VISIBLE)
                    fullMenuCover!!.requestNormalFocus()
                    return true
                } else {
                    commonCover!!.setCoverVisibility(View.VISIBLE)
                    fullMenuCover!!.setCoverVisibility(View.GONE)
                    fullMenuCover!!.dismissDialog()
                    return true
                }
                // Down only opens the menu. With the menu already open, Down falls through and is
                // passed to the menu cover.
                KeyEvent.KEYCODE_DPAD_DOWN -> {
                    if (!fullMenuCover!!.isCoverVisible()) {
                        if (menuDialog != null && menuDialog.isShowing) {
                            menuDialog.setBottomMargin(MenuDialog.EXPANDED_MARGIN)
                        }
                        commonCover!!.setCoverVisibility(View.GONE)
                        fullMenuCover!!.setCoverVisibility(View.VISIBLE)
                        fullMenuCover!!.requestNormalFocus()
                        return true
                    }
                }
                // The event is not consumed here, so it still reaches the dispatch below.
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
        // When the menu is visible, it alone gets the event. Otherwise the interactive cover is
        // asked first whatever its visibility, and then the visible title cover.
        if (fullMenuCover!!.isCoverVisible()) {
            return fullMenuCover!!.dispatchKeyEvent(event)
        } else {
            if (interactiveCover!!.dispatchKeyEvent(event)) {
                return true
            }
            if (commonCover!!.isCoverVisible()) {
                return commonCover!!.dispatchKeyEvent(event)
            }
        }
        return false
    }

    /**
     * Collapses the dialog margin only when the dialog is showing and the menu cover is closed.
     * Nothing is returned or consumed here.
     */
    override fun onBackPressed() {
        if (menuDialog != null && menuDialog.isShowing) {
            if (fullMenuCover != null && !fullMenuCover!!.isCoverVisible()) {
                menuDialog.setBottomMargin(MenuDialog.COLLAPSED_MARGIN)
            }
        }
    }

    /**
     * The title cover is shown again only while menu mode is on.
     */
    override fun onMenuHide() {
        if (menuMode) {
            commonCover!!.setCoverVisibility(View.VISIBLE)
        }
    }
}
