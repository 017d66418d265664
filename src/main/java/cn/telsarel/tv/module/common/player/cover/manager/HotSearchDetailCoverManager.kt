/*
 * Runs the hot-search detail overlay on the player. On create it builds the cover group with the
 * same mosaic, loading and error covers as the base class, then adds a bottom seek bar, a
 * hot-search cover and a full menu cover. showHotSearch and hideHotSearch swap the hot-search
 * cover and the seek bar and set the active flag that gates key handling and menu-hide
 * restoration. bindPlayInfo fills the covers only after onCreate, and every show picks a fresh
 * random hint.
 */
package cn.telsarel.tv.module.common.player.cover.manager

import android.content.Context
import android.text.Html
import android.view.KeyEvent
import android.view.View
import cn.telsarel.krplayer.controller.ErrorCover
import cn.telsarel.krplayer.controller.LoadingCover
import cn.telsarel.krplayer.controller.MosaicCover
import cn.telsarel.playerbase.receiver.ReceiverGroup
import cn.telsarel.tv.module.common.player.cover.BottomSeekBarCover
import cn.telsarel.tv.module.common.player.cover.FullMenuCover
import cn.telsarel.tv.module.common.player.cover.model.VideoPlayInfo
import cn.telsarel.tv.module.main.hotsearch.detail.cover.HotSearchDetailCover
import cn.telsarel.tv.widget.dialog.MenuDialog
import java.util.Random

class HotSearchDetailCoverManager(context: Context, private val menuDialog: MenuDialog?) : BaseCoverManager(context), FullMenuCover.FullMenuListener {

    private var seekBarCover: BottomSeekBarCover? = null
    private var fullMenuCover: FullMenuCover? = null
    private var hotSearchCover: HotSearchDetailCover? = null

    /**
     * Gates onKeyEvent and onMenuHide; written only by showHotSearch and hideHotSearch.
     */
    private var active: Boolean = false

    // Registers the base covers itself instead of calling super.onCreate()
    override fun onCreate() {
        layerManager = ReceiverGroup(null)
        layerManager!!.addReceiver("mosaic_cover", MosaicCover(context))
        layerManager!!.addReceiver("loading_cover", LoadingCover(context))
        layerManager!!.addReceiver("error_cover", ErrorCover(context))
        // Each cover is built once and re-added if onCreate runs again with a fresh group.
        if (seekBarCover == null) {
            seekBarCover = BottomSeekBarCover(context)
        }
        if (fullMenuCover == null) {
            fullMenuCover = FullMenuCover(context, this)
        }
        if (hotSearchCover == null) {
            hotSearchCover = HotSearchDetailCover(context)
        }

        layerManager!!.addReceiver("control_bottom_seek_bar_cover", seekBarCover)
        layerManager!!.addReceiver("control_common_cover", hotSearchCover)
        layerManager!!.addReceiver("control_full_menu_cover", fullMenuCover)


    }

    /**
     * Hides the seek bar and the menu before showing the hot-search cover, then showRandomHint
     * replaces the hint and sets the play icon.
     */
    fun showHotSearch() {
        seekBarCover!!.setCoverVisibility(View.GONE)
        fullMenuCover!!.setCoverVisibility(View.GONE)

        hotSearchCover!!.setCoverVisibility(View.VISIBLE)
        hotSearchCover!!.playing = true
        active = true
        showRandomHint()
    }

    fun hideHotSearch() {
        seekBarCover!!.setCoverVisibility(View.VISIBLE)
        fullMenuCover!!.setCoverVisibility(View.GONE)

        hotSearchCover!!.setCoverVisibility(View.GONE)
        hotSearchCover!!.playing = false
        active = false
    }

    fun bindPlayInfo(playInfo: VideoPlayInfo?, title: String?, topNoText: String?, position: Int, duration: Int) {
        // Does nothing before onCreate has created the covers or when playInfo is null, so earlier
        // data stays in place.
        if (fullMenuCover != null && hotSearchCover != null) {
            if (playInfo == null) {
                return
            }
            fullMenuCover!!.setMenuData(playInfo)
            fullMenuCover!!.setDialog(menuDialog)

            // The index falls in 0 until hints.size, which for three hints means 0, 1 or 2;
            // showHotSearch later picks again on its own.
            val hint = hints[Random().nextInt(hints.size)]
            hotSearchCover!!.setHintText(Html.fromHtml(hint))
            // A null play title or rank text becomes an empty string, while the separate title
            // argument is passed as given.
            hotSearchCover!!.setTitleText(playInfo.title ?: "")
            hotSearchCover!!.setTitle(title)
            hotSearchCover!!.setTopNoText(topNoText ?: "")
            hotSearchCover!!.updateTimeText(position, duration)
        }
    }

    override fun onDestroy() {
        // Receivers are cleared first, then any running bottom animation on the hot-search cover
        // is cancelled.
        super.onDestroy()
        if (hotSearchCover != null) {
            hotSearchCover!!.cancelBottomAnimator()
        }
    }

    override fun onKeyEvent(event: KeyEvent): Boolean {
        // There is no fallback to the shared player's active state here, so keys pass through
        // whenever the overlay is hidden.
        if (!active) {
            return false
        }
        val keyCode = event.keyCode
        if (event.action == KeyEvent.ACTION_DOWN) {
            // Only first presses reach the switch; repeats and key-up events go straight to the
            // visible cover below.
            if (event.repeatCount == 0) {
                when (keyCode) {
                    // Menu toggles the full menu; closing it also dismisses its dialog and
                    // restores the hot-search cover.
                    KeyEvent.KEYCODE_MENU -> if (!fullMenuCover!!.isCoverVisible()) {
                        if (menuDialog != null && menuDialog.isShowing) {
                            menuDialog.setBottomMargin(MenuDialog.EXPANDED_MARGIN)
                        }
                        hotSearchCover!!.setCoverVisibility(View.GONE)
                        fullMenuCover!!.setCoverVisibility(View.VISIBLE)
                        fullMenuCover!!.requestNormalFocus()
                        return true
                    } else {
                        fullMenuCover!!.dismissDialog()
                        fullMenuCover!!.setCoverVisibility(View.GONE)
                        hotSearchCover!!.setCoverVisibility(View.VISIBLE)
                        return true
                    }
                    // Not consumed here: the key still goes on to the visible cover below
                    KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_LEFT -> if (!fullMenuCover!!.isCoverVisible() && !(hotSearchCover!!.isCoverVisible() && hotSearchCover!!.isBottomShowing())) {
                        if (menuDialog != null && menuDialog.isShowing) {
                            menuDialog.setBottomMargin(MenuDialog.HALF_MARGIN)
                        }
                        hotSearchCover!!.scheduleSeek()
                    }
                    // Back is consumed only to close the menu; otherwise it is dispatched to the
                    // visible cover.
                    KeyEvent.KEYCODE_BACK -> if (fullMenuCover!!.isCoverVisible()) {
                        fullMenuCover!!.dismissDialog()
                        fullMenuCover!!.setCoverVisibility(View.GONE)
                        hotSearchCover!!.setCoverVisibility(View.VISIBLE)
                        return true
                    }
                    else -> {
                    }
                }
            }
        }

        // The full menu gets keys first, and if neither cover is visible the key is left
        // unconsumed.
        if (fullMenuCover!!.isCoverVisible()) {
            return fullMenuCover!!.dispatchKeyEvent(event)
        }
        return if (hotSearchCover!!.isCoverVisible()) {
            hotSearchCover!!.dispatchKeyEvent(event)
        } else false

    }

    private fun showRandomHint() {
        val hint = hints[Random().nextInt(hints.size)]
        hotSearchCover!!.setHintText(Html.fromHtml(hint))
        hotSearchCover!!.setPlayIcon(true)
    }

    /**
     * Reads the menu cover directly, so it expects onCreate to have run.
     */
    val isFullMenuShowing: Boolean
        get() = fullMenuCover!!.isCoverVisible()

    /**
     * FullMenuCover calls this when the menu hides; it restores the hot-search cover only while
     * the overlay is active.
     */
    override fun onMenuHide() {
        if (active) {
            hotSearchCover!!.setCoverVisibility(View.VISIBLE)
        }
    }

    companion object Factory {

        /**
         * HTML hint strings with colored key names, rendered through Html.fromHtml; one is chosen
         * at random on each bind and on each show.
         */
        private val hints = arrayOf("按&nbsp;<font color= \"#FF7700\">[按上/下键]</font>&nbsp;切换视频", "双击&nbsp;<font color= \"#FF7700\">[按上/下键]</font>&nbsp;切换热搜", "长按&nbsp;<font color= \"#FF7700\">[确认键]</font>&nbsp;查看榜单")
    }

}
