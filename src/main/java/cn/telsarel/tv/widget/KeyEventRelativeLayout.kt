/*
 * A RelativeLayout that offers each key event to an optional callback before normal dispatch.
 */
package cn.telsarel.tv.widget

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.widget.RelativeLayout

class KeyEventRelativeLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr) {
    var mOnDispatchEvent : ((event: KeyEvent) -> Boolean)? = null

    init {
        init(context)
    }

    fun setOnDispatchKeyEvent(onDispatchKeyEvent: (event: KeyEvent) -> Boolean) {
        mOnDispatchEvent = onDispatchKeyEvent
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        return if (mOnDispatchEvent != null) {
            // The callback comes first; if it returns true, the event is consumed and super never
            // sees it, and if false, normal child dispatch decides.
            mOnDispatchEvent!!(event) || super.dispatchKeyEvent(event)
        } else {
            super.dispatchKeyEvent(event)
        }
    }

    private fun init(context: Context) {

    }
}
