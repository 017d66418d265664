/*
 * Wraps one detail item for a data-bound list row and keeps its playing flag in step with the
 * row's views. onBind stores the binding and seeds playingView through onBinding. refreshPlaying
 * then updates the title text and, while the binding still shows this wrapper, the two text views
 * and the indicator. setPlaying refreshes only when the flag actually changes.
 */
package cn.telsarel.tv.module.main.information.detail

import androidx.databinding.ObservableField
import androidx.databinding.ViewDataBinding
import cn.telsarel.tv.R
import cn.telsarel.tv.bean.InformationDetailBean
import cn.telsarel.tv.databinding.InformationDetailBinding
import cn.telsarel.tv.module.BindableItem
import cn.telsarel.tv.module.main.information.InformationViewModel

class InformationDetailItemViewModel(
    viewModel: InformationViewModel,
    val item: InformationDetailBean.ItemBean,
    private var playing: Boolean
) : BindableItem<InformationViewModel>(viewModel) {
    private var binding: InformationDetailBinding? = null

    override fun getVariableId(): Int {
        return 15
    }

    override fun getItemLayoutId(): Int {
        return R.layout.information_item_detail
    }

    override fun onBind(binding: ViewDataBinding, position: Int) {
        super.onBind(binding, position)
        val binder = binding as InformationDetailBinding
        this.binding = binder
        // onBinding applies the flag even when it equals the value the view already holds, which a
        // reused view may carry over from another item. setPlaying alone would skip that case.
        binder.playingView.onBinding(playing)
        refreshPlaying()
    }

    @JvmField
    val title = ObservableField<String>()

    fun setPlaying(playing: Boolean) {
        if (this.playing != playing) {
            this.playing = playing
            refreshPlaying()
        }
    }

    private fun refreshPlaying() {
        // The title field is updated even when there is no binding, so it is already right when a
        // row binds later.
        refreshTitle()
        // A recycled row that now shows another item is left to that item.
        binding?.takeIf { it.viewModel === this }?.run {
            titleView.setPlaying(playing)
            subTitleView.setPlaying(playing)
            playingView.setPlaying(playing)
        }
    }


    private fun refreshTitle() {
        // the playing title is indented with leading spaces
        if (playing) {
            title.set("    ${item.title}")
        } else {
            title.set(item.title)
        }
    }
}
