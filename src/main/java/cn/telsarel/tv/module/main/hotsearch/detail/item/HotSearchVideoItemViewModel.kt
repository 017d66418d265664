/*
 * List item view model for one hot-search video bean. It keeps a playing flag in an
 * ObservableField and pushes that flag to the title, play-count and duration views of the binding
 * it was last bound to.
 */
package cn.telsarel.tv.module.main.hotsearch.detail.item

import android.graphics.Typeface
import androidx.databinding.ObservableField
import androidx.databinding.ViewDataBinding
import cn.telsarel.tv.R
import cn.telsarel.tv.bean.HotSearchDetailVideoListBean
import cn.telsarel.tv.databinding.HotSearchDetailVideoBinding
import cn.telsarel.tv.module.BindableItem
import cn.telsarel.tv.module.KrBaseViewModel

class HotSearchVideoItemViewModel(viewModel: KrBaseViewModel<*>, val item: HotSearchDetailVideoListBean.ItemBean, isPlaying: Boolean) : BindableItem<KrBaseViewModel<*>>(viewModel) {

    /**
     * This stays null until onBind runs, so setPlaying before binding only records the state.
     */
    private var binding: HotSearchDetailVideoBinding? = null
    @JvmField
    val isPlaying = ObservableField<Boolean>()

    init {
        this.isPlaying.set(isPlaying)
    }

    override fun onBind(binding: ViewDataBinding, position: Int) {
        super.onBind(binding, position)
        this.binding = binding as HotSearchDetailVideoBinding
        refreshViews()
    }

    override fun getItemLayoutId(): Int = R.layout.hot_search_detal_item_video

    override fun getVariableId(): Int = 15

    fun setPlaying(playing: Boolean) {
        // An unchanged state returns early and skips a redundant view refresh.
        if (isPlaying.get() == playing) {
            return
        }

        isPlaying.set(playing)
        refreshViews()
    }

    private fun refreshViews() {
        if (binding == null) {
            return
        }

        binding!!.titleView.setPlaying(isPlaying.get()!!)
        binding!!.playCountView.setPlaying(isPlaying.get()!!)
        // A playing item uses the default typeface, and any other item uses the bold one.
        binding!!.cardVideoDuration.typeface = if (isPlaying.get()!!) Typeface.DEFAULT else Typeface.DEFAULT_BOLD
    }
}
