/*
 * Tracks which list position is playing and passes it to each PlayCardViewModel during binding, so
 * only that card shows the watching marker.
 */
package cn.telsarel.tv.module.main.play.card

import androidx.databinding.ViewDataBinding
import cn.telsarel.tv.module.BindableItem
import cn.telsarel.tv.module.ItemBindingAdapter

class PlayingIndexBinder : ItemBindingAdapter<BindableItem<*>>() {
    private var playingIndex = -1

    override fun onBindBinding(binding: ViewDataBinding, variableId: Int, layoutRes: Int, position: Int, item: BindableItem<*>) {
        super.onBindBinding(binding, variableId, layoutRes, position, item)
        if (item is PlayCardViewModel) {
            item.bind(binding, variableId, layoutRes, position, playingIndex)
        }
    }

    // 刷新旧的与新的播放位置
    fun setPlayingIndex(index: Int) {
        // The old position is refreshed first so that card rebinds with its duration, then the new
        // one rebinds as playing; -1 means no card is playing.
        notifyItemChanged(playingIndex)
        playingIndex = index
        notifyItemChanged(playingIndex)
    }
}
