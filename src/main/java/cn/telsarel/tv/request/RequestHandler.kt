package cn.telsarel.tv.request

import cn.telsarel.net.params.RequestParams
import cn.telsarel.net.response.ApiResponse
import io.reactivex.Observable

/** Sends one API request through CacheAwareRequest: GET (cached by default or as asked) or POST. */
class RequestHandler {
    private val executor = CacheAwareRequest()

    fun <T> get(request: RequestParams, cls: Class<T>): Observable<ApiResponse<T>> = executor.request(request, cls)

    fun <T> get(request: RequestParams, cls: Class<T>, cache: Boolean): Observable<ApiResponse<T>> =
        executor.requestWithCacheOption(request, cls, cache)

    fun <T> post(request: RequestParams, cls: Class<T>): Observable<ApiResponse<T>> = executor.postRequest(request, cls)
}
