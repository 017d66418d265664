/*
 * Video card cell. It exposes an observable enabled flag to the layout and, on each bind, rounds
 * only the top corners of the image. getBean returns the bean narrowed to VideoCardBean.
 */
package cn.telsarel.tv.module.common.card.item

import androidx.databinding.ObservableBoolean
import androidx.databinding.ViewDataBinding

import cn.telsarel.mvvm.base.BaseViewModel
import cn.telsarel.tv.R
import cn.telsarel.tv.databinding.CardTitle3BaseBinding
import cn.telsarel.tv.module.common.card.data.bean.BaseCardBean
import cn.telsarel.tv.module.common.card.data.bean.VideoCardBean
import cn.telsarel.tv.module.common.card.data.binding.CardBindingItem
import cn.telsarel.util.ScreenAdapter

import com.facebook.drawee.generic.RoundingParams

class VideoCardItem<VM : BaseViewModel<*>> : BaseCardItem<VM> {
    constructor(viewModel: VM, entity: CardBindingItem):super(viewModel, entity)

    /**
     * JvmField exposes the ObservableBoolean as a plain public field; setEnabled changes its
     * value, which notifies observers bound to it.
     */
    @JvmField
    val enabled = ObservableBoolean()
    fun setEnabled(value: Boolean) {
        enabled.set(value)
    }

    override fun getItemLayoutId(): Int {
        return R.layout.common_del_video_card
    }

    override fun getBean(): BaseCardBean? {
        return getVideoBean()
    }

    override fun onBind(binding: ViewDataBinding, position: Int) {
        super.onBind(binding, position)
        val itemBinding = binding as CardTitle3BaseBinding
        // The radius is 8sp converted to pixels by ScreenAdapter. fromCornersRadii takes top-left,
        // top-right, bottom-right and bottom-left in that order, so the two bottom corners stay
        // square.
        val radius = ScreenAdapter.getInstance().spToPx(8f)
        itemBinding.titleInfo.imageView.hierarchy.roundingParams = RoundingParams.fromCornersRadii(radius, radius, 0f, 0f)
    }

    fun getVideoBean():VideoCardBean?{
        return super.getBean() as VideoCardBean?
    }
}
