/*
 * List cell for author cards. It supplies the author layout and narrows the shared bean to
 * AuthorCardBean, so getBean and getAuthorBean return the same object.
 */
package cn.telsarel.tv.module.common.card.item

import cn.telsarel.mvvm.base.BaseViewModel
import cn.telsarel.tv.R
import cn.telsarel.tv.module.common.card.data.bean.AuthorCardBean
import cn.telsarel.tv.module.common.card.data.bean.BaseCardBean
import cn.telsarel.tv.module.common.card.data.binding.CardBindingItem

class AuthorCardItem<VM : BaseViewModel<*>>(viewModel: VM, bindingItem: CardBindingItem) : BaseCardItem<VM>(viewModel, bindingItem) {
    override fun getItemLayoutId(): Int {
        return R.layout.category_card_list_item_author
    }

    override fun getBean(): BaseCardBean? {
        return getAuthorBean()
    }

    fun getAuthorBean():AuthorCardBean?{
        // A null bean stays null, but a bean of any other class throws ClassCastException.
        return super.getBean() as AuthorCardBean?
    }
}
