/*
 * Keeps focus inside the list at both ends and reports those edge presses to an EdgeCallback. Up
 * on the first item calls showIndexPanel(false), down on the last item calls onDoubleDownPress,
 * and in both cases focus stays on the item.
 */
package cn.telsarel.tv.module.main.hotsearch.detail.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import cn.telsarel.tvrecyclerview.widget.TvRecyclerView

class HotSearchDetailRecycleView : TvRecyclerView {
    private var focused: View? = null
    private var callback: EdgeCallback? = null

    fun setCallback(callback: EdgeCallback?) {
        this.callback = callback
    }

    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun focusSearch(focused: View, direction: Int): View {
        callback?.let {
            val position = getChildAdapterPosition(focused)
            if (position == 0 && direction == View.FOCUS_UP) { // 焦点在第一位
                // The callback fires only when the edge view differs from the one recorded last,
                // so repeated presses on the same item report once.
                if (this.focused != focused) {
                    this.focused = focused
                    it.showIndexPanel(false)
                }
                return focused
            }
            if (position == itemCount - 1 && direction == View.FOCUS_DOWN) { // 焦点在最后一位
                if (this.focused != focused) {
                    this.focused = focused
                    it.onDoubleDownPress()
                }
                return focused
            }
        }
        // A null result from the normal search is replaced by the current view, so focus stays
        // where it is.
        return super.focusSearch(focused, direction) ?: focused
    }

    interface EdgeCallback {
        fun showIndexPanel(isShow: Boolean)
        fun onDoubleDownPress()
    }
}
