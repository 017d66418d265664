/*
 * Text view made into a button: init makes it focusable and clickable for every constructor.
 */
package cn.telsarel.tv.widget.button

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** A focusable text button; its icon is a compound drawable. */
class CommonButton : AppCompatTextView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    init {
        // Focusable lets key navigation reach it; clickable lets it take clicks and show its
        // pressed state.
        isFocusable = true
        isClickable = true
    }
}
