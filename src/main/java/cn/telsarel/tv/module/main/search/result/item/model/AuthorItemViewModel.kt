/*
 * Wraps one AuthorBean as a bindable item for the author row layout. The bean sits in an
 * observable field that the layout reads, and the click listener opens that author through
 * SchemeRouter using its uid.
 */
package cn.telsarel.tv.module.main.search.result.item.model

import android.view.View
import androidx.databinding.ObservableField
import androidx.databinding.ViewDataBinding
import cn.telsarel.tv.R
import cn.telsarel.tv.bean.AuthorBean
import cn.telsarel.tv.databinding.SearchResultBinding
import cn.telsarel.tv.module.BindableItem
import cn.telsarel.tv.module.common.app.router.SchemeRouter
import cn.telsarel.tv.module.main.search.result.SearchResultViewModel

class AuthorItemViewModel(viewModel: SearchResultViewModel, bean: AuthorBean) : BindableItem<SearchResultViewModel>(viewModel) {

    private var binding: SearchResultBinding? = null
    @JvmField
    var author = ObservableField<AuthorBean?>()

    init {
        author.set(bean)
    }

    override fun getVariableId(): Int = 13

    override fun onBind(binding: ViewDataBinding, position: Int) {
        super.onBind(binding, position)
        // The cast throws if this item is bound with any binding other than SearchResultBinding.
        this.binding = binding as SearchResultBinding
    }

    override fun getItemLayoutId(): Int = R.layout.search_result_author_item

    @JvmField
    var clickListener = View.OnClickListener {
        // Does nothing while the field holds null.
        author.get()?.run {
            SchemeRouter.openAuthor(uid)
        }
    }
}
