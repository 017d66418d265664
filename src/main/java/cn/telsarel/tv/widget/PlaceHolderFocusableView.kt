/*
 * Provides a view that can take focus, by D-pad or in touch mode, only until it first loses focus.
 * After that both focusable flags stay false, so focus search passes over it.
 */
package cn.telsarel.tv.widget

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View

/**
 * A focusable placeholder view that stops being focusable once it loses focus.
 */
class PlaceHolderFocusableView : View {

    constructor(context: Context?) : super(context) {
        init()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }

    private fun init() {
        isFocusable = true
        isFocusableInTouchMode = true
    }

    override fun onFocusChanged(gainFocus: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect)
        // Nothing here sets the flags back to true, so making the view focusable again means
        // calling the setters from outside.
        if (!gainFocus) {
            isFocusable = false
            isFocusableInTouchMode = false
        }
    }
}
