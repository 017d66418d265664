/*
 * Wraps the Disposable an observer receives in onSubscribe. Before setDisposable runs, it reports
 * not disposed and dispose does nothing. Each later setDisposable replaces the held one.
 */
package cn.telsarel.tv.rx

import io.reactivex.disposables.Disposable

class DisposableHolder(val keepAlive: Boolean) : Disposable {
    private var disposable: Disposable? = null

    fun setDisposable(d: Disposable) {
        this.disposable = d
    }

    override fun isDisposed(): Boolean {
        return if (this.disposable != null) {
            this.disposable!!.isDisposed
        } else false
    }

    override fun dispose() {
        if (this.disposable != null) {
            this.disposable!!.dispose()
        }
    }
}
