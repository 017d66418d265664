/*
 * A LinearLayout clipped to a rounded outline by OutlineUtils.applyRoundOutline, with the radius
 * and corner type taken from XML attributes or from setRadius.
 */
package cn.telsarel.tv.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import cn.telsarel.tv.R
import cn.telsarel.tv.tools.OutlineUtils
import cn.telsarel.util.ScreenAdapter

/**
 * 描述：具有圆角的布局
 */
class CornerLinearLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {
    init {
        init(context, attrs)
    }

    private fun init(context: Context, attrs: AttributeSet?) {
        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.corner_view)
            // The XML value is already a dimension in pixels and is truncated to Int; when the
            // attribute is absent it falls back to spToPx(8f).
            val radius = typedArray.getDimension(0,
                                                 ScreenAdapter.getInstance().spToPx(8f)).toInt()
            val cornerType = typedArray.getInteger(1, 0)
            typedArray.recycle()

            // Corner types outside 1..4 collapse to 0; with no attributes at all, no outline is
            // applied at construction.
            OutlineUtils.applyRoundOutline(this, radius, if (cornerType in 1..4) cornerType else 0)
        }
    }

    /**
     * Here the radius passes through spToPx first, unlike the XML value, and any corner outside
     * 1..4 is sent as 0.
     */
    fun setRadius(radius: Int, corner: Int) {
        when (corner) {
            1 -> OutlineUtils.applyRoundOutline(this, ScreenAdapter.getInstance().spToPx(radius.toFloat()).toInt(), 1)
            2 -> OutlineUtils.applyRoundOutline(this, ScreenAdapter.getInstance().spToPx(radius.toFloat()).toInt(), 2)
            3 -> OutlineUtils.applyRoundOutline(this, ScreenAdapter.getInstance().spToPx(radius.toFloat()).toInt(), 3)
            4 -> OutlineUtils.applyRoundOutline(this, ScreenAdapter.getInstance().spToPx(radius.toFloat()).toInt(), 4)
            else -> OutlineUtils.applyRoundOutline(this, ScreenAdapter.getInstance().spToPx(radius.toFloat()).toInt(), 0)
        }
    }
}
