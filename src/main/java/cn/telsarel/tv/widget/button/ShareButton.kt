/*
 * Plain button with all three view constructors, so it can be built in code or from layout XML,
 * with or without a default style attribute.
 */
package cn.telsarel.tv.widget.button

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton

/** The buttons of the upgrade and share dialogs. */
class ShareButton : AppCompatButton {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
}
