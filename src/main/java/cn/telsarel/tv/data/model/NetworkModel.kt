package cn.telsarel.tv.data.model

import cn.telsarel.tv.rx.ResponseMapper
import cn.telsarel.tv.rx.ResponseObservable
import cn.telsarel.tv.rx.ResponseObserver

/** The view models' model: subscribes a request's response stream, optionally mapped first. */
class NetworkModel {

    fun <N> request(observable: ResponseObservable<N>, observer: ResponseObserver<N>) {
        observable.subscribe(observer)
    }

    fun <N, B> request(observable: ResponseObservable<N>, mapper: ResponseMapper<N, B>, observer: ResponseObserver<B>) {
        observable.flatMapResponse(mapper).subscribe(observer)
    }
}
