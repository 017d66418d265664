/*
 * Group header row of the search start page, built from a SearchInit. It shows the clear-history
 * button only when the header belongs to the history group.
 */
package cn.telsarel.tv.module.main.search.data.item

import android.view.View
import androidx.databinding.ViewDataBinding
import cn.telsarel.tv.R
import cn.telsarel.tv.databinding.SearchHotButtonBaseBinding
import cn.telsarel.tv.module.main.search.SearchViewModel
import cn.telsarel.tv.module.main.search.data.bean.SearchInit

class HistoryGroupItem(viewModel: SearchViewModel, searchInitBean: SearchInit) :
    SearchInitItem(viewModel, searchInitBean) {

    init {
        // Reassigns the same value that the base class already set from its constructor.
        searchInit = searchInitBean
    }

    private var binding: SearchHotButtonBaseBinding? = null

    // data binding variable id of this item
    override fun getVariableId(): Int {
        return 4
    }

    override fun onBind(binding: ViewDataBinding, position: Int) {
        super.onBind(binding, position)
        this.binding = binding as SearchHotButtonBaseBinding
        updateClearButton()
    }


    private fun updateClearButton() {
        // GONE rather than INVISIBLE, so a GROUP_HOT header leaves no empty gap where the button
        // would be.
        binding!!.searchClearHistory.visibility =
            if (searchInit.type == SearchInit.Type.GROUP_HISTORY) View.VISIBLE else View.GONE
    }

    override fun getItemLayoutId(): Int {
        return R.layout.search_right_init_group
    }

}
