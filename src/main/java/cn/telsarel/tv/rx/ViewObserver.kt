/*
 * Connects a response stream to a PageView. Loading shows on subscribe, and each outcome then
 * hides it and routes data to onEvent, empty results to onRefresh and errors to onError. A null
 * view turns every callback into a no-op.
 */
package cn.telsarel.tv.rx

import cn.telsarel.net.exception.ResponseThrowable
import cn.telsarel.tv.module.PageView

import io.reactivex.disposables.Disposable

class ViewObserver<T>(
        private val view: PageView?,
        private val showLoading: Boolean,
        private val reload: Boolean
) : ResponseObserver<T>() {

    override fun onSubscribe(d: Disposable) {
        try {
            super.onSubscribe(d)
            // The flag is passed as is, and the call happens only while the subscription is still
            // live.
            if (!d.isDisposed && view != null) {
                view.showLoading(showLoading)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onSuccess(data: T) {
        if (view != null) {
            view.hideLoading()
            view.onEvent(data)
        }
    }

    override fun onEmpty() {
        if (view != null) {
            view.hideLoading()
            view.onRefresh()
        }
    }

    override fun handleError(e: ResponseThrowable) {
        if (view != null) {
            view.hideLoading()
            view.onError(e)
        }
    }

}
