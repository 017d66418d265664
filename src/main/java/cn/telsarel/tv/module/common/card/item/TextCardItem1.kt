/*
 * Text card cell for the text1 layout. After the base visibility step, it picks one of four
 * background selectors by the bean's index. getBean and getTextBean both return the bean narrowed
 * to TextCardBean.
 */
package cn.telsarel.tv.module.common.card.item

import androidx.databinding.ViewDataBinding

import cn.telsarel.mvvm.base.BaseViewModel
import cn.telsarel.tv.R
import cn.telsarel.tv.databinding.TextCardBaseBinding
import cn.telsarel.tv.module.common.card.data.bean.BaseCardBean
import cn.telsarel.tv.module.common.card.data.bean.TextCardBean
import cn.telsarel.tv.module.common.card.data.binding.CardBindingItem

class TextCardItem1<VM : BaseViewModel<*>>(viewModel: VM, bindingItem: CardBindingItem) : BaseCardItem<VM>(viewModel, bindingItem) {
    override fun getItemLayoutId(): Int {
        return R.layout.category_card_list_item_text1
    }

    override fun getBean(): BaseCardBean? {
        return getTextBean()
    }

    override fun onBind(binding: ViewDataBinding, position: Int) {
        super.onBind(binding, position)
        val itemBinding = binding as TextCardBaseBinding
        // Without a bean the method returns here and leaves the background untouched.
        val bean = getTextBean() ?: return
        // Indexes 0, 1 and 2 each get their own selector; every other value, such as 3, 7 or -1,
        // shares the fourth.
        when (bean.index) {
            0 -> itemBinding.cardImage.setBackgroundResource(R.drawable.selector_shortvideo_card_text1_1)
            1 -> itemBinding.cardImage.setBackgroundResource(R.drawable.selector_shortvideo_card_text1_2)
            2 -> itemBinding.cardImage.setBackgroundResource(R.drawable.selector_shortvideo_card_text1_3)
            else -> itemBinding.cardImage.setBackgroundResource(R.drawable.selector_shortvideo_card_text1_4)
        }
    }

    fun getTextBean(): TextCardBean? {
        // Null passes through; a bean of any other class throws ClassCastException.
        return super.getBean() as TextCardBean?
    }
}
