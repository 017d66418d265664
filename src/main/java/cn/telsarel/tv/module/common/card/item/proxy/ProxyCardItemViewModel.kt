package cn.telsarel.tv.module.common.card.item.proxy

import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import cn.telsarel.mvvm.base.BaseViewModel
import cn.telsarel.tv.R
import cn.telsarel.tv.module.common.card.data.card.Card
import cn.telsarel.tv.module.common.card.item.BaseCardItem
import cn.telsarel.tv.module.common.card.item.proxy.ProxyCardContainerView.WindowAttachListener
import cn.telsarel.util.AnimationHelper
import java.lang.ref.WeakReference

/**
 * A card item that wraps another card item and delays inflating its real layout. onBind binds a
 * light proxy layout and registers this object as the container's attach listener. If the
 * container already holds a cached child, that child is bound at once. Otherwise a runnable is
 * posted for getBindDelay milliseconds, and when it runs while the view is attached it inflates
 * the wrapped layout, caches it on the container and binds it. bindChild sets up the container UI
 * and binds the wrapped item to the child. It then moves the child into mainContainer. Detaching
 * cancels the pending runnable and resets the bound flag so that re-attaching binds again.
 */
open class ProxyCardItemViewModel<VM : BaseViewModel<*>> : BaseCardItem<VM>, WindowAttachListener {

    val cardItem: BaseCardItem<VM>

    override var binding: ViewDataBinding? = null

    constructor(cardItemViewModel: BaseCardItem<VM>) : super(cardItemViewModel.viewModel, cardItemViewModel.bindingItem) {
        cardItem = cardItemViewModel
    }

    /**
     * Starts false, so a runnable that runs before the view is attached does nothing.
     * onWindowAttached then reschedules the bind.
     */
    private var attached: Boolean = false
    /**
     * Prevents a second bind while the view stays attached. It is cleared on detach.
     */
    private var childBound: Boolean = false

    override fun onBind(binding: ViewDataBinding, position: Int) {
        this.binding = binding
        // Stored for the delayed bindChild, which passes it to the wrapped item.
        this.itemPosition = position
        (binding.root as ProxyCardContainerView).setCallback(this)
        scheduleBind()
    }

    override fun onWindowAttached() {
        attached = true
        scheduleBind()
    }

    override fun onWindowDetached() {
        attached = false
        childBound = false
        // Cancels a pending inflate so none happens after detach.
        binding?.root?.removeCallbacks(bindRunnable)
    }

    private class ProxyCardItemBindRunnable(proxyCardItemViewModel: ProxyCardItemViewModel<*>) : Runnable {

        /**
         * A weak reference, so a posted but not yet run runnable does not keep the item alive.
         */
        private val viewModelRef : WeakReference<ProxyCardItemViewModel<*>> = WeakReference(proxyCardItemViewModel)

        override fun run() {
            val viewModel : ProxyCardItemViewModel<*>? = viewModelRef.get()
            if (viewModel != null) {
                if (!viewModel.attached) {
                    return
                }
                viewModel.bindChild(viewModel.createChildView())
            }
        }

    }

    private val bindRunnable = ProxyCardItemBindRunnable(this)

    // Binds a cached child at once, otherwise inflates it after a delay
    private fun scheduleBind() {
        val v = getChildView()
        if (v != null) {
            bindChild(v)
        } else {
            // Removing before posting leaves only one pending run and restarts the delay on each
            // call.
            binding!!.root.removeCallbacks(bindRunnable)
            binding!!.root.postDelayed(bindRunnable, getBindDelay())
        }
    }

    private fun moveChildIntoContainer(view: View) {
        val v = binding!!.root as ProxyCardContainerView
        val mainContainer = v.mainContainer
        // Copies the container's selected state to the child, because the child cannot take focus
        // itself.
        view.isSelected = v.isSelected
        if (view.parent == mainContainer) {
            return
        }
        if (view.parent is ViewGroup) {
            (view.parent as ViewGroup).removeView(view)
        }
        mainContainer.removeAllViews()
        // -1 is MATCH_PARENT for both dimensions. The container is cleared first, so it holds only
        // this child.
        mainContainer.addView(view, ViewGroup.LayoutParams(-1, -1))
    }

    private fun getChildView(): View? {
        return if (binding != null && (binding!!.root as ProxyCardContainerView).child != null)
            (binding!!.root as ProxyCardContainerView).child
        else
            null
    }

    /**
     * Synchronized on this item, so the childBound check and the bind happen together.
     */
    @Synchronized
    private fun bindChild(child: View?) {
        if (childBound) {
            return
        }
        if (child == null) {
            return
        }
        if (binding == null) {
            return
        }
        try {
            val view = binding!!.root as ProxyCardContainerView
            // Calls after the first one with the same container layout do not inflate again.
            ProxyCardContainerView.setUI(view, getContainerLayoutId(), getContainerId())
            // A child without a data-binding layout returns here and leaves childBound false.
            val proxyBinding = DataBindingUtil.bind<ViewDataBinding>(child!!) ?: return
            // binding variable 14 holds the wrapped card item
            proxyBinding.setVariable(14, cardItem)
            // cards without content, except the footer, stay as invisible placeholders
            if (bindingItem.card == Card.FOOTER
                    || bindingItem.bean != null) {
                binding!!.root.isClickable = true
                binding!!.root.isFocusable = true
                binding!!.root.isFocusableInTouchMode = true
                binding!!.root.visibility = View.VISIBLE
            } else {
                binding!!.root.isClickable = false
                binding!!.root.isFocusable = false
                binding!!.root.isFocusableInTouchMode = false
                binding!!.root.visibility = View.INVISIBLE
            }
            cardItem.onBind(proxyBinding, this.itemPosition)
            // The inner root is made non-interactive so clicks and focus land on the proxy
            // container.
            proxyBinding.root.isClickable = false
            proxyBinding.root.isFocusable = false
            proxyBinding.root.isFocusableInTouchMode = false
            moveChildIntoContainer(child!!)
            // Set only after every step succeeds. A thrown error is printed and leaves the flag
            // false, so a later attach or bind tries again.
            childBound = true
        } catch (e: Throwable) {
            e.printStackTrace()
        }

    }

    private fun createChildView(): View {
        val view = binding!!.root as ProxyCardContainerView
        // Inflated without a parent and cached on the container, so a later onBind on the same
        // view binds it without waiting for the delay.
        val child = AnimationHelper.inflate(this.binding!!.root.context, cardItem.getItemLayoutId(), null)
        view.child = child
        return child
    }

    override fun getItemLayoutId(): Int {
        return R.layout.card_list_item_proxy
    }

    open fun getContainerLayoutId(): Int {
        return R.layout.card_list_item_proxy_container_default
    }

    open fun getContainerId(): Int {
        // NO_ID makes the whole container view the mainContainer.
        return View.NO_ID
    }

    /**
     * The wait, in milliseconds, before the wrapped layout is inflated when no cached child
     * exists.
     */
    protected open fun getBindDelay(): Long {
        return 600L
    }

}
