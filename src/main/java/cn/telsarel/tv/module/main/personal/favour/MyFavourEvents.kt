/*
 * Carries signals from the view model to MyFavourFragment, which observes each LiveEvent. Each
 * fire method emits on one event. The names do not match the reactions: refreshEvent6 builds the
 * adapter, scrollTopEvent finishes a load-more, and hideEvent scrolls to the top.
 */
package cn.telsarel.tv.module.main.personal.favour

import cn.telsarel.mvvm.bus.event.LiveEvent
import cn.telsarel.tv.module.ModuleViewModel

class MyFavourEvents : ModuleViewModel(), MyFavourContract {
    val refreshEvent6: LiveEvent<Void?> = LiveEvent()
    val scrollTopEvent: LiveEvent<Void?> = LiveEvent()
    val backEvent: LiveEvent<Void?> = LiveEvent()
    val clearEvent: LiveEvent<Void?> = LiveEvent()
    val hideEvent: LiveEvent<Void?> = LiveEvent()
    val selectEvent: LiveEvent<Int?> = LiveEvent()

    fun fireRefresh() {
        refreshEvent6.call()
    }

    fun fireScrollTop() {
        scrollTopEvent.call()
    }

    fun fireBack() {
        backEvent.call()
    }

    fun fireClear() {
        clearEvent.call()
    }

    fun fireHide() {
        hideEvent.call()
    }

    /**
     * The only event that carries a value; the fragment selects this position and expects it
     * non-null.
     */
    fun fireSelect(position: Int) {
        selectEvent.send(position)
    }
}
