/*
 * A LinearLayoutManager whose smooth scrolls end with the target item centred in the list, not
 * just brought into view. The final deceleration always takes a fixed 100 ms.
 * smoothScrollToPosition builds a new CenterSmoothScroller on each call and hands it to
 * startSmoothScroll.
 */
package cn.telsarel.tv.module.main.follow.item

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

/**
 * 关注列表的布局管理器，主要是对平滑滚动到指定位置方法进行了重写，实现了居中自动对齐
 */
class FollowListLayoutManager : LinearLayoutManager {

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    )

    /**
     * The state argument is not used.
     */
    override fun smoothScrollToPosition(
        recyclerView: RecyclerView,
        state: RecyclerView.State,
        position: Int
    ) {
        val smoothScroller = CenterSmoothScroller(recyclerView.context)
        smoothScroller.targetPosition = position
        startSmoothScroll(smoothScroller)
    }


    /**
     * 自定义CenterSmoothScroller，自定义滚动停止时的位置为中央
     */
    private class CenterSmoothScroller internal constructor(context: Context) :
        LinearSmoothScroller(context) {

        override fun calculateDtToFit(
            viewStart: Int,
            viewEnd: Int,
            boxStart: Int,
            boxEnd: Int,
            snapPreference: Int
        ): Int {
            // Returns the box centre minus the view centre and ignores snapPreference. For
            // example, a box of 0..1000 and a view of 800..1000 give 500 - 900 = -400, which moves
            // the view back 400 px so its centre lands on 500.
            return boxStart + (boxEnd - boxStart) / 2 - (viewStart + (viewEnd - viewStart) / 2)
        }

        //调整移动速度
        override fun calculateTimeForDeceleration(dx: Int): Int {
            // Fixed regardless of dx, so long and short final decelerations take the same time.
            return 100//ms
        }
    }
}
