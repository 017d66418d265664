/*
 * Base for all card cells. It keeps the CardBindingItem, stores the binding passed to onBind for
 * later use by subclasses, and switches visibility and focus by whether the cell has data.
 * Subclasses supply the layout and may narrow getBean to their own bean type.
 */
package cn.telsarel.tv.module.common.card.item

import android.view.View

import androidx.databinding.ViewDataBinding

import cn.telsarel.mvvm.base.BaseViewModel
import cn.telsarel.tv.module.BindableItem
import cn.telsarel.tv.module.common.card.data.bean.BaseCardBean
import cn.telsarel.tv.module.common.card.data.binding.CardBindingItem
import cn.telsarel.tv.module.common.card.data.card.Card

abstract class BaseCardItem<VM : BaseViewModel<*>>(viewModel: VM, val bindingItem: CardBindingItem) : BindableItem<VM>(viewModel) {
    /**
     * Null until the first onBind, so subclass helpers that read it must run after super.onBind.
     */
    open var binding: ViewDataBinding? = null

    override fun getVariableId(): Int {
        return 14
    }

    override fun onBind(binding: ViewDataBinding, position: Int) {
        super.onBind(binding, position)
        this.binding = binding
        // Cards without data (other than the footer) keep their space but are hidden and not focusable
        if (!(bindingItem.card == Card.FOOTER || bindingItem.bean != null)) {
            // Each branch sets all four properties, so a binding reused from an earlier card keeps
            // none of that card's state.
            binding.root.isClickable=false
            binding.root.isFocusable=false
            binding.root.isFocusableInTouchMode=false
            binding.root.visibility = View.INVISIBLE
        } else {
            binding.root.isClickable=true
            binding.root.isFocusable=true
            binding.root.isFocusableInTouchMode=true
            binding.root.visibility = View.VISIBLE
        }
    }

    open fun getBean(): BaseCardBean? {
        return bindingItem.bean
    }

}
