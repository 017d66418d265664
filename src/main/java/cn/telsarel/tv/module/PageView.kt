/*
 * Callbacks a page exposes for loading state, delivered data, errors and refresh completion.
 * KrBaseFragment implements them.
 */
package cn.telsarel.tv.module

import cn.telsarel.net.exception.ResponseThrowable

interface PageView {

    fun showLoading(isShowCopy: Boolean)

    fun hideLoading()

    fun <T> onEvent(data: T)

    fun onError(throwable: ResponseThrowable)

    fun onRefresh()
}
