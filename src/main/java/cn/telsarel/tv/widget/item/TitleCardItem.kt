/*
 * A title row that passes null as its view model. On each bind, it casts the binding to
 * TitleBaseBinding and writes the title field into the title text view; a null title is passed as
 * it is.
 */
package cn.telsarel.tv.widget.item

import androidx.databinding.ViewDataBinding
import cn.telsarel.tv.R
import cn.telsarel.tv.databinding.TitleBaseBinding
import cn.telsarel.tv.module.BindableItem
import cn.telsarel.tv.module.KrBaseViewModel

class TitleCardItem protected constructor(): BindableItem<KrBaseViewModel<*>>(null){


    private var binding: TitleBaseBinding? = null

    private var title: String? = null


    override fun onBind(viewDataBinding: ViewDataBinding, position: Int) {
        super.onBind(viewDataBinding, position)
        this.binding = viewDataBinding as TitleBaseBinding
        binding!!.titleText.text = title
    }

    override fun getItemLayoutId(): Int {
        return R.layout.common_item_card_title
    }

    override fun getVariableId(): Int {
        return 15
    }
}
