/*
 * Base data-binding page. It inflates the layout from getLayoutId, wraps it in a KrContainerView
 * that can overlay loading, retry and empty states, and turns the view model's UI events into
 * those states. registerUiObservers subscribes to each LiveData on the view model's baseView and
 * routes it to an open hook, so subclasses change a reaction by overriding showRetry, showEmpty,
 * onEvent, onError and similar hooks. Focus drawing goes through an optional FocusBorder created
 * in initialize. The hosting KrBaseActivity feeds back, key and result events into
 * isBackIntercepted, onKeyEvent and onResult.
 */
package cn.telsarel.tv.module

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer

import cn.telsarel.mvvm.base.BaseFragment
import cn.telsarel.net.exception.ResponseThrowable
import cn.telsarel.tv.widget.KrContainerView
import cn.telsarel.tv.widget.TopBarLayout
import cn.telsarel.tv.widget.focus.FocusBorders
import cn.telsarel.tvrecyclerview.focus.FocusBorder
import cn.telsarel.util.ScreenAdapter
import cn.telsarel.util.ToastUtils

abstract class KrBaseFragment<V : ViewDataBinding, VM : KrBaseViewModel<*>> : BaseFragment<V, VM>(),
    PageView {

    private var containerView: KrContainerView? = null

    private var focusManager: FocusBorder? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        ScreenAdapter.getInstance().adaptDensity(activity)
        // binding is assigned before any wrapping, so it always refers to the page layout, not the
        // container.
        binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false)
        val contentView = binding!!.root
        // isContainerEnabled always returns true here. If creating the container throws or there
        // is no context, containerView stays null and this returns null instead of the content
        // view.
        return if (isContainerEnabled()) {
            try {
                containerView = createContainerView()
            } catch (e: Throwable) {
                e.printStackTrace()
            }
            containerView?.addContentView(contentView)
            containerView
        } else {
            contentView
        }
    }

    protected abstract fun getLayoutId(): Int

    override fun initialize() {
        super.initialize()
        // Null unless a subclass overrides createFocusHelper, in which case setFocusVisible and
        // setFocusVisibleAnimated do nothing.
        focusManager = createFocusHelper()
    }

    protected open fun createFocusHelper(): FocusBorder? = null

    protected fun bindTopBar(topBarLayout: TopBarLayout) {
        lifecycle.addObserver(topBarLayout)
    }

    protected val baseActivity: KrBaseActivity?
        get() = activity as KrBaseActivity?

    open fun onResult(requestCode: Int, resultCode: Int, result: Bundle?) { }

    open fun isBackIntercepted(): Boolean = false

    override fun getVariableId(): Int = 15

    open fun onKeyEvent(event: KeyEvent): Boolean = false

    override fun <T> onEvent(data: T) {
        // empty
    }

    open fun showToast4(msgString: String) {
        ToastUtils.showToast(activity, msgString)
    }

    /**
     * The loading, retry and empty calls below all do nothing when there is no container.
     */
    override fun showLoading(isShowCopy: Boolean) {
        val container = this.containerView ?: return
        container.showLoadingShowing(isShowCopy)
    }

    override fun hideLoading() {
        val container = this.containerView ?: return
        container.hideLoadingView()
    }

    open fun showRetry() {
        val container = this.containerView ?: return
        container.showRetryView()
    }

    fun isRetryShowing(): Boolean {
        return containerView?.isShowRetryLayout ?: false
    }

    open fun showRetryWithListener(listener: View.OnClickListener) {
        val container = this.containerView ?: return
        container.showRetryView(listener)
    }

    open fun showEmpty() {
        val container = this.containerView ?: return
        container.showEmptyView()
    }

    open fun showEmptyView(showBackView: Boolean, showContentView: Boolean) {
        val container = this.containerView ?: return
        container.showEmptyView(showBackView, showContentView)
    }

    override fun onError(throwable: ResponseThrowable) {
        // empty
    }

    override fun onRefresh() {
        // empty
    }

    fun sendParams(vararg params: String) {
        // Does nothing while viewModel is null.
        this.viewModel?.onParamsReceived(*params)
    }

    protected fun isContainerEnabled(): Boolean {
        return true
    }

    protected fun createContainerView(): KrContainerView? {
        return context?.let { KrContainerView(it) }
    }

    fun setFocusVisible(visible: Boolean) {
        focusManager?.setVisible(visible)
    }

    fun setFocusVisibleAnimated(visible: Boolean, reset: Boolean) {
        focusManager?.setVisible(visible, reset)
    }

    fun onItemScale(view: View?, scale: Float, duration: Float) {
        FocusBorders.applyFocus(focusManager, view, scale, duration)
    }

    protected override fun registerUiObservers() {
        // Requires both viewModel and its baseView to be non-null. Both are asserted with !!, so a
        // view model whose generic view type could not be instantiated fails here.
        val view = viewModel!!.baseView!!
        view.toast.observe(this, Observer { showToast4(it) })
        view.loading.observe(this, Observer { this.showLoading(it) })
        view.finishEvent.observe(this, Observer { this.hideLoading() })
        // refreshEvent shows the retry view without a listener, while clickListener supplies the
        // listener the retry view uses.
        view.refreshEvent.observe(this, Observer { this.showRetry() })
        view.clickListener.observe(this, Observer { showRetryWithListener(it) })
        view.emptyEvent.observe(this, Observer { this.showEmpty() })
        // Bundle.getBoolean returns false for a missing key, so an empty bundle shows the empty
        // view with neither the back view nor the content view.
        view.toolbarState.observe(this, Observer { bundle ->
            val showBackView = bundle.getBoolean("showBackView")
            val showContentView = bundle.getBoolean("showContentView")
            showEmptyView(showBackView, showContentView)
        })
        // dataEvent, errorEvent and completeEvent go to onEvent, onError and onRefresh, which stay
        // empty here until a subclass overrides them.
        view.dataEvent.observe(this, Observer { onEvent(it) })
        view.errorEvent.observe(this, Observer { this.onError(it) })
        view.completeEvent.observe(this, Observer { this.onRefresh() })
    }
}
