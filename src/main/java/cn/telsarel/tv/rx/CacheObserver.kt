/*
 * Observer for a stream that emits a cached response first and a network response second, and it
 * counts items to tell them apart. The first item goes to onCached, and the second to onNetData,
 * or to onSpecialCode when it has no data. Later items are ignored, and errors go straight to
 * onFailure.
 */
package cn.telsarel.tv.rx

import cn.telsarel.net.cache.CacheLogger
import cn.telsarel.net.exception.ResponseThrowable
import cn.telsarel.net.response.ApiResponse

abstract class CacheObserver<T> : ResponseObserver<T> {

    /**
     * 0 before any item and 1 after the first. It grows on every item, even one with null data, so
     * a cache miss still moves the next item to the network stage.
     */
    private var stage = 0
    private var cachedData: T? = null

    constructor()

    override fun onNext(dataResponse: ApiResponse<T>) {
        handleResponse(dataResponse)
    }

    override fun handleResponse(dataResponse: ApiResponse<T>) {
        try {
            val data = dataResponse.data
            if (stage == 0) {
                if (data != null) {
                    CacheLogger.log("CacheObserver.onNext()-->onCacheResult()")
                    cachedData = data
                    onCached(data)
                }
            } else if (stage == 1) {
                if (data != null) {
                    CacheLogger.log("CacheObserver.onNext()-->onNetResult()")
                    onNetData(data)
                } else {
                    CacheLogger.log("CacheObserver.onNext()-->onNoUpdate()")
                    onSpecialCode()
                }
            }
            stage++
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun handleError(e: ResponseThrowable) {
        onFailure(e)
    }

    override fun onSuccess(data: T) {
        // no-op
    }

    override fun onSpecialCode() {

    }

    /**
     * True only after the first item carried data. It stays false when the cache stage emitted
     * null.
     */
    fun hasData(): Boolean {
        return cachedData != null
    }

    abstract fun onCached(data: T)

    abstract fun onNetData(data: T)

    abstract fun onFailure(e: ResponseThrowable)
}
