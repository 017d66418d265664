/*
 * Binds one play-page video card: it rounds the top corners of the author image and switches the
 * duration label between a watching marker and the video length, depending on whether the card's
 * position equals the playing index that PlayingIndexBinder hands in.
 */
package cn.telsarel.tv.module.main.play.card

import android.util.TypedValue
import androidx.databinding.ViewDataBinding
import cn.telsarel.tv.R
import cn.telsarel.tv.databinding.PlayCardBaseBinding
import cn.telsarel.tv.module.common.card.data.bean.VideoCardBean
import cn.telsarel.tv.module.main.play.PlayViewModel
import cn.telsarel.util.ScreenAdapter
import com.facebook.drawee.generic.RoundingParams

/**
 * 播放页视频卡片ViewModel
 */
class PlayCardViewModel(viewModel: PlayViewModel, videoCard: VideoCardBean) : VideoCardViewModel(viewModel, videoCard) {
    private val videoCard: VideoCardBean
    override fun getItemLayoutId(): Int {
        return R.layout.item_videoinformation_list_card
    }

    // 数据绑定变量ID
    override fun getVariableId(): Int {
        return 15
    }

    /**
     * The binding must be a PlayCardBaseBinding or the cast throws; Fresco's radii run top-left,
     * top-right, bottom-right, bottom-left, so only the top two corners get the 8sp radius.
     */
    public override fun bind(binding: ViewDataBinding, variableId: Int, layoutRes: Int, position: Int, playingIndex: Int) {
        val cardBinding = binding as PlayCardBaseBinding
        val radius: Float = ScreenAdapter.getInstance().spToPx(8f)
        val hierarchy = cardBinding.cardItem.authorInfo.imageView.hierarchy
        hierarchy.setRoundingParams(RoundingParams.fromCornersRadii(radius, radius, 0f, 0f))
        updateDuration(position, playingIndex, cardBinding)
    }

    private fun updateDuration(position: Int, playingIndex: Int, cardBinding: PlayCardBaseBinding) {
        if (position < 0) {
            return
        }
        // Both branches set text and size, so a recycled view never keeps the other state; with
        // playingIndex 3, position 3 shows the 20pt marker and position 4 shows its duration at
        // 24pt.
        if (position == playingIndex) {
            cardBinding.cardItem.durationView.text = "正在观看"
            cardBinding.cardItem.durationView.setTextSize(TypedValue.COMPLEX_UNIT_PT, 20f)
        } else {
            cardBinding.cardItem.durationView.text = videoCard.duration
            cardBinding.cardItem.durationView.setTextSize(TypedValue.COMPLEX_UNIT_PT, 24f)
        }
    }

    init {
        this.videoCard = videoCard
    }
}
