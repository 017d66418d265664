/*
 * Takes the category list, which can come first from cache and then from the network, and hands it
 * to CategoryViewModel.addItems. Cached data is held and applied after a two-second main-thread
 * delay through DelayedRunnable. Network data cancels that delay and is applied at once in its
 * place. Failures and empty results reach the view only while hasData is false.
 */
package cn.telsarel.tv.module.main.category

import cn.telsarel.net.exception.ResponseThrowable
import cn.telsarel.tv.rx.CacheObserver
import cn.telsarel.tv.module.common.card.data.binding.CardBindingItem
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

internal class CategoryListObserver(private val model: CategoryViewModel) : CacheObserver<List<CardBindingItem>>() {

    /**
     * Must be set by scheduleDelayedLoad or onLoadComplete before finishLoad runs; reading it
     * earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var pendingBeans: List<CardBindingItem>
    private var timer: Scheduler.Worker? = null

    override fun onCached(data: List<CardBindingItem>) {
        scheduleDelayedLoad(data)
    }

    override fun onNetData(data: List<CardBindingItem>) {
        onLoadComplete(data)
    }

    override fun onFailure(throwable: ResponseThrowable) {
        if (!hasData()) {
            model.baseView!!.hideLoading()
            model.baseView!!.onError(throwable)
        }
    }

    override fun onEmpty() {
        if (!hasData()) {
            model.baseView!!.hideLoading()
            model.baseView!!.showEmpty()
        }
    }

    override fun onSpecialCode() {
        // Cancels any pending delay and applies the stored list at once.
        timer?.dispose()
        finishLoad()
    }

    fun scheduleDelayedLoad(homeDataBindingItemBeans: List<CardBindingItem>) {
        pendingBeans = homeDataBindingItemBeans
        timer = AndroidSchedulers.mainThread().createWorker()
        timer!!.schedule(DelayedRunnable(this), 2000, TimeUnit.MILLISECONDS)
    }

    fun onLoadComplete(homeDataBindingItemBeans: List<CardBindingItem>) {
        pendingBeans = homeDataBindingItemBeans
        timer?.dispose()
        finishLoad()
    }

    internal fun finishLoad() {
        model.baseView!!.hideLoading()
        model.addItems(pendingBeans, false)
    }
}
