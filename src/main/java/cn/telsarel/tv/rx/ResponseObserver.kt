/*
 * Base RxJava observer for ApiResponse streams. It routes each item to onSuccess or onEmpty and
 * maps errors to ResponseThrowable codes for handleError. onSubscribe stores the Disposable in a
 * DisposableHolder, and both the item and error paths stop once it reports disposed, so dispose()
 * silences later callbacks. Exceptions from subclass callbacks are printed and swallowed.
 */
package cn.telsarel.tv.rx

import android.text.TextUtils

import cn.telsarel.net.exception.ResponseThrowable
import cn.telsarel.net.response.ApiResponse
import cn.telsarel.tv.module.common.config.ConfigFacade
import cn.telsarel.tv.module.common.statistic.StatisticManager
import cn.telsarel.util.NetworkUtils

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

abstract class ResponseObserver<T> : Observer<ApiResponse<T>> {

    val disposables: DisposableHolder

    constructor() {
        disposables = DisposableHolder(false)
    }

    constructor(keepAlive: Boolean) {
        disposables = DisposableHolder(keepAlive)
    }

    override fun onNext(dataResponse: ApiResponse<T>) {
        handleResponse(dataResponse)
    }

    open fun handleResponse(dataResponse: ApiResponse<T>) {
        try {
            if (disposables.isDisposed) {
                return
            }
            val data = dataResponse.data
            if (data == null) {
                onEmpty()
            } else {
                onSuccess(data)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    abstract fun onSuccess(data: T)

    open fun onEmpty() {

    }

    open fun onSpecialCode() {

    }

    override fun onSubscribe(d: Disposable) {
        try {
            disposables.setDisposable(d)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun onError(e: Throwable) {
        try {
            if (disposables.isDisposed) {
                // 已取消，则不进行处理
                return
            }

            // Connectivity is checked before the error type. With no network, any error, even a
            // ResponseThrowable, becomes code 6007 with message 无网络, and the subscription is then
            // disposed.
            if (!NetworkUtils.isNetworkAvailable(ConfigFacade.getInstance())) {
                val throwable = ResponseThrowable(Exception(), 6007)
                throwable.setMessage("无网络")
                handleError(throwable)
                disposables.dispose()
            } else {
                if (e is ResponseThrowable) {
                    val code = e.code
                    // Code 200025 skips handleError and statistics, and goes only to
                    // onSpecialCode.
                    if (code == 200025) {
                        onSpecialCode()
                        return
                    }
                    handleError(e)
                    val function = e.function
                    // Reporting runs after handleError, and only when the error names a function
                    // and shouldReportCode allows the code.
                    if (!TextUtils.isEmpty(function) && shouldReportCode(code)) {
                        val exceptionMessage = e.exceptionMessage
                        val statisticManager = StatisticManager.getInstance()
                        statisticManager.logInterfaceError(e, code.toString(), exceptionMessage, function)
                    }
                } else {
                    // Any other Throwable is wrapped with code 6000.
                    handleError(ResponseThrowable(e, 6000))
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Reached only when no early return fired, so disposed and 200025 errors are not printed
        // here.
        e.printStackTrace()
    }

    /**
     * Subclasses override this to keep chosen codes out of error statistics; the default reports
     * every code.
     */
    open fun shouldReportCode(code: Int): Boolean {
        return true
    }

    abstract fun handleError(e: ResponseThrowable)

    override fun onComplete() {

    }

    fun dispose() {
        disposables.dispose()
    }

}
