/*
 * A large autoplay card variant that takes its player container and cover from a
 * VideoDetailBaseBinding layout. Every override checks the binding first, so calls made before
 * binding return null or do nothing.
 */
package cn.telsarel.tv.module.common.card.item

import android.view.View
import android.view.ViewGroup
import cn.telsarel.mvvm.base.BaseViewModel
import cn.telsarel.tv.R
import cn.telsarel.tv.databinding.VideoDetailBaseBinding
import cn.telsarel.tv.module.common.card.data.binding.CardBindingItem
import cn.telsarel.tv.module.common.card.player.PlayerHost

class Big2AutoplayCardItem<VM: BaseViewModel<*>> constructor(viewModel: VM, entity: CardBindingItem, listener: PlayerHost?) : AutoplayCardItem<VM>(viewModel, entity, listener) {
    override fun getPlayerContainer(): ViewGroup? {
        return if (binding != null) bigBinding().containerLayout as ViewGroup else null
    }

    override fun getCoverView(): View? {
        return if (binding != null) bigBinding().cardListItemBottom.root else null
    }

    /**
     * The cover layout becomes visible while the cover view fades out, and it is removed (GONE)
     * when the cover is restored. It is set even when super returns early on an unchanged state.
     */
    override fun setFaded(d: Boolean) {
        super.setFaded(d)
        if (binding != null) bigBinding().coverLayout.visibility = if (d) View.VISIBLE else View.GONE
    }

    private fun bigBinding(): VideoDetailBaseBinding {
        return binding as VideoDetailBaseBinding
    }

    override fun getItemLayoutId(): Int {
        return R.layout.category_card_list_item_video_big2_autoplay
    }
}
