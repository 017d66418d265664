package cn.telsarel.tv.module.main.smallvideo.view

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import cn.telsarel.tvrecyclerview.widget.TvRecyclerView

/**
 * Extends TvRecyclerView so that smooth scrolls always use a linear interpolator and focus moves
 * are limited to one per interval milliseconds. An optional Callback is told about each smooth
 * scroll and decorated-bounds query. It can also shift the start and end offsets of the selected
 * item and the computed scroll offset. Its adjust methods return a delta that is added to the
 * value computed by the superclass, so returning 0 leaves the behaviour unchanged.
 */
class SmallVideoRecycleView : TvRecyclerView {
    private var curTime: Long = 0
    private var callback: Callback? = null

    constructor(context: Context?) : super(context) {
        init()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        init()
    }

    override fun smoothScrollBy(dx: Int, dy: Int) {
        // The callback is notified after the scroll has started, with the same dx and dy.
        smoothScrollBy(dx, dy, LinearInterpolator())
        if (null != callback) {
            callback!!.onSmoothScrollBy(dx, dy)
        }
    }

    // 焦点查找间隔不足 interval 毫秒时忽略
    override fun focusSearch(focused: View, direction: Int): View? {
        // Returning null means no view is found, so the focus stays where it is. curTime changes
        // only on an accepted search, so the window counts from the last accepted move. For
        // example, a search accepted at 0ms is followed by a rejected one at 600ms and an accepted
        // one at 1000ms.
        if (System.currentTimeMillis() - curTime < interval) {
            return null
        }
        curTime = System.currentTimeMillis()
        return super.focusSearch(focused, direction)
    }

    fun setCallback(callback: Callback?) {
        this.callback = callback
    }

    interface Callback {
        fun onSmoothScrollBy(dx: Int, dy: Int)
        fun onDecoratedBounds(view: View, bounds: Rect)
        fun adjustScrollOffset(offset: Int): Int
        fun adjustOffsetStart(start: Int): Int
        fun adjustOffsetEnd(end: Int): Int
    }

    override fun getDecoratedBoundsWithMargins(view: View, outBounds: Rect) {
        super.getDecoratedBoundsWithMargins(view, outBounds)
        if (null != callback) {
            // The callback gets the same Rect the superclass filled and may change it in place.
            callback!!.onDecoratedBounds(view, outBounds)
        }
    }

    override fun calculateSelectedItemOffsetStart(child: View, rect: Rect): Int {
        var start: Int = super.calculateSelectedItemOffsetStart(child, rect)
        start = if (null != callback) {
            // The callback's result is added, not used in place of the value: a super start of 40
            // and an adjustment of -10 give 30.
            start + callback!!.adjustOffsetStart(start)
        } else {
            start
        }
        return start
    }

    override fun calculateSelectedItemOffsetEnd(child: View, rect: Rect): Int {
        var end: Int = super.calculateSelectedItemOffsetEnd(child, rect)
        end = if (null != callback) {
            end + callback!!.adjustOffsetEnd(end)
        } else {
            end
        }
        return end
    }

    override fun computeScrollOffset(
        fixedPos: Int,
        allPos: Int,
        minPos: Int,
        maxPos: Int
    ): Int {
        var scrollOffset: Int = super.computeScrollOffset(fixedPos, allPos, minPos, maxPos)
        scrollOffset = if (null != callback) {
            // The same delta rule applies here: the callback's value is added to the superclass
            // scroll offset.
            scrollOffset + callback!!.adjustScrollOffset(scrollOffset)
        } else {
            scrollOffset
        }
        return scrollOffset
    }

    private fun init() {}

    companion object {
        private const val interval = 1000
    }
}
