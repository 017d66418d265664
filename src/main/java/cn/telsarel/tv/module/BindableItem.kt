/*
 * Base for list items that supply their own layout and binding variable. ItemBindingAdapter calls
 * onBind on every bind, which records the row position in itemPosition.
 */
package cn.telsarel.tv.module

import androidx.databinding.ViewDataBinding

import cn.telsarel.mvvm.base.BaseViewModel
import cn.telsarel.mvvm.base.ItemViewModel

abstract class BindableItem<VM : BaseViewModel<*>> constructor(viewModel: VM?) :
    ItemViewModel<VM>(viewModel) {

    protected var itemPosition: Int = 0

    abstract fun getVariableId(): Int

    abstract fun getItemLayoutId(): Int

    open fun onBind(binding: ViewDataBinding, position: Int) {
        this.itemPosition = position
    }
}
