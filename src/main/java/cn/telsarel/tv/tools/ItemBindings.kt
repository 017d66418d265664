/*
 * Builds ItemBinding instances for lists of BindableItem, all sharing one binder that takes the
 * variable id and layout id from each item.
 */
package cn.telsarel.tv.tools

import cn.telsarel.tv.module.BindableItem
import me.tatarka.bindingcollectionadapter2.ItemBinding
import me.tatarka.bindingcollectionadapter2.OnItemBind

object ItemBindings {
    @JvmStatic
    fun <D : BindableItem<*>> createItemBinding(): ItemBinding<D> {
        // The cast only narrows the generic type; the binder reads nothing beyond the BindableItem
        // members.
        @Suppress("UNCHECKED_CAST")
        return ItemBinding.of(ItemBinder as OnItemBind<D>)
    }

    private object ItemBinder : OnItemBind<BindableItem<*>> {
        fun bindItem(itemBinding: ItemBinding<*>, position: Int, item: BindableItem<*>?) {
            itemBinding.set(item!!.getVariableId(), item.getItemLayoutId())
        }

        override fun onItemBind(itemBinding: ItemBinding<*>, position: Int, item: BindableItem<*>?) {
            bindItem(itemBinding, position, item)
        }
    }
}
