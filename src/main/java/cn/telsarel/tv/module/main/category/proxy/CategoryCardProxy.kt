package cn.telsarel.tv.module.main.category.proxy

import cn.telsarel.tv.module.common.card.item.BaseCardItem
import cn.telsarel.tv.module.common.card.item.proxy.ProxyCardItemViewModel
import cn.telsarel.tv.module.main.category.CategoryViewModel

open class CategoryCardProxy(cardItemViewModel: BaseCardItem<CategoryViewModel>) :
    ProxyCardItemViewModel<CategoryViewModel>(
        cardItemViewModel
    ) {
    // Delay taken from the wrapped item's container id
    override val bindDelay: Long
        /**
         * Uses the wrapped item's id, not this proxy's overridden containerId, so subclasses do
         * not change the delay.
         */
        protected get() = cardItemViewModel.containerId.toLong()
}
