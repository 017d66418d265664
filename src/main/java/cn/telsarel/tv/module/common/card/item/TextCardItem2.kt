/*
 * Text card cell for the text2 layout, bound through TextCardItemBaseBinding. After the base
 * visibility step, it chooses one of four text2 background selectors from the bean's index.
 * getBean returns the same bean as getTextBean.
 */
package cn.telsarel.tv.module.common.card.item

import androidx.databinding.ViewDataBinding

import cn.telsarel.mvvm.base.BaseViewModel
import cn.telsarel.tv.R
import cn.telsarel.tv.databinding.TextCardItemBaseBinding
import cn.telsarel.tv.module.common.card.data.bean.BaseCardBean
import cn.telsarel.tv.module.common.card.data.bean.TextCardBean
import cn.telsarel.tv.module.common.card.data.binding.CardBindingItem

class TextCardItem2<VM : BaseViewModel<*>>(viewModel: VM, bindingItem: CardBindingItem) : BaseCardItem<VM>(viewModel, bindingItem) {
    override fun getItemLayoutId(): Int {
        return R.layout.category_card_list_item_text2
    }

    override fun getBean(): BaseCardBean? {
        return getTextBean()
    }

    override fun onBind(binding: ViewDataBinding, position: Int) {
        super.onBind(binding, position)
        val itemBinding = binding as TextCardItemBaseBinding
        // A missing bean ends the bind here, with no background set by this method.
        val bean = getTextBean() ?: return
        // Only 0, 1 and 2 map to distinct selectors; every other index, for example 4 or -2, falls
        // to the fourth one.
        when (bean.index) {
            0 -> itemBinding.cardImage.setBackgroundResource(R.drawable.selector_shortvideo_card_text2_1)
            1 -> itemBinding.cardImage.setBackgroundResource(R.drawable.selector_shortvideo_card_text2_2)
            2 -> itemBinding.cardImage.setBackgroundResource(R.drawable.selector_shortvideo_card_text2_3)
            else -> itemBinding.cardImage.setBackgroundResource(R.drawable.selector_shortvideo_card_text2_4)
        }
    }

    fun getTextBean(): TextCardBean? {
        // Null passes through; a bean of any other class throws ClassCastException.
        return super.getBean() as TextCardBean?
    }
}
