/*
 * Renders one guess entry from a global search result as a list item: onBind keeps the data
 * binding and fills its text view from gussBean.
 */
package cn.telsarel.tv.module.main.search.data.item

import androidx.databinding.ViewDataBinding
import cn.telsarel.tv.R
import cn.telsarel.tv.bean.SearchGlobalBean
import cn.telsarel.tv.databinding.SearchGussItemBaseBinding
import cn.telsarel.tv.module.BindableItem
import cn.telsarel.tv.module.main.search.SearchViewModel

class GuessItem(viewModel: SearchViewModel, val gussBean: SearchGlobalBean.GuessBean) :
    BindableItem<SearchViewModel>(viewModel) {

    private var binding: SearchGussItemBaseBinding? = null

    // data binding variable id of this item
    override fun getVariableId(): Int {
        return 3
    }

    override fun getItemLayoutId(): Int {
        return R.layout.search_right_global_guss_list_item
    }

    override fun onBind(binding: ViewDataBinding, position: Int) {
        super.onBind(binding, position)
        // The cast throws if the layout yields another binding type, and bindGuess depends on this
        // field being set here first.
        this.binding = binding as SearchGussItemBaseBinding
        bindGuess()
    }

    private fun bindGuess() {
        binding!!.apply {
            textView.fill(gussBean)
        }
    }


}
