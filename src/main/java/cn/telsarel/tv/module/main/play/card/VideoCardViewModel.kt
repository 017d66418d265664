/*
 * Base list item for play-page cards: it stores the card's bean in an observable field at
 * construction and offers a bind hook that does nothing unless a subclass overrides it, as
 * PlayCardViewModel does.
 */
package cn.telsarel.tv.module.main.play.card

import androidx.databinding.ObservableField
import androidx.databinding.ViewDataBinding
import cn.telsarel.tv.module.BindableItem
import cn.telsarel.tv.module.common.card.data.bean.VideoCardBean
import cn.telsarel.tv.module.main.play.PlayViewModel

/**
 * 播放页卡片列表的ViewModel基类
 */
abstract class VideoCardViewModel(viewModel: PlayViewModel, bean: VideoCardBean?) : BindableItem<PlayViewModel>(viewModel) {
    // 卡片内容
    @JvmField
    var cardBean = ObservableField<VideoCardBean?>()

    // 正在播放
    private val playing = ObservableField<Boolean>()

    protected open fun bind(binding: ViewDataBinding, variableId: Int, layoutRes: Int, position: Int, playingIndex: Int) {}

    init {
        cardBean.set(bean)
    }
}
