/*
 * Live card cell. After the base visibility step, it shows the bottom title bar only when the
 * LiveCardBean has a non-empty title; getBean returns the same bean narrowed to LiveCardBean.
 */
package cn.telsarel.tv.module.common.card.item

import android.text.TextUtils
import android.view.View

import androidx.databinding.ViewDataBinding

import cn.telsarel.mvvm.base.BaseViewModel
import cn.telsarel.tv.R
import cn.telsarel.tv.databinding.CardBaseBinding2
import cn.telsarel.tv.module.common.card.data.bean.BaseCardBean
import cn.telsarel.tv.module.common.card.data.bean.LiveCardBean
import cn.telsarel.tv.module.common.card.data.bean.VideoCardBean
import cn.telsarel.tv.module.common.card.data.binding.CardBindingItem

class LiveCardItem<VM : BaseViewModel<*>> : BaseCardItem<VM> {
    constructor(viewModel: VM, entity: CardBindingItem):super(viewModel, entity){

    }

    override fun getItemLayoutId(): Int {
        return R.layout.category_card_list_item_live
    }

    override fun getBean(): BaseCardBean? {
        return getLiveBean()
    }

    override fun onBind(binding: ViewDataBinding, position: Int) {
        super.onBind(binding, position)
        // This must follow super.onBind, which stores the binding that updateTitleVisibility
        // reads; before that the property is null and the cast throws.
        updateTitleVisibility()
    }

    fun getLiveBean():LiveCardBean?{
        return super.getBean() as LiveCardBean?
    }

    private fun updateTitleVisibility() {
        val itemBinding = binding as CardBaseBinding2
        (getLiveBean() as VideoCardBean?)?.let {
            itemBinding.bottomBinding.bottomLayout.visibility = if (!TextUtils.isEmpty(it.title)) View.VISIBLE else View.GONE
        }
    }
}
