/*
 * A view model whose refresh() fires a value-less LiveEvent, so observers of liveData can rerun
 * their refresh.
 */
package cn.telsarel.tv.module.main

import cn.telsarel.mvvm.bus.event.LiveEvent
import cn.telsarel.tv.module.ModuleViewModel

class MainRefreshTrigger : ModuleViewModel(), MainView {
    val liveData: LiveEvent<Void?> = LiveEvent<Void?>()
    fun refresh() {
        liveData.call()
    }
}
