/*
 * Sets MetroGridLayoutManager spans on each search result item as it is bound, after the base
 * binding runs. Every item goes into section 0, and its span depends only on whether it is a
 * CardViewModel.
 */
package cn.telsarel.tv.module.main.search.result.item.adapter

import androidx.databinding.ViewDataBinding
import cn.telsarel.tv.module.BindableItem
import cn.telsarel.tv.module.ItemBindingAdapter
import cn.telsarel.tv.module.main.search.result.item.model.CardViewModel
import cn.telsarel.tvrecyclerview.widget.MetroGridLayoutManager

class GridItemSpanBinder(private val columnCount: Int) : ItemBindingAdapter<BindableItem<*>>() {
    override fun onBindBinding(binding: ViewDataBinding, variableId: Int, layoutRes: Int, position: Int, item: BindableItem<*>) {
        super.onBindBinding(binding, variableId, layoutRes, position, item)
        val itemView = binding.root
        // The cast throws unless the list uses MetroGridLayoutManager.
        val lp = itemView.layoutParams as MetroGridLayoutManager.LayoutParams
        lp.sectionIndex = 0
        // Video cards take a single cell; other rows stretch across all columns.
        when (item) {
            is CardViewModel -> {
                lp.colSpan = 16 * 3
                lp.rowSpan = 11 * 3
            }
            else -> {
                // With columnCount 4 this is 4 * 48 = 192, four card widths, at a fixed height of
                // 28.
                lp.colSpan = columnCount * 16 * 3
                lp.rowSpan = 28
            }
        }
        itemView.layoutParams = lp
    }

    companion object
}
