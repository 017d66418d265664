/*
 * A RecyclerView that detects when D-pad focus movement reaches the edge of the list and passes
 * that event to an optional listener. focusSearch asks FocusFinder for the next focusable view
 * inside this list, then hasInBorder decides whether the move counts as reaching the border. At a
 * border, a listener that returns true consumes the move. Otherwise the default RecyclerView
 * search runs, and when no border is reached the in-list candidate is returned directly.
 */
package cn.telsarel.tv.widget

import android.content.Context
import android.util.AttributeSet
import android.view.FocusFinder
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import cn.telsarel.tvrecyclerview.util.Logger
import cn.telsarel.tvrecyclerview.widget.TvRecyclerView

class MenuRecyclerView : RecyclerView {
    /**
     * Consulted only when hasInBorder reports a border; while null, border moves fall through to
     * the default RecyclerView search.
     */
    private var mOnInBorderKeyEventListener: TvRecyclerView.OnInBorderKeyEventListener? = null

    constructor(context: Context) : super(context) {}
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    fun setOnInBorderKeyEventListener(mOnInBorderKeyEventListener: TvRecyclerView.OnInBorderKeyEventListener?) {
        this.mOnInBorderKeyEventListener = mOnInBorderKeyEventListener
    }

    override fun focusSearch(focused: View, direction: Int): View? {
        // The search is limited to this view group, so null means no focusable laid-out child lies
        // in that direction.
        var nextFocus = findNextFocus(focused, direction)
        Logger.log("hasInBorder:" + hasInBorder(direction, focused, nextFocus) + " nextFocusedView==null:" + (nextFocus == null))
        // hasInBorder is evaluated a second time here with the same arguments that were used for
        // logging.
        if (hasInBorder(direction, focused, nextFocus)) {
            mOnInBorderKeyEventListener?.let {
                // Returning null reports no next view, so focus stays on the current item and the
                // listener owns the key press.
                if (it.onInBorderKeyEvent(direction, focused)) {
                    return null
                }
            }
            // Lets RecyclerView's own search run, which can scroll the list or move focus outside
            // it.
            return super.focusSearch(focused, direction)
        }
        // Away from a border, the FocusFinder candidate is used as is.
        return nextFocus
    }

    private fun findNextFocus(focused: View, direction: Int): View? {
        return FocusFinder.getInstance().findNextFocus(this, focused, direction)
    }

    /**
     * 是否已经到达边界
     */
    private fun hasInBorder(direction: Int, focused: View?, nextFocusedView: View?): Boolean {
        // For LEFT and UP, a border means no candidate and no room to scroll that way. For RIGHT
        // and DOWN, a border also covers the case where a candidate exists, the list cannot
        // scroll, and the focused item's far edge is within 2 px of the padded edge. Example:
        // width 1920, focused.right 1850, rightMargin 30, paddingRight 40 gives offset 0, so it is
        // a border; with focused.right 1800 the offset is 50, so it is not.
        when (direction) {
            View.FOCUS_LEFT -> return if (nextFocusedView != null) {
                false
            } else !canScrollHorizontally(-1)
            View.FOCUS_UP -> if (nextFocusedView != null) {
                return false
            } else if (!canScrollVertically(-1)) {
                return true
            }
            View.FOCUS_RIGHT -> if (nextFocusedView != null) {
                return if (canScrollHorizontally(1)) {
                    false
                } else if (focused != null) {
                    // 焦点项与右侧边界的距离不超过 2 时视为到达边界
                    val offset = Math.abs(width - focused.right - (focused.layoutParams as ViewGroup.MarginLayoutParams).rightMargin - paddingRight)
                    Logger.log("qxm offset=$offset")
                    offset <= 2
                } else {
                    false
                }
            } else if (!canScrollHorizontally(1)) {
                return true
            }
            View.FOCUS_DOWN -> if (nextFocusedView != null) {
                return if (canScrollVertically(1)) {
                    false
                } else if (focused != null) {
                    // 焦点项与底部边界的距离不超过 2 时视为到达边界
                    val offset = Math.abs(height - focused.bottom - (focused.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin - paddingBottom)
                    Logger.log("qxm offset=$offset")
                    offset <= 2
                } else {
                    false
                }
            } else if (!canScrollVertically(1)) {
                return true
            }
        }
        // Reached by other directions and by UP, RIGHT or DOWN with no candidate while the list
        // can still scroll.
        return false
    }
}
