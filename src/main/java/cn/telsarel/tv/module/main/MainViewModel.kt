/*
 * Loads main-screen data for the view behind MainRefreshTrigger. Receiving params starts a
 * category load. In preview mode the response goes through a ViewObserver. Otherwise a
 * CacheObserver hands both cached and network results to the view's onEvent, and passes a failure
 * to onError only when hasData() is false. loadHotList keeps the latest cached or network hot
 * list, read back through createBaseView() or data. scheduleRefresh calls the view's refresh after
 * 3000 ms, but only when UpdateManager allows install.
 */
package cn.telsarel.tv.module.main

import android.app.Application
import cn.telsarel.net.exception.ResponseThrowable
import cn.telsarel.tv.api.request.ExitRecommendListRequest
import cn.telsarel.tv.api.request.ShortVideoCategoryListRequest
import cn.telsarel.tv.rx.CacheObserver
import cn.telsarel.tv.rx.ViewObserver
import cn.telsarel.tv.request.ApiRequests
import cn.telsarel.tv.bean.AllCategoryBean
import cn.telsarel.tv.bean.HotListBean
import cn.telsarel.tv.module.KrBaseViewModel
import cn.telsarel.tv.module.common.config.ConfigFacade
import cn.telsarel.tv.module.common.thread.ThreadHelper
import cn.telsarel.tv.module.common.update.UpdateManager

class MainViewModel(application: Application) : KrBaseViewModel<MainRefreshTrigger>(application) {

    override fun onParamsReceived(vararg params: String) {
        loadCategories(ConfigFacade.isPreview)
    }

    private fun loadCategories(preview: Boolean) {
        if (preview) {
            val categoryRequest = ShortVideoCategoryListRequest()
            // The flag passed to fetchAllCategories is the inverse of preview: false in this
            // branch, true in the other.
            val responseObservable = ApiRequests.fetchAllCategories(categoryRequest, !preview)
            request(responseObservable, ViewObserver(baseView, false, true))
        } else {
            val categoryRequest = ShortVideoCategoryListRequest()
            val responseObservable = ApiRequests.fetchAllCategories(categoryRequest, !preview)
            requestWithResponse(
                    responseObservable,
                    object : CacheObserver<AllCategoryBean>() {

                        override fun onNetData(t: AllCategoryBean) {
                            baseView!!.onEvent(t)
                        }

                        override fun onCached(t: AllCategoryBean) {
                            baseView!!.onEvent(t)
                        }

                        override fun onFailure(e: ResponseThrowable) {
                            if (!hasData()) {
                                baseView!!.onError(e)
                            }
                        }
                    }
            )
        }
    }

    fun scheduleRefresh() {
        if (UpdateManager.isInstallAllowed) {
            // The delayed task reads baseView only when it runs, so the view must still be
            // attached after the 3000 ms delay.
            ThreadHelper.instance.runOnMainThreadDelayed(object : Runnable {
                override fun run() {
                    baseView!!.refresh()
                }
            }, 3000)
        }
    }

    /**
     * Null until the first cached or network hot list arrives; a failure leaves the previous value
     * in place.
     */
    private var hotList: HotListBean? = null

    fun createBaseView(): HotListBean? = hotList

    fun loadHotList() {
        requestWithResponse(
                ApiRequests.fetchHotList(
                        ExitRecommendListRequest(), true
                ), object : CacheObserver<HotListBean>() {
            override fun onNetData(t: HotListBean) {
                hotList = t
            }

            override fun onCached(t: HotListBean) {
                hotList = t
            }

            override fun onFailure(e: ResponseThrowable) {
            }

            override fun onComplete() {
            }
        })
    }

    val data: HotListBean?
        get() = hotList
}
