/*
 * Each focus change first sets the selected state and then calls the single listener, so the
 * listener already sees isSelected matching the focus.
 */
package cn.telsarel.tv.module.main.search.result.view

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.widget.FrameLayout

/** A result card: focusable, selected while focused, and tells one listener about its focus. */
class SearchResultItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    /**
     * Only one listener is kept: setting another replaces it, and null removes it.
     */
    private var focusListener: OnFocusChangeListener? = null

    init {
        isFocusable = true
    }

    fun setOnMyFocusChangeListener(listener: OnFocusChangeListener?) {
        focusListener = listener
    }

    override fun onFocusChanged(gainFocus: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        // super runs first so the platform's own focus handling happens before selection changes.
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect)
        isSelected = gainFocus
        focusListener?.onFocusChange(this, gainFocus)
    }
}
