/*
 * Info card cell. After the base visibility step, it casts the binding and the bean to their info
 * types, fills the recent list and hides the parts that are empty. With a null bean only the base
 * step runs.
 */
package cn.telsarel.tv.module.common.card.item

import android.text.TextUtils
import android.view.View

import androidx.databinding.ViewDataBinding

import cn.telsarel.mvvm.base.BaseViewModel
import cn.telsarel.tv.R
import cn.telsarel.tv.databinding.ScrollTextCardBinding
import cn.telsarel.tv.module.common.card.data.bean.BaseCardBean
import cn.telsarel.tv.module.common.card.data.bean.InfoCardBean
import cn.telsarel.tv.module.common.card.data.binding.CardBindingItem

class InfoCardItem<VM : BaseViewModel<*>> : BaseCardItem<VM> {
    constructor(viewModel: VM, entity: CardBindingItem):super(viewModel, entity){

    }

    override fun getItemLayoutId(): Int {
        return R.layout.category_card_list_item_info
    }

    override fun getBean(): BaseCardBean? {
        return getInfoBean()
    }

    override fun onBind(binding: ViewDataBinding, position: Int) {
        super.onBind(binding, position)
        val itemBinding = binding as ScrollTextCardBinding
        (bindingItem.bean as InfoCardBean?)?.let {
            val data = it.recent_list
            // A null or empty recent_list gives GONE, which removes the list's space instead of
            // leaving a blank area.
            if (data != null && data.size > 0) {
                itemBinding.informationNewTitleLayout.fill(data)
                itemBinding.informationNewTitleLayout.visibility=View.VISIBLE
            } else {
                itemBinding.informationNewTitleLayout.visibility=View.GONE
            }
            // TextUtils.isEmpty is true for both null and "", so a missing title also hides the
            // title view.
            itemBinding.informationTitle.visibility = if (TextUtils.isEmpty(it.title)) View.GONE else View.VISIBLE
        }
    }

    fun getInfoBean():InfoCardBean?{
        return super.getBean() as InfoCardBean?
    }
}
