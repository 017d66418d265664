/*
 * Turns the PageView callbacks into observable one-shot events. Each override or helper forwards
 * its argument to a matching LiveEvent field. A view subscribes to those fields to show toasts,
 * loading state, empty or error pages, toolbar changes and data. Subclasses can override the open
 * helpers to change what a signal sends.
 */
package cn.telsarel.tv.module

import android.os.Bundle
import android.view.View
import cn.telsarel.mvvm.bus.event.LiveEvent
import cn.telsarel.net.exception.ResponseThrowable

open class ModuleViewModel :PageView {

    val toast = LiveEvent<String>()
    val loading = LiveEvent<Boolean>()
    val finishEvent = LiveEvent<Void>()// 同hideLoading
    val refreshEvent = LiveEvent<Void>()
    val clickListener = LiveEvent<View.OnClickListener>()
    val emptyEvent = LiveEvent<Void>()
    val toolbarState = LiveEvent<Bundle>()
    val dataEvent = LiveEvent<Any>()
    val errorEvent = LiveEvent<ResponseThrowable>()
    val completeEvent = LiveEvent<Void>()

    open fun showToast5(msgString: String) {
        toast.send(msgString)
    }

    override fun showLoading(init: Boolean) {
        loading.send(init)
    }

    override fun hideLoading() {
        finishEvent.call()
    }

    open fun showEmpty() {
        emptyEvent.send(null)
    }

    /**
     * Observers must read the two flags back under the keys "showBackView" and "showContentView",
     * so renaming a key here breaks them without any error.
     */
    open fun setToolbarVisibility(showBackView: Boolean, showContentView: Boolean) {
        val visibility = Bundle()
        visibility.putBoolean("showBackView", showBackView)
        visibility.putBoolean("showContentView", showContentView)
        toolbarState.send(visibility)
    }

    override fun <T> onEvent(t: T) {
        dataEvent.send(t)
    }

    override fun onError(e: ResponseThrowable) {
        errorEvent.send(e)
    }

    /**
     * A refresh is reported through completeEvent, not refreshEvent.
     */
    override fun onRefresh() {
        completeEvent.call()
    }

}
