/*
 * Base for search start-page items that hold a SearchInit. The field is mutable so subclasses can
 * reassign it.
 */
package cn.telsarel.tv.module.main.search.data.item

import cn.telsarel.tv.module.BindableItem
import cn.telsarel.tv.module.main.search.SearchViewModel
import cn.telsarel.tv.module.main.search.data.bean.SearchInit

abstract class SearchInitItem(viewModel: SearchViewModel, searchInitBean: SearchInit) :
    BindableItem<SearchViewModel>(viewModel) {
    var searchInit: SearchInit = searchInitBean

}
