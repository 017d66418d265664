/*
 * Full-screen menu cover: setMenuData loads a VideoPlayInfo into the bound menu widget and title
 * and makes this cover the widget's listener. After that, keys that arrive while the cover is
 * visible go to the widget and restart an 8 s auto-hide timer. Resolution and speed choices come
 * back through OnRatioSelectListener; each is applied as a receiver event or a speed setter, then
 * the cover hides and a confirmation appears on the MenuDialog passed to setDialog. The binding
 * exists only after onCreateCoverView, so the widget setters need the cover view created first,
 * and selections need setDialog called beforehand.
 */
package cn.telsarel.tv.module.common.player.cover

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.os.Message
import android.view.KeyEvent
import android.view.View
import androidx.databinding.DataBindingUtil
import cn.telsarel.krplayer.play.PlayerAssist
import cn.telsarel.playerbase.cover.BaseCover
import cn.telsarel.playerbase.event.OnCoverEventListener
import cn.telsarel.playerbase.input.KeyEventHandler
import cn.telsarel.tv.R
import cn.telsarel.tv.databinding.PlayerTopBarBinding
import cn.telsarel.tv.module.common.player.cover.model.VideoPlayInfo
import cn.telsarel.tv.module.common.player.cover.widget.MenuWidget
import cn.telsarel.tv.module.common.player.cover.widget.OnRatioSelectListener
import cn.telsarel.tv.widget.dialog.MenuDialog
import cn.telsarel.util.WeakHandler

class FullMenuCover(context: Context, private val listener: FullMenuListener?) : BaseCover(context), OnCoverEventListener, OnRatioSelectListener, KeyEventHandler {
    /**
     * While this is null, dispatchKeyEvent lets every key through unhandled.
     */
    private var menuData: VideoPlayInfo? = null
    private var binding: PlayerTopBarBinding? = null

    fun setMenuData(menuData: VideoPlayInfo?) {
        // A null argument is ignored and leaves the earlier menu data in place.
        if (menuData == null) {
            return
        }
        this.menuData = menuData
        binding!!.menuWidget.setOnMenuWidgetListener(this)
        binding!!.menuWidget.initMenuData(menuData)
        binding!!.videoTitle.text = menuData.title
    }

    fun requestNormalFocus() {
        binding!!.menuWidget.setNormalFocus()
    }

    fun dismissDialog() {
        // Instead of closing the dialog, moves a showing one to the collapsed bottom margin; a
        // null or hidden dialog is left as is.
        dialog?.let {
            if (it.isShowing) {
                it.setBottomMargin(MenuDialog.COLLAPSED_MARGIN)
            }
        }
    }

    override fun onCoverDetachedToWindow() {
        super.onCoverDetachedToWindow()
        // Drops any pending tip-hide message once the cover leaves the window.
        handler.removeMessages(HIDE_TIP_MSG)
    }

    override fun onCreateCoverView(context: Context): View {
        val view = View.inflate(getContext(), R.layout.cover_full_menu, null)
        binding = DataBindingUtil.bind(view)
        return view
    }

    override fun onPlayerEvent(code: Int, bundle: Bundle?) {
        when (code) {
            -99014 -> {
                val stateGetter = playerStateGetter
                // For event -99014, playback resumes only when the state getter reports 4; event
                // -99016 restores normal speed.
                if (stateGetter!!.state == 4) {
                    requestResume(null)
                }
            }
            -99016 -> setSpeedNormal()
        }
    }

    override fun onCoverEvent(code: Int, bundle: Bundle?) {

    }

    override fun onCoverExtraEvent(code: Int, bundle: Bundle?) {
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (menuData == null || !PlayerAssist.getInstance().isInPlaybackState ) {
            return false
        }
        // A hidden cover passes keys on; while the cover is visible, the widget's return value
        // decides whether the key is consumed.
        if (isCoverVisible()) {
            // restart the 8 s auto-hide timer on every key
            handler.removeMessages(AUTO_HIDE_MSG)
            handler.sendEmptyMessageDelayed(AUTO_HIDE_MSG, 8000L)
            return binding!!.menuWidget.dispatchInnerKeyEvent(event)
        }
        return false
    }

    private var dialog: MenuDialog? = null

    override fun onResolutionSelected(resolution: String?, resolutionName: String?) {
        val bundle = Bundle()
        bundle.putString("string_data", resolution)
        // Receivers get the chosen resolution as event -127 under the key string_data; the cover
        // then hides and the dialog shows the resolution name.
        notifyReceiverEvent(-127, bundle)
        setCoverVisibility(View.GONE)
        dialog!!.showWithColors("已切换至 ", resolutionName, Color.parseColor("#FFFFFF"),
                Color.parseColor("#FF7700"))
    }

    override fun onScaleChanged(scale: Float) {
        requestResume(null)
        // Only the five listed scales map to a speed setter; any other value, e.g. 0.75, changes
        // no speed but still hides the cover and shows 0.75X.
        when (scale) {
            1.0f -> setSpeedNormal()
            1.25f -> setSpeed125()
            1.5f -> setSpeed150()
            2.0f -> setSpeed200()
            0.5f -> setSpeedHalf()
        }
        setCoverVisibility(View.GONE)
        dialog!!.showWithAfterText("已切换至 ", "${scale}X", " 播放倍数", Color.parseColor("#FFFFFF"),
                Color.parseColor("#FF7700"), Color.parseColor("#FFFFFF"))
    }

    fun setNotifyMenuClickListener(listener: MenuWidget.FollowChangeListener?) {
        binding!!.menuWidget.setOnNotifyMenuClick(listener)
    }

    fun setFollowedUi(followedUi: Int) {
        binding!!.menuWidget.setFollowedUi(followedUi)
    }

    fun setDialog(dialog: MenuDialog?) {
        this.dialog = dialog
    }

    interface FullMenuListener {
        fun onMenuHide()
    }

    /**
     * AUTO_HIDE_MSG hides the cover and also notifies FullMenuListener, so the host learns that
     * the menu closed after 8 s without keys.
     */
    @SuppressLint("HandlerLeak")
    private val handler: WeakHandler<FullMenuCover> = object : WeakHandler<FullMenuCover>(this) {
        override fun handleHookMessage(t: FullMenuCover, msg: Message) {
            when (msg.what) {
                AUTO_HIDE_MSG -> {
                    setCoverVisibility(View.GONE)
                    listener?.onMenuHide()
                }
                HIDE_TIP_MSG -> {
                    val bc = binding
                    bc!!.leftBottomHint.visibility = View.GONE
                }
                else -> {
                }
            }
        }
    }

    companion object {
        private const val HIDE_TIP_MSG = 101
        private const val AUTO_HIDE_MSG = 1000
    }
}
