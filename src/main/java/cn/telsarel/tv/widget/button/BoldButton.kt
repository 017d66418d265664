/*
 * Button whose typeface is made bold once at creation, whichever constructor is used.
 */
package cn.telsarel.tv.widget.button

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton

/** A button with bold text. */
class BoldButton : AppCompatButton {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    init {
        // Keeps the current typeface family and only adds the bold style; a later setTypeface call
        // can replace it.
        setTypeface(typeface, Typeface.BOLD)
    }
}
