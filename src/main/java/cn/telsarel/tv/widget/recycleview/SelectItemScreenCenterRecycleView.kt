/*
 * A TvRecyclerView that shifts its focus-scroll offsets by half the difference between the screen
 * height and its own height. This places the selected item against the screen rather than against
 * the view. An optional OffsetCallback can further adjust item bounds and the computed scroll
 * offset. With no callback set, only the screen-height shift applies.
 */
package cn.telsarel.tv.widget.recycleview

import android.content.Context
import android.content.res.Resources
import android.graphics.Rect
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.View
import cn.telsarel.tvrecyclerview.widget.TvRecyclerView

open class SelectItemScreenCenterRecycleView<T : SelectItemScreenCenterRecycleView.OffsetCallback> : TvRecyclerView {
    /**
     * Generic so subclasses can hold a typed callback; null turns off both callback adjustments.
     */
    var callback: T? = null

    constructor(context: Context?) : super(context)

    constructor(context: Context?, set: AttributeSet?) : super(context, set)

    constructor(context: Context?, set: AttributeSet?, i: Int) : super(context, set, i)

    protected open fun init() {

    }

    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        super.onMeasure(widthSpec, heightSpec)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
    }

    override fun getDecoratedBoundsWithMargins(view: View, outBounds: Rect) {
        super.getDecoratedBoundsWithMargins(view, outBounds)
        // Runs after super, so the callback edits bounds the base class has already filled.
        callback?.adjustBounds(view, outBounds)
    }

    override fun calculateSelectedItemOffsetStart(child: View, rect: Rect): Int {
        // With a 1080px screen and a 600px view, (1080 - 600) / 2 = 240 is subtracted here and
        // added at the end; a view taller than the screen reverses the sign.
        return super.calculateSelectedItemOffsetStart(child, rect) - (getScreenHeight() - height) / 2
    }

    override fun calculateSelectedItemOffsetEnd(child: View, rect: Rect): Int {
        return super.calculateSelectedItemOffsetEnd(child, rect) + (getScreenHeight() - height) / 2
    }

    override fun computeScrollOffset(start: Int, end: Int, offset: Int, extent: Int): Int {
        var v: Int = super.computeScrollOffset(start, end, offset, extent)
        if (callback != null) {
            v += callback!!.adjustScrollOffset(v)
        }
        return v
    }

    /**
     * Returns 0 without a context, which makes the shift minus half the view height.
     */
    private fun getScreenHeight(): Int {
        if (getContext() != null) {
            val context = getContext()
            val resources: Resources = context.resources
            val displayMetrics: DisplayMetrics = resources.displayMetrics
            return displayMetrics.heightPixels
        }
        return 0
    }

    interface OffsetCallback {
        /**
         * 调整控件的焦点区域
         */
        fun adjustBounds(view: View?, outBounds: Rect?)

        /**
         * 调整滚动偏移, 返回值会叠加到计算出的偏移上
         */
        fun adjustScrollOffset(offset: Int): Int
    }
}
