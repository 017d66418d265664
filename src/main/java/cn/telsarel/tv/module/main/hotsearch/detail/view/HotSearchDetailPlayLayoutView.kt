/*
 * Routes remote keys for a play area while its PlayCallback reports playback as active. Up, down
 * and center keys go to a KeyPressHandler, which is created on attach and released on detach. It
 * calls back here with long presses, single clicks and double presses, and these are mapped to
 * PlayCallback actions. All other keys are forwarded to the player container, which is found by
 * id, and focus is mirrored into the selected state.
 */
package cn.telsarel.tv.module.main.hotsearch.detail.view

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.KeyEvent
import androidx.constraintlayout.widget.ConstraintLayout
import cn.telsarel.krplayer.play.KrPlayContainerView
import cn.telsarel.tv.R
import cn.telsarel.tv.module.main.hotsearch.detail.key.KeyPressHandler

class HotSearchDetailPlayLayoutView : ConstraintLayout, KeyPressHandler.KeyListener {

    private var callback: PlayCallback? = null
    private var krPlayContainerView: KrPlayContainerView? = null
    private var keyUtil: KeyPressHandler? = null

    constructor(context: Context?) : super(context!!)
    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context!!, attrs, defStyleAttr)

    fun setCallback(callback: PlayCallback?) {
        this.callback = callback
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        keyUtil = KeyPressHandler(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        keyUtil?.release()
    }

    override fun onFocusChanged(gainFocus: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect)
        isSelected = gainFocus
    }

    /**
     * Returns true when the key was consumed. With no callback, or with playback inactive, nothing
     * is handled and the caller gets false.
     */
    fun dispatchViewKeyEvent(event: KeyEvent): Boolean {
        callback?.let {
            if (it.isPlayActive) {
                if (event.keyCode == KeyEvent.KEYCODE_DPAD_UP
                    || event.keyCode == KeyEvent.KEYCODE_DPAD_DOWN
                    || isCenterKeyCode(event.keyCode)
                ) {
                    // Once keyUtil exists, up, down and center keys are consumed here even when no
                    // gesture results, so the player container never sees them directly.
                    keyUtil?.let {
                        it.onKeyEvent(event)
                        return true
                    }
                }
                // Looked up lazily by id and kept after the first successful lookup.
                if (krPlayContainerView == null) {
                    krPlayContainerView = findViewById(R.id.info_play_container)
                }
                krPlayContainerView?.let {
                    if (it.dispatchKeyEvent(event)) {
                        return true
                    }
                }
            }
        }
        return false
    }

    override fun longPress(keyCode: Int) {
        // Only center or enter has a long-press action, so long presses on up or down do nothing.
        if (isCenterKeyCode(keyCode)) {
            callback?.onCenterLongPress()
        }
    }

    override fun singleClick(keyCode: Int) {
        callback?.let {
            if (keyCode == KeyEvent.KEYCODE_DPAD_UP) { // 上键
                it.onUpPress()
                return
            }
            if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) { // 下键
                it.onDownPress()
                return
            }
            // A center click is replayed to the player as a synthetic ACTION_DOWN only, with no
            // matching ACTION_UP.
            if (isCenterKeyCode(keyCode)) {
                if (krPlayContainerView == null) {
                    krPlayContainerView = findViewById(R.id.info_play_container)
                }
                krPlayContainerView?.let {
                    val downEvent = KeyEvent(KeyEvent.ACTION_DOWN, keyCode)
                    krPlayContainerView!!.dispatchKeyEvent(downEvent)
                }
            }
        }
    }

    override fun doublePress(keyCode: Int) {
        // A double up opens the index panel and a double down calls onDoubleDownPress, while a
        // double center press has no action.
        callback?.let {
            if (keyCode == KeyEvent.KEYCODE_DPAD_UP) { // 上键
                it.showIndexPanel(true)
                return
            }
            if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) { // 下键
                it.onDoubleDownPress()
                return
            }
        }
    }

    private fun isCenterKeyCode(keyCode: Int): Boolean {
        return keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER
    }

    interface PlayCallback {
        val isPlayActive: Boolean
        fun showIndexPanel(visible: Boolean)
        fun onDownPress()
        fun onUpPress()
        fun onDoubleDownPress()
        fun onCenterLongPress()
    }
}
