/*
 * A "more" card with a fixed height and a focus border. onBind applies the height to both
 * containers. It then either blocks focus from reaching the card's children when no focus border
 * is available, or installs focus and click listeners. A click goes through clickListener to the
 * callback's onMoreClick. The two-argument constructor sets no callback, so no border can be found
 * and the card gets no listeners.
 */
package cn.telsarel.tv.widget.item

import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import cn.telsarel.mvvm.binding.command.BindingAction
import cn.telsarel.mvvm.binding.command.BindingCommand
import cn.telsarel.tv.R
import cn.telsarel.tv.databinding.CardMoreBaseBinding
import cn.telsarel.tv.module.BindableItem
import cn.telsarel.tv.module.KrBaseViewModel
import cn.telsarel.tv.widget.focus.FocusBorders
import cn.telsarel.tvrecyclerview.focus.FocusBorder
import cn.telsarel.util.ScreenAdapter

class MoreCardItem : BindableItem<KrBaseViewModel<*>> {
    private var listener: MoreCardCallback? = null
    private var focusManager: FocusBorder? = null
    private var binding: CardMoreBaseBinding? = null
    /**
     * Zero or a negative value leaves the layout's own height unchanged.
     */
    private var height: Float = 0.toFloat()
    val clickListener = BindingCommand<Any>(MoreClickListener(this))

    constructor(viewModel: KrBaseViewModel<*>, height: Float, listener: MoreCardCallback?): super(viewModel) {
        this.listener = listener
        this.height = height
    }

    constructor(viewModel: KrBaseViewModel<*>, height: Float): super(viewModel){
        this.height = height
    }

    private fun resolveFocusManager(): FocusBorder? {
        if (focusManager == null && listener != null) {
            focusManager = listener!!.getFocusManager()
        }
        return focusManager
    }

    private fun applyHeight(height: Float) {
        if (height > 0 && binding != null) {
            // toInt truncates, so 120.7f becomes a height of 120.
            binding!!.container.layoutParams.height = height.toInt()
            binding!!.cardContainer.layoutParams.height = height.toInt()
        }
    }

    override fun onBind(viewDataBinding: ViewDataBinding, position: Int) {
        super.onBind(viewDataBinding, position)
        binding = viewDataBinding as CardMoreBaseBinding
        applyHeight(height)
        val focusManager = resolveFocusManager()
        // Without a border, only descendant focus is blocked and no click listener is set.
        if (focusManager == null) {
            binding!!.cardContainer.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
        } else {
            binding!!.cardContainer.onFocusChangeListener = object : View.OnFocusChangeListener {
                override fun onFocusChange(v: View, hasFocus: Boolean) {
                    v.isSelected = hasFocus
                    // Unlike HistoryCardItem, the border's visibility follows focus directly.
                    focusManager.setVisible(hasFocus)
                    binding!!.moreIcon.isSelected = hasFocus
                    if (hasFocus) {
                        FocusBorders.applyFocus(focusManager, v, 1.1f, MARGIN)
                    }
                }
            }
            // A view click runs the same command as data binding, so both paths end in
            // MoreClickListener.
            binding!!.cardContainer.setOnClickListener(object: View.OnClickListener {
                override fun onClick(v: View) {
                    clickListener.execute()
                }
            })
        }
    }



    interface MoreCardCallback {
        fun getFocusManager(): FocusBorder
        fun onMoreClick()
    }

    private class MoreClickListener(val item: MoreCardItem) : BindingAction {
        override fun call() {
            // Without a callback, the click does nothing.
            if (item.listener != null) {
                item.listener!!.onMoreClick()
            }
        }
    }

    override fun getItemLayoutId(): Int {
        return R.layout.common_item_card_more
    }

    override fun getVariableId(): Int {
        return 15
    }



    companion object {

        private val MARGIN = ScreenAdapter.getInstance().spToPx(8f)
    }
}
