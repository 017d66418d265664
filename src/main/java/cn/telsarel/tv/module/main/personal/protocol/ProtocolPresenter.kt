/*
 * Carries events from ProtocolViewModel to ProtocolFragment: setProtocol publishes the fetched
 * bean, and close fires an event with no payload that the fragment turns into finishing its
 * activity.
 */
package cn.telsarel.tv.module.main.personal.protocol

import cn.telsarel.mvvm.bus.event.LiveEvent
import cn.telsarel.tv.bean.ProtocolBean
import cn.telsarel.tv.module.ModuleViewModel

class ProtocolPresenter : ModuleViewModel(), ProtocolView {

    val protocolLiveData = LiveEvent<ProtocolBean>()
    val closeLiveData = LiveEvent<Void>()

    fun setProtocol(protocolBean: ProtocolBean) {
        protocolLiveData.value = protocolBean
    }

    fun close() {
        closeLiveData.call()
    }
}
