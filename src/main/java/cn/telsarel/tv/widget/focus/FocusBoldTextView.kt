/*
 * A text view that turns bold while selected and ties selection to focus. Focusing it makes the
 * text bold, and losing focus returns it to the default typeface.
 */
package cn.telsarel.tv.widget.focus

import android.content.Context
import android.graphics.Rect
import android.graphics.Typeface
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class FocusBoldTextView : AppCompatTextView {
    constructor(context: Context?) : super(context!!) {}

    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs) {}

    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(context!!, attrs, defStyle) {}

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        // isSelected is read after super, so the typeface follows the state actually stored.
        setTypeface(if (isSelected) Typeface.DEFAULT_BOLD else Typeface.DEFAULT)
    }

    override fun onFocusChanged(gainFocus: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect)
        isSelected = gainFocus
    }
}
