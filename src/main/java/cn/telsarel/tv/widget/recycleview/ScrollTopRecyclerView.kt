/*
 * Turns vertical scroll events into two callbacks. onTopReached fires when scrolling up while the
 * first adapter item sits less than 100px above the top. onTopLeft fires when scrolling down once
 * it is more than 100px above. Moves under 10px are ignored and leave the stored direction
 * unchanged.
 */
package cn.telsarel.tv.widget.recycleview

import android.content.Context
import android.util.AttributeSet
import cn.telsarel.tvrecyclerview.widget.TvRecyclerView

/**
 * RecyclerView 滚动监听，回到顶部或离开顶部时通知监听者
 */
class ScrollTopRecyclerView : TvRecyclerView {

    private var scrollDown: Boolean = false
    private var scrollUp: Boolean = false

    private var scrollListener: ScrollListener? = null

    constructor(context: Context?) : super(context)
    constructor(context: Context?, set: AttributeSet?) : super(context, set)
    constructor(context: Context?, set: AttributeSet?, i: Int) : super(context, set, i)

    fun setScrollListener(scrollListener: ScrollListener?) {
        this.scrollListener = scrollListener
    }

    override fun onScrolled(dx: Int, dy: Int) {
        super.onScrolled(dx, dy)
        if (Math.abs(dy) < 10) {
            return
        }
        scrollDown = dy > 0
        scrollUp = dy < 0

        if (scrollListener == null) {
            return
        }

        getFirstVisibleAndFocusablePosition()

        getChildAt(0)?.let { first ->

            val childAdapterPosition = getChildAdapterPosition(first)
            // Only the first adapter item decides; once a later item is the first child, neither
            // callback fires.
            if (childAdapterPosition > 0) {
                return
            }

            // y includes translation, so -150 means the item has moved 150px above the list's top.
            // Callbacks fire on each qualifying scroll event, not once per crossing, so listeners
            // must tolerate repeats.
            val top = first.y
            if (scrollUp && top > -100) {
                // 当回滚到顶部，显示顶部内容
                scrollListener!!.onTopReached()
            } else if (scrollDown && top < -100) {
                // 当滚动离开顶部时通知
                scrollListener!!.onTopLeft()
            }

        }

    }

    override fun onScrollStateChanged(state: Int) {
        super.onScrollStateChanged(state)
    }

    interface ScrollListener {
        // 滚动回到顶部(从下向上滚动)
        fun onTopReached()

        // 从顶部滚动离开(从上向下滚动)
        fun onTopLeft()
    }


}
