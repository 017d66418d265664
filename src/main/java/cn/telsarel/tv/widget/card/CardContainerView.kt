/*
 * Relative layout that, while its ad flag is set, paints a translucent box with a white label in
 * the bottom-right corner after its children are drawn. bindIsAd sets that flag and redraws only
 * when it changes. The label's size follows the screen's scaled density.
 */
package cn.telsarel.tv.widget.card

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.widget.RelativeLayout

/** Root of every card layout: focusable, and labelled "广告" in its corner when it shows an ad. */
open class CardContainerView : RelativeLayout {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    private var isAd = false
    private val labelPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        textSize = 12 * resources.displayMetrics.scaledDensity
    }
    /**
     * Black with alpha 0x99, so the content beneath stays partly visible.
     */
    private val labelBackground = Paint().apply { color = 0x99000000.toInt() }

    init {
        isFocusable = true
        setWillNotDraw(false)
    }

    override fun dispatchDraw(canvas: Canvas) {
        // super runs first, so the label is painted over the children.
        super.dispatchDraw(canvas)
        if (isAd) {
            val pad = 4 * resources.displayMetrics.density
            // The box is the text width plus 4 dp of padding on each side. At density 2 the
            // padding is 8 px, so a 24 px wide label gives a 40 px box.
            val w = labelPaint.measureText(AD_LABEL) + 2 * pad
            val h = labelPaint.textSize + 2 * pad
            canvas.drawRect(width - w, height - h, width.toFloat(), height.toFloat(), labelBackground)
            // The baseline is lifted by the padding and the font's descent so the lowest part of
            // the text stays inside the box.
            canvas.drawText(AD_LABEL, width - w + pad, height - pad - labelPaint.descent(), labelPaint)
        }
    }

    companion object {
        private const val AD_LABEL = "广告"

        @JvmStatic
        fun bindIsAd(view: CardContainerView, isAd: Boolean) {
            // Invalidates only when the flag actually changes.
            if (view.isAd != isAd) {
                view.isAd = isAd
                view.invalidate()
            }
        }
    }
}
