package cn.telsarel.tv.module.main.category.proxy

import cn.telsarel.tv.module.common.card.item.BaseCardItem
import cn.telsarel.tv.module.common.card.item.proxy.ProxyCardItemViewModel
import cn.telsarel.tv.module.main.category.CategoryViewModel

open class CategoryCardProxy(cardItemViewModel: BaseCardItem<CategoryViewModel>) :
    ProxyCardItemViewModel<CategoryViewModel>(
        cardItemViewModel
    ) {
    // Delay taken from the wrapped item's container id
    /**
     * Uses the base container id, not this proxy's overridden containerId, so subclasses do
     * not change the delay.
     */
    override fun getBindDelay(): Long = super.getContainerId().toLong()
}
