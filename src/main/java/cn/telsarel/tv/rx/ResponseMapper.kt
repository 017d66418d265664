/*
 * RxJava flatMap function that rejects unsuccessful ApiResponses and rewraps the data of
 * successful ones after a subclass transform.
 */
package cn.telsarel.tv.rx

import cn.telsarel.net.exception.ServerException
import cn.telsarel.net.response.ApiResponse

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

abstract class ResponseMapper<T1, T2> : Function<ApiResponse<T1>, ObservableSource<ApiResponse<T2>>> {

    @Throws(Exception::class)
    abstract fun transform(value: T1): T2

    @Throws(Exception::class)
    override fun apply(dataResponse: ApiResponse<T1>): ObservableSource<ApiResponse<T2>> {
        // Throwing here makes flatMap emit onError carrying the server code and message, instead
        // of an item.
        if (!dataResponse.isSuccess) {
            throw ServerException(dataResponse.code, dataResponse.msg)
        }

        val data = dataResponse.data

        // transform runs only on non-null data, so null passes through as null without calling it.
        val responseData = if (data != null) {
            transform(data)
        } else {
            null
        }

        // Only data is set on the fresh response.
        return Observable.just(ApiResponse<T2>().apply {
            this.data = responseData
        })
    }

}
