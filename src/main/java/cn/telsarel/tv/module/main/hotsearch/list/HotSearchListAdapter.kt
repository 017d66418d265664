/*
 * Binds hot search list items and then adjusts each item's root view after the base binding has
 * run. Entries with an empty hot word keep their slot in the layout, because they are INVISIBLE
 * rather than GONE, but they cannot be clicked or focused. Footer entries and hot search entries
 * get different section and span values in the MetroGridLayoutManager layout params.
 */
package cn.telsarel.tv.module.main.hotsearch.list

import android.content.Context
import android.view.View
import androidx.databinding.ViewDataBinding
import cn.telsarel.tv.module.BindableItem
import cn.telsarel.tv.module.ItemBindingAdapter
import cn.telsarel.tv.widget.item.FooterItem
import cn.telsarel.tvrecyclerview.widget.MetroGridLayoutManager

class HotSearchListAdapter(context: Context) : ItemBindingAdapter<BindableItem<*>>(context) {
    companion object {}

    override fun getItemViewType(viewType: Int): Int {
        return super.getItemViewType(viewType)
    }

    override fun onBindBinding(binding: ViewDataBinding, variableId: Int, layoutRes: Int, position: Int, item: BindableItem<*>) {
        super.onBindBinding(binding, variableId, layoutRes, position, item)

        val view = binding.root

        if(item is HotSearchItemViewModel) {
            // Both branches set every flag because recycled views can still carry the other state
            // from an earlier item.
            if(item.isEmptyHotWord()) {
                view.isClickable = false
                view.isFocusable = false
                view.isFocusableInTouchMode = false
                view.visibility = View.INVISIBLE
            } else {
                view.isClickable = true
                view.isFocusable = true
                view.isFocusableInTouchMode = true
                view.visibility = View.VISIBLE
            }
        }
        // The cast assumes the grid layout manager has created MetroGridLayoutManager.LayoutParams
        // for this view, and items of any other type keep their existing values.
        val params = view.layoutParams as MetroGridLayoutManager.LayoutParams
        if (item is FooterItem) {
            params.sectionIndex = 1
            params.rowSpan = 215
            params.colSpan = 1734
        } else if(item is HotSearchItemViewModel) {
            params.sectionIndex = 0
            params.rowSpan = 215
            params.colSpan = 867
        }
        view.layoutParams = params
    }
}
