/*
 * Response observer for requests whose result is not needed: success and errors are both dropped,
 * and `silent` is passed to the base observer.
 */
package cn.telsarel.tv.module.main.play

import cn.telsarel.net.exception.ResponseThrowable
import cn.telsarel.tv.rx.ResponseObserver
import cn.telsarel.tv.bean.NoneBean

class NoneResponseCallback(silent: Boolean) : ResponseObserver<NoneBean>(silent) {
    override fun onSuccess(updateBean: NoneBean) {
        /* ignore */
    }

    override fun handleError(throwable: ResponseThrowable) {
        /* ignore */
    }
}
