/*
 * A bindable list item carrying an input key string, laid out with search_left_key_input. Its
 * onBind adds nothing to the base class binding.
 */
package cn.telsarel.tv.module.main.search.data.item

import androidx.databinding.ViewDataBinding
import cn.telsarel.tv.R
import cn.telsarel.tv.module.BindableItem
import cn.telsarel.tv.module.main.search.SearchViewModel

class InputKeyItem(viewModel: SearchViewModel, val inputKey: String) :
    BindableItem<SearchViewModel>(viewModel) {

    override fun onBind(binding: ViewDataBinding, position: Int) = super.onBind(binding, position)

    // data binding variable id of this item
    override fun getVariableId(): Int = 18

    override fun getItemLayoutId(): Int = R.layout.search_left_key_input


}
