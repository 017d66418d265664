/*
 * A layout that routes remote key events for the play area. While a Callback is set and accepts
 * keys, a fresh up or down press is reported to it, and the event then goes to the player
 * container found by id. Otherwise the layout's normal dispatch handles it. dispatchViewKeyEvent
 * is not an override of dispatchKeyEvent, so the owner must call it.
 */
package cn.telsarel.tv.module.main.information.view

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import androidx.constraintlayout.widget.ConstraintLayout
import cn.telsarel.krplayer.play.KrPlayContainerView
import cn.telsarel.tv.R

class InformationPlayLayoutView : ConstraintLayout {
    constructor(context: Context?) : super(context!!) {}
    constructor(context: Context?, set: AttributeSet?) : super(context!!, set) {}
    constructor(context: Context?, set: AttributeSet?, i: Int) : super(
        context!!,
        set,
        i
    ) {
    }

    interface Callback {
        fun acceptKeyEvent(): Boolean
        fun onUpPressed()
        fun onDownPressed()
    }

    private var callback: Callback? = null

    fun setCallback(callback: Callback?) {
        this.callback = callback
    }

    // while the callback accepts key events, up/down are reported and the event goes to the player
    fun dispatchViewKeyEvent(event: KeyEvent?): Boolean {
        if (event == null) {
            return super.dispatchKeyEvent(event)
        }
        val callback = callback
        if (callback == null || !callback.acceptKeyEvent()) {
            return super.dispatchKeyEvent(event)
        }
        // Checking repeatCount 0 limits reports to the first down event of a press, so holding the
        // key does not fire the callback again.
        if (event.action == KeyEvent.ACTION_DOWN && event.repeatCount == 0) {
            if (event.keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                callback.onUpPressed()
            } else if (event.keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                callback.onDownPressed()
            }
        }
        val playContainer = findViewById<KrPlayContainerView>(R.id.info_play_container)
        return if (playContainer!=null) {
            playContainer.dispatchKeyEvent(event)
        } else {
            super.dispatchKeyEvent(event)
        }
    }
}
