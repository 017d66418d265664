/*
 * Drives a TvRecyclerView to a target position by polling. scrollTo builds a handler and sends
 * message 0, and each step scrolls, then sends 0 again 200 ms later until the target is reached.
 * The first and last positions are handled by scrolling until the list can't move further that
 * way; any other position by scrolling until it is visible. Both paths share scrollCount, capped
 * at 20 steps (about 4 seconds), and onFinished runs only when the goal is met within that cap.
 */
package cn.telsarel.tv.tools

import android.os.Message
import cn.telsarel.tvrecyclerview.widget.TvRecyclerView
import cn.telsarel.util.WeakHandler

class ScrollHandler(view: TvRecyclerView?, private val smooth: Boolean, private val focusAfterScroll: Boolean,
                    private var targetPosition: Int, private var onFinished: Runnable?) : WeakHandler<TvRecyclerView>(view) {

    private var scrollCount = 0

    public override fun handleHookMessage(view: TvRecyclerView?, msg: Message?) {
        if (view != null && msg?.what == 0) {
            // An empty list gives a target of -1 from scrollToLast, which equals itemCount - 1 and
            // so takes the edge path.
            if (targetPosition != 0 && targetPosition != view.itemCount - 1) {
                focusVisibleItem(view, targetPosition)
            } else {
                scrollToItem(view, targetPosition)
            }
        }
    }

    private fun scrollToItem(view: TvRecyclerView, targetPosition: Int) {
        scrollCount++
        //最多执行20次
        if (scrollCount > 20) {
            return
        }

        //边界处理
        val canScroll = view.canScrollVertically(if (targetPosition == 0) -1 else 1)
        // Direction -1 checks upward for position 0, and 1 checks downward for the last item;
        // being unable to move means the edge is reached.
        if (!canScroll) {
            onFinished?.run()
            return
        }

        if (smooth) {
            view.smoothScrollToPositionWithOffset(targetPosition, 0, focusAfterScroll)
        } else {
            view.scrollToPositionWithOffset(targetPosition, 0, focusAfterScroll)
        }

        sendEmptyMessageDelayed(0, 200)
    }

    private fun focusVisibleItem(view: TvRecyclerView, targetPosition: Int) {
        scrollCount++
        //最多执行20次
        if (scrollCount > 20) {
            return
        }
        val start = view.firstVisiblePosition
        val end = view.lastVisiblePosition
        if (start <= targetPosition && end >= targetPosition) {
            if (focusAfterScroll) {
                // Selection is immediate when the item was visible on the first step, otherwise
                // 400 ms later, after the scroll.
                view.postDelayed(SelectPositionRunnable(view, targetPosition), (if (scrollCount == 1) 0 else 400).toLong())
            }
            onFinished?.run()
            return
        }

        view.scrollToPosition(targetPosition, focusAfterScroll, smooth)
        this.sendEmptyMessageDelayed(0, 200)
    }

    private class SelectPositionRunnable constructor(private val view: TvRecyclerView, private val position: Int) : Runnable {

        override fun run() {
            if (!view.hasFocus()) {
                view.setSelection(position)
            }
        }
    }

    companion object {

        fun scrollToFirst(view: TvRecyclerView?, focusAfterScroll: Boolean) {
            scrollTo(view, 0, focusAfterScroll)
        }

        fun scrollToLast(tvRecyclerView: TvRecyclerView, focusAfterScroll: Boolean, smooth: Boolean, onFinished: Runnable?) {
            scrollTo(tvRecyclerView, tvRecyclerView.itemCount - 1, focusAfterScroll, smooth, onFinished)
        }

        fun scrollTo(view: TvRecyclerView?, targetPosition: Int, focusAfterScroll: Boolean, smooth: Boolean = false,
                     onFinished: Runnable? = null) {
            ScrollHandler(view, smooth, focusAfterScroll, targetPosition, onFinished).sendEmptyMessage(0)
        }
    }
}
