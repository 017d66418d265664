/*
 * Binds card items into a list laid out by MetroGridLayoutManager, so each card's cell size comes
 * from its own data. After the base binding, onBindBinding writes the item's section index and
 * card size into the item view's layout params.
 */
package cn.telsarel.tv.module.main.author

import android.content.Context
import androidx.databinding.ViewDataBinding
import cn.telsarel.tv.module.ItemBindingAdapter
import cn.telsarel.tv.module.common.card.item.BaseCardItem
import cn.telsarel.tvrecyclerview.widget.MetroGridLayoutManager

class AuthorAdapter(context: Context?, private var viewModel: AuthorViewModel?) :
    ItemBindingAdapter<BaseCardItem<*>>(context) {

    override fun getItemViewType(position: Int): Int {
        return super.getItemViewType(position)
    }

    override fun onBindBinding(
        binding: ViewDataBinding,
        variableId: Int,
        layoutId: Int,
        position: Int,
        item: BaseCardItem<*>
    ) {
        super.onBindBinding(binding, variableId, layoutId, position, item)
        val bindingItem = item.bindingItem
        val index = bindingItem.index
        val itemView = binding.root
        val params =
            itemView.layoutParams as MetroGridLayoutManager.LayoutParams

        // The card's height and width become the row and column spans. For example, a card 2 wide
        // and 1 high takes colSpan 2 and rowSpan 1.
        params.sectionIndex = index
        val card = item.bindingItem.card
        params.rowSpan = card.height
        params.colSpan = card.width
        itemView.layoutParams = params
    }
}
