/*
 * Thin wrapper over an Observable of ApiResponse. create wraps one, subscribe attaches a
 * ResponseObserver, and flatMapResponse applies a ResponseMapper. flatMapResponse returns a plain
 * Observable, so its result is no longer wrapped.
 */
package cn.telsarel.tv.rx

import cn.telsarel.net.response.ApiResponse

import io.reactivex.Observable

class ResponseObservable<T>(
        private val observable: Observable<ApiResponse<T>>
) {

    companion object Factory {

        fun <T> create(observable: Observable<ApiResponse<T>>): ResponseObservable<T> {
            return ResponseObservable(observable)
        }

    }

    fun subscribe(observer: ResponseObserver<T>) {
        this@ResponseObservable.observable.subscribe(observer)
    }

    fun <D> flatMapResponse(defaultFunction: ResponseMapper<T, D>): Observable<ApiResponse<D>> {
        return observable.flatMap(defaultFunction)
    }

}
