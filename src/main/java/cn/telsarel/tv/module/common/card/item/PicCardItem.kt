/*
 * Picture card cell that supplies its layout and returns the bean narrowed to PicCardBean from
 * both getBean and getPicBean.
 */
package cn.telsarel.tv.module.common.card.item

import cn.telsarel.mvvm.base.BaseViewModel
import cn.telsarel.tv.R
import cn.telsarel.tv.module.common.card.data.bean.BaseCardBean
import cn.telsarel.tv.module.common.card.data.bean.PicCardBean
import cn.telsarel.tv.module.common.card.data.binding.CardBindingItem

class PicCardItem<VM : BaseViewModel<*>>(viewModel: VM, bindingItem: CardBindingItem) : BaseCardItem<VM>(viewModel, bindingItem) {
    override fun getItemLayoutId(): Int {
        return R.layout.category_card_list_item_pic
    }

    override fun getBean(): BaseCardBean? {
        return getPicBean()
    }

    fun getPicBean():PicCardBean?{
        // Null passes through; a bean of any other class throws ClassCastException.
        return super.getBean() as PicCardBean?
    }
}
