/*
 * Feeds hot-search entries into a list whose rows are HotSearchHolder views, and keeps one
 * highlighted row. setSelectedIndex redraws the old row and then the new one. onBindItem passes
 * the current selectedIndex to each holder, and the holder decides its own highlight.
 */
package cn.telsarel.tv.widget.dialog.adapter

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cn.telsarel.tv.R
import cn.telsarel.tv.bean.HotSearchListBean
import cn.telsarel.tvrecyclerview.BaseRecyclerAdapter

/**
 * 热搜适配器
 */
class HotSearchAdapter(context: Context?) : BaseRecyclerAdapter<HotSearchListBean.ItemBean>(context) {

    /**
     * Starts at 0, so the first row is highlighted before any selection call.
     */
    private var selectedIndex = 0

    override fun getLayoutId(i: Int): Int {
        return R.layout.item_hot_search_dialog
    }

    fun setSelectedIndex(index: Int) {
        // The old index is refreshed before it is overwritten so that row can drop its highlight;
        // moving from 2 to 5 redraws only rows 2 and 5.
        refreshItem(selectedIndex)
        selectedIndex = index
        refreshItem(index)
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createItemViewHolder(viewGroup, viewType) as RecyclerView.ViewHolder
    }

    override fun onBindItem(holder: BaseRecyclerAdapter.ViewHolder, item: HotSearchListBean.ItemBean, position: Int) {
        val hotSearchHolder = holder.getItemHolder() as HotSearchHolder

        hotSearchHolder.bind(item, selectedIndex, position)
    }

    override fun createItemViewHolder(viewGroup: ViewGroup, viewType: Int): BaseRecyclerAdapter.ViewHolder {
        return BaseRecyclerAdapter.ViewHolder(HotSearchHolder(context, viewGroup, getLayoutId(viewType), 0))
    }

}
