/*
 * A RecyclerView for the category screen that passes scroll events to its CategoryCallback and
 * lets that callback override which item takes focus on up and down key presses. It also gives the
 * view its own recycled-view pool, sized per card layout. Setup happens in init, which registers
 * the scroll listener and installs the pool. findNextFocus runs on every focus search and asks the
 * callback only when one is set.
 */
package cn.telsarel.tv.module.main.category.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import cn.telsarel.tv.R
import cn.telsarel.tv.widget.recycleview.SelectItemScreenCenterRecycleView

/**
 * 分类专用的 RecycleView ，见底部缓存池容纳量
 */
class CategoryRecycleView : SelectItemScreenCenterRecycleView<CategoryRecycleView.CategoryCallback> {
    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Runs the base setup first, then adds the listener and the pool. The listener checks callback
     * on each event, so a callback set after init still gets events.
     */
    override fun init() {
        super.init()
        addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (callback != null) {
                    (callback as CategoryCallback).onScrollStateChanged(recyclerView, newState)
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (callback != null) {
                    (callback as CategoryCallback).onScrolled(recyclerView, dx, dy)
                }
            }
        })
        setRecycledViewPool()
    }

    // 为分类卡片的各布局类型设置缓存池容量
    private fun setRecycledViewPool() {
        // View types here are layout resource ids, so the adapter must return these ids from
        // getItemViewType for the limits to apply. For example, video cards keep 2 * 8 = 16 spare
        // views instead of RecyclerView's default of five per type.
        val pool = RecycledViewPool()
        pool.setMaxRecycledViews(
            R.layout.category_card_list_item_author,
            2 * 6
        )
        pool.setMaxRecycledViews(
            R.layout.category_card_list_item_pic,
            1 * 6
        )
        pool.setMaxRecycledViews(
            R.layout.category_card_list_item_text1,
            1 * 6
        )
        pool.setMaxRecycledViews(
            R.layout.category_card_list_item_text2,
            1 * 6
        )
        pool.setMaxRecycledViews(
            R.layout.category_card_list_item_video,
            2 * 8
        )
        pool.setMaxRecycledViews(
            R.layout.category_card_list_item_video_title2,
            2 * 6
        )
        // A new pool is built on each call, so this view shares no recycled cards with other
        // RecyclerViews.
        setRecycledViewPool(pool)
    }

    /**
     * The callback can replace the default up or down focus target. It gets both the focused
     * item's adapter position and the position that the default search picked.
     */
    override fun findNextFocus(currentFocused: View?, direction: Int): View? {
        val result = super.findNextFocus(currentFocused, direction)
        if (callback != null) {
            if (currentFocused != null && result != null) {
                //跳转条目
                val currentPosition = getChildAdapterPosition(currentFocused)
                val childPosition = getChildAdapterPosition(result)
                val resultView: View?
                when (direction) {
                    View.FOCUS_DOWN -> {
                        val expectedPosition =
                            (callback as CategoryCallback).getDownFocusPosition(
                                currentPosition,
                                childPosition
                            )
                        // Only a position above zero replaces the default, so returning 0 or a
                        // negative value keeps the default result, and item 0 can never be forced
                        // this way. The view at the returned position must be laid out, because
                        // the lookup result is asserted non-null.
                        if (expectedPosition > 0) {
                            resultView = layoutManager!!.findViewByPosition(expectedPosition)!!
                            return resultView
                        }
                    }
                    View.FOCUS_UP -> {
                        val expectedPosition =
                            (callback as CategoryCallback).getUpFocusPosition(
                                currentPosition,
                                childPosition
                            )
                        if (expectedPosition > 0) {
                            resultView = layoutManager!!.findViewByPosition(expectedPosition)!!
                            return resultView
                        }
                    }
                }
            }
        }
        // Reached for left and right moves, when no callback is set, when either view is null, or
        // when the callback declined.
        return result
    }

    /**
     * Extends OffsetCallback, so the object given to the base view as its callback must implement
     * both sets of methods.
     */
    interface CategoryCallback : OffsetCallback {
        /**
         * 滚动状态改变
         */
        fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int)

        /**
         * 滚动中
         */
        fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int)

        /**
         * 点击向下,返回下一个获取焦点的Position
         * @param currentPosition 当前焦点的Position
         * @param childPosition    rv内部默认计算焦点
         */
        fun getDownFocusPosition(currentPosition: Int, childPosition: Int): Int

        /**
         * 点击向上,返回下一个获取焦点的Position
         * @param currentPosition 当前焦点的Position
         * @param childPosition    rv内部默认计算焦点
         */
        fun getUpFocusPosition(currentPosition: Int, childPosition: Int): Int
    }

}
