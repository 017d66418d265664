/*
 * A video card whose author image gets rounded top corners on each bind. Its title block is shown
 * only when the bean has a non-empty title. Both steps cast the binding to CardTitle2BaseBinding.
 */
package cn.telsarel.tv.module.common.card.item

import android.text.TextUtils
import android.view.View
import androidx.databinding.ViewDataBinding
import cn.telsarel.mvvm.base.BaseViewModel
import cn.telsarel.tv.R
import cn.telsarel.tv.databinding.CardTitle2BaseBinding
import cn.telsarel.tv.module.common.card.data.binding.CardBindingItem
import cn.telsarel.util.ScreenAdapter
import com.facebook.drawee.generic.RoundingParams

class Title2VideoCardItem<VM : BaseViewModel<*>> constructor(viewModel: VM, entity: CardBindingItem) : VideoCardItem2<VM>(viewModel, entity) {
    override fun onBind(binding: ViewDataBinding, position: Int) {
        super.onBind(binding, position)
        applyRoundedCorners()
        updateTitleVisibility()
    }

    private fun updateTitleVisibility() {
        // With no bean the visibility is left as it was. A null or empty title hides the block
        // (GONE) rather than leaving blank space.
        val vdb = binding as CardTitle2BaseBinding
        val bean = videoCardBean
        if (bean != null) vdb.title2.titleInfo.root.visibility =
                if (!TextUtils.isEmpty(bean.title)) View.VISIBLE else View.GONE
    }

    private fun applyRoundedCorners() {
        val vdb = binding as CardTitle2BaseBinding
        // Converts 8 sp to pixels for the current screen. Fresco's order is top-left, top-right,
        // bottom-right, bottom-left, so only the top two corners are rounded. For example, if 8 sp
        // is 16 px, the top corners get a 16 px radius and the bottom edge stays square.
        val radius = ScreenAdapter.getInstance().spToPx(8f)
        val cardImg = vdb.title2.authorInfo.imageView
        val hierarchy = cardImg.hierarchy
        hierarchy.setRoundingParams(RoundingParams.fromCornersRadii(radius, radius, 0f, 0f))
    }

    override fun getItemLayoutId(): Int {
        return R.layout.category_card_list_item_video_title2
    }
}
