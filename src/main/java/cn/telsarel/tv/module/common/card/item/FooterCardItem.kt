/*
 * Footer cell that supplies only its layout; the base class keeps it visible and focusable even
 * without a bean.
 */
package cn.telsarel.tv.module.common.card.item

import cn.telsarel.mvvm.base.BaseViewModel
import cn.telsarel.tv.R
import cn.telsarel.tv.module.common.card.data.binding.CardBindingItem

class FooterCardItem<VM : BaseViewModel<*>>(viewModel: VM, bindingItem: CardBindingItem) : BaseCardItem<VM>(viewModel, bindingItem) {
    override fun getItemLayoutId(): Int {
        return R.layout.category_card_list_item_footer
    }
}
