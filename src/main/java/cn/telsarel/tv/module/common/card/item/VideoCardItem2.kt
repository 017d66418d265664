/*
 * A base card item that exposes the bound bean as a VideoCardBean and uses the plain video card
 * layout unless a subclass overrides it.
 */
package cn.telsarel.tv.module.common.card.item

import androidx.databinding.ViewDataBinding
import cn.telsarel.mvvm.base.BaseViewModel
import cn.telsarel.tv.R
import cn.telsarel.tv.module.common.card.data.bean.BaseCardBean
import cn.telsarel.tv.module.common.card.data.bean.VideoCardBean
import cn.telsarel.tv.module.common.card.data.binding.CardBindingItem

open class VideoCardItem2<VM : BaseViewModel<*>> constructor(viewModel: VM,
                                                             entity: CardBindingItem) :
        BaseCardItem<VM>(
                viewModel, entity) {

    /**
     * Routes getBean through videoCardBean, so a subclass that overrides that property changes
     * what the base class sees.
     */
    override fun getBean(): BaseCardBean? = videoCardBean

    override fun onBind(binding: ViewDataBinding, position: Int) {
        super.onBind(binding, position)
    }

    open val videoCardBean: VideoCardBean?
        get() = super.getBean() as VideoCardBean?

    override fun getItemLayoutId(): Int {
        return R.layout.category_card_list_item_video
    }
}
