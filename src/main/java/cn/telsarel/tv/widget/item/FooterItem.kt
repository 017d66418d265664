/*
 * A list item that shows the common footer layout and runs a command on click that calls onRelease
 * on the item's view model, if there is one. When showFocusAnimation is on, binding attaches a
 * listener that scales the button up on focus and back down on blur. position and
 * showFocusAnimation can only be set through the constructors; the one-argument constructor keeps
 * position 0 and the animation on.
 */
package cn.telsarel.tv.widget.item

import android.view.View
import android.widget.Button
import androidx.databinding.ViewDataBinding
import cn.telsarel.mvvm.binding.command.BindingAction
import cn.telsarel.mvvm.binding.command.BindingCommand
import cn.telsarel.tv.R
import cn.telsarel.tv.databinding.ButtonBaseBinding
import cn.telsarel.tv.module.BindableItem
import cn.telsarel.tv.module.KrBaseViewModel
import cn.telsarel.tv.widget.anim.ViewAnimator

class FooterItem : BindableItem<KrBaseViewModel<*>> {
    /**
     * The command holds this item and reads viewModel only when it runs, so it always uses the
     * current view model.
     */
    @JvmField
    var clickListener =
            BindingCommand<Any>(FooterClickListener(this))

    var position: Int = 0
        private set

    private var showFocusAnimation: Boolean = true


    constructor(viewModel: KrBaseViewModel<*>) : super(viewModel)

    constructor(viewModel: KrBaseViewModel<*>, position: Int) : super(viewModel) {
        this.position = position
    }

    constructor(viewModel: KrBaseViewModel<*>, position: Int, showFocusAnimation: Boolean) : super(viewModel) {
        this.position = position
        this.showFocusAnimation = showFocusAnimation
    }

    override fun onBind(viewDataBinding: ViewDataBinding, position: Int) {
        super.onBind(viewDataBinding, position)
        if (showFocusAnimation) {
            // The cast needs common_item_footer to produce a ButtonBaseBinding; any other binding
            // throws ClassCastException.
            val content: Button = (viewDataBinding as ButtonBaseBinding).button
            content.onFocusChangeListener = FooterFocusListener
        }
    }

    override fun getItemLayoutId(): Int {
        return R.layout.common_item_footer
    }

    /**
     * One stateless object shared by every footer; it acts only on the view passed in, so sharing
     * it is harmless.
     */
    private object FooterFocusListener : View.OnFocusChangeListener {
        override fun onFocusChange(v: View, hasFocus: Boolean) {
            if (hasFocus) {
                ViewAnimator.scaleTo(v, 300, 1.03f)
            } else {
                ViewAnimator.scaleIn(v, 300, 1.03f)
            }
        }
    }

    private class FooterClickListener(val item: FooterItem) : BindingAction {
        override fun call() {
            item.viewModel?.onRelease()
        }
    }

    override fun getVariableId(): Int {
        return 15
    }
}
