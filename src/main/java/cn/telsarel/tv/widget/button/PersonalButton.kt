/*
 * Focusable, clickable text view that draws a red dot over its top-right corner, after its text,
 * while showUpdate(true) is in effect.
 */
package cn.telsarel.tv.widget.button

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** A button of the personal centre; showUpdate(true) marks it with a dot (a new version is out). */
class PersonalButton : AppCompatTextView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    private val dotPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.RED }
    /**
     * Starts false, so no dot is drawn until showUpdate(true) is called.
     */
    private var updateShown = false

    init {
        isFocusable = true
        isClickable = true
    }

    fun showUpdate(show: Boolean) {
        // Redraws only when the flag changes; repeated calls with the same value do nothing.
        if (updateShown != show) {
            updateShown = show
            invalidate()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (updateShown) {
            // The radius is 4 dp in pixels. At density 2 it is 8 px, so the dot's centre sits 16
            // px in from the right edge and 16 px down from the top.
            val radius = resources.displayMetrics.density * 4
            canvas.drawCircle(width - radius * 2, radius * 2, radius, dotPaint)
        }
    }
}
