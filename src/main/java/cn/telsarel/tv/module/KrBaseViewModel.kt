/*
 * Base view model that owns a NetworkModel and a lazily created view-event holder whose type is
 * its first generic argument. Every request helper first adds the observer's disposables to this
 * model's subscriptions, unless they are marked keepAlive. It then hands the observable, the
 * optional mapper and the observer to NetworkModel.request. Subclasses receive page parameters
 * through onParamsReceived, which KrBaseFragment.sendParams calls.
 */
package cn.telsarel.tv.module

import android.app.Application

import cn.telsarel.mvvm.base.BaseViewModel
import cn.telsarel.tv.data.model.NetworkModel
import cn.telsarel.tv.rx.ResponseMapper
import cn.telsarel.tv.rx.ResponseObservable
import cn.telsarel.tv.rx.ResponseObserver
import cn.telsarel.tv.rx.CacheObserver

import java.lang.reflect.ParameterizedType

open class KrBaseViewModel<out BaseView : ModuleViewModel>(application: Application) :
    BaseViewModel<NetworkModel>(application, NetworkModel()) {

    open fun onParamsReceived(vararg params: String) { }

    /**
     * Resolved once, on first access to baseView. A null result is cached as well, so resolution
     * is never retried.
     */
    private val lazyView: Lazy<BaseView?> = lazy {
        resolveView()
    }

    val baseView: BaseView?
        get() = lazyView.value

    open fun onRelease() { }

    fun <Network> request(network: ResponseObservable<Network>, observer: ResponseObserver<Network>) {
        trackObserver(observer)
        model.request(network, observer)
    }

    fun <Network> requestWithResponse(
        network: ResponseObservable<Network>, observer: CacheObserver<Network>) {
        trackObserver(observer)
        model.request(network, observer)
    }

    fun <Network, Bean> requestMapped(
        network: ResponseObservable<Network>,
        function: ResponseMapper<Network, Bean>,
        observer: CacheObserver<Bean>) {
        trackObserver(observer)
        model.request(network, function, observer)
    }

    fun <Network, Bean> mapAndRequest(
        observable: ResponseObservable<Network>,
        function: ResponseMapper<Network, Bean>,
        observer: ResponseObserver<Bean>) {
        trackObserver(observer)
        model.request(observable, function, observer)
    }

    /**
     * Skips the observer when its disposables are kept alive. Otherwise its disposables join this
     * model's subscriptions through addSubscribe.
     */
    private fun trackObserver(disposable: ResponseObserver<*>) {
        if (disposable.disposables.keepAlive) return
        addSubscribe(disposable.disposables)
    }

    /**
     * Instantiates the class given as this view model's first generic type argument.
     */
    @Suppress("UNCHECKED_CAST")
    private fun resolveView(): BaseView? {
        try {
            // For class HomeViewModel : KrBaseViewModel<HomeView>(app), genericSuperclass is
            // KrBaseViewModel<HomeView> and argument 0 is HomeView, created through its
            // no-argument constructor. Each of these ends in null instead: a deeper subclass whose
            // direct superclass is not parameterized, a type argument that is not a plain Class,
            // or a missing no-argument constructor.
            val genericSuperclass = javaClass.genericSuperclass
            if (genericSuperclass is ParameterizedType) {
                val actualTypeArguments = genericSuperclass.actualTypeArguments
                if (actualTypeArguments.isNotEmpty()) {
                    return (actualTypeArguments[0] as Class<BaseView>).newInstance()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }
}
