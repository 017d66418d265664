/*
 * TvRecyclerView that lets an optional OffsetCallback adjust the start and end offsets computed
 * for the selected item; with no callback set, the superclass values pass through unchanged.
 */
package cn.telsarel.tv.widget

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import cn.telsarel.tvrecyclerview.widget.TvRecyclerView

class ScreenCenterRecycleView : TvRecyclerView {

    private var callback: OffsetCallback? = null

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    fun setCallback(callback: OffsetCallback?) {
        this.callback = callback
    }

    override fun calculateSelectedItemOffsetStart(child: View, extraSpace: Rect): Int {
        var offset = super.calculateSelectedItemOffsetStart(child, extraSpace)
        callback?.let {
            // The callback gets the superclass offset and returns a delta that is added to it, not
            // a replacement; e.g. base 120 and a return of -40 give 80.
            offset += it.offsetStart(offset)
        }
        return offset
    }

    override fun calculateSelectedItemOffsetEnd(child: View, extraSpace: Rect): Int {
        var offset = super.calculateSelectedItemOffsetEnd(child, extraSpace)
        callback?.let {
            offset += it.offsetEnd(offset)
        }
        return offset
    }

    interface OffsetCallback {
        fun offsetStart(currentOff: Int): Int
        fun offsetEnd(currentOff: Int): Int
    }
}
