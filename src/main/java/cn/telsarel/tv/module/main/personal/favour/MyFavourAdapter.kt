/*
 * Binds favourite cards into a metro grid by copying each card's section index, height and width
 * into its root view's MetroGridLayoutManager layout params, so the grid can group and size the
 * cells.
 */
package cn.telsarel.tv.module.main.personal.favour

import android.content.Context
import androidx.databinding.ViewDataBinding
import cn.telsarel.tv.module.ItemBindingAdapter
import cn.telsarel.tv.module.common.card.item.BaseCardItem
import cn.telsarel.tvrecyclerview.widget.MetroGridLayoutManager

class MyFavourAdapter(context: Context?) : ItemBindingAdapter<BaseCardItem<*>>(context) {

    override fun getItemViewType(position: Int): Int {
        return super.getItemViewType(position)
    }

    override fun onBindBinding(
        binding: ViewDataBinding,
        position: Int,
        spanSize: Int,
        spanIndex: Int,
        item: BaseCardItem<*>
    ) {
        super.onBindBinding(binding, position, spanSize, spanIndex, item)
        val bindingItem = item.bindingItem
        if (bindingItem != null) {
            val index = bindingItem.index
            val root = binding.root
            // The cast assumes every item root is laid out by MetroGridLayoutManager; the params
            // are assigned back on the root after editing so the view takes up the new spans.
            var innerLayoutParams = root.layoutParams as MetroGridLayoutManager.LayoutParams
            innerLayoutParams.sectionIndex = index
            val card = item.bindingItem.card
            // Height maps to rows and width to columns, so a card of height 2 and width 3 covers
            // two rows and three columns.
            innerLayoutParams.rowSpan = card.height
            innerLayoutParams.colSpan = card.width
            root.layoutParams = innerLayoutParams
        }
    }
}
