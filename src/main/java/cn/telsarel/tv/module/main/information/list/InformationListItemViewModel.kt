/*
 * Wraps one list item for a data-bound row and shows whether it is playing by bolding the title
 * and driving the row's indicator. The flag starts false. onBind saves the binding, seeds
 * playingView with onBinding and applies the flag at once. setPlaying touches views only on a
 * change, and only while the binding exists and still shows this wrapper.
 */
package cn.telsarel.tv.module.main.information.list

import android.graphics.Typeface
import androidx.databinding.ViewDataBinding
import cn.telsarel.tv.R
import cn.telsarel.tv.databinding.InformationPlayingBinding
import cn.telsarel.tv.bean.InformationListBean
import cn.telsarel.tv.module.BindableItem
import cn.telsarel.tv.module.main.information.InformationViewModel

class InformationListItemViewModel(
    viewModel: InformationViewModel,
    val item: InformationListBean.ItemBean
) : BindableItem<InformationViewModel>(viewModel) {

    override fun getVariableId(): Int {
        return 15
    }

    override fun getItemLayoutId(): Int {
        return R.layout.information_item_list
    }

    private var playing = false

    private var binding : InformationPlayingBinding? = null

    override fun onBind(binding: ViewDataBinding, position: Int) {
        super.onBind(binding, position)
        val binder = binding as InformationPlayingBinding
        this.binding = binder
        binder.playingView.onBinding(playing)
        refreshPlaying()
    }

    /**
     * Before the first bind, or once the binding shows another item, the flag is only stored,
     * because refreshPlaying asserts that binding is non-null. onBinding applies the flag later.
     */
    fun setPlaying(playing: Boolean) {
        if (this.playing != playing) {
            this.playing = playing
            if(binding==null || binding!!.viewModel !== this) {
                return
            }
            refreshPlaying()
        }
    }

    private fun refreshPlaying() {
        binding!!.run {
            // Both branches set a typeface, so a row that stops playing returns to normal weight
            // instead of keeping the bold face.
            informationListItemTitle.setTypeface(if (playing) Typeface.DEFAULT_BOLD else Typeface.DEFAULT)
            playingView.setPlaying(playing)
        }
    }
}
