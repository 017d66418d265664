/*
 * Top padding cell that only supplies its layout. Like any non-footer card, it is hidden and
 * unfocusable when it has no bean.
 */
package cn.telsarel.tv.module.common.card.item

import cn.telsarel.mvvm.base.BaseViewModel
import cn.telsarel.tv.R
import cn.telsarel.tv.module.common.card.data.binding.CardBindingItem

class TopPaddingCardItem<VM : BaseViewModel<*>>(viewModel: VM, bindingItem: CardBindingItem) : BaseCardItem<VM>(viewModel, bindingItem) {
    override fun getItemLayoutId(): Int {
        return R.layout.category_card_list_item_top_padding
    }
}
