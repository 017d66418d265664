/*
 * Fetches the protocol content when params arrive and passes the result through its
 * ProtocolPresenter, showing a loading state while the request runs. closeCommand lets bound views
 * ask the presenter to close the screen.
 */
package cn.telsarel.tv.module.main.personal.protocol

import android.app.Application
import cn.telsarel.mvvm.binding.command.BindingAction
import cn.telsarel.mvvm.binding.command.BindingCommand
import cn.telsarel.net.exception.ResponseThrowable
import cn.telsarel.tv.api.request.ProtocolRequest
import cn.telsarel.tv.rx.ResponseObserver
import cn.telsarel.tv.request.ApiRequests
import cn.telsarel.tv.bean.ProtocolBean
import cn.telsarel.tv.module.KrBaseViewModel

class ProtocolViewModel(application: Application) : KrBaseViewModel<ProtocolPresenter>(application) {

    @JvmField
    var closeCommand: BindingCommand<*> = BindingCommand<Any>(object : BindingAction {
        override fun call() {
            baseView!!.close()
        }
    })

    /**
     * The params are not used, and every call issues a new fetch. On failure only the loading
     * state is cleared, so no protocol is shown and the back button keeps the visibility the
     * layout gave it.
     */
    override fun onParamsReceived(vararg params: String) {
        val observable = ApiRequests.fetchProtocol(ProtocolRequest())
        baseView!!.showLoading(true)
        request(observable, object : ResponseObserver<ProtocolBean>() {
            override fun onSuccess(data: ProtocolBean) {
                baseView!!.hideLoading()
                baseView!!.setProtocol(data)
            }

            override fun handleError(e: ResponseThrowable) {
                baseView!!.hideLoading()
            }
        })
    }
}
