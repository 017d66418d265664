/*
 * Proxy for BIG1 cards that swaps in a dedicated container layout and container id. The bind delay
 * is still taken from the base container id in CategoryCardProxy, so these overrides do not change
 * it.
 */
package cn.telsarel.tv.module.main.category.proxy

import androidx.databinding.ViewDataBinding
import cn.telsarel.tv.R
import cn.telsarel.tv.module.common.card.item.BaseCardItem
import cn.telsarel.tv.module.main.category.CategoryViewModel

class CategoryContainerMb1Proxy(cardItemViewModel: BaseCardItem<CategoryViewModel>) :
        CategoryCardProxy(cardItemViewModel) {
    override fun onBind(binding: ViewDataBinding, adapterPosition: Int) {
        super.onBind(binding, adapterPosition)
    }

    override fun getContainerLayoutId(): Int = R.layout.card_list_item_proxy_container_mb1

    override fun getContainerId(): Int = R.id.mb1_container
}
