/*
 * Implements MyFollowView by turning each callback into a LiveEvent for observers. finish and
 * refresh fire events with no payload through call. The toast text and the focus index are sent as
 * values.
 */
package cn.telsarel.tv.module.main.personal.follow

import cn.telsarel.mvvm.bus.event.LiveEvent
import cn.telsarel.tv.module.ModuleViewModel

class MyFollowViewModel2 : ModuleViewModel(), MyFollowView {

    val finishEvent3 = LiveEvent<Void>()
    val followResultEvent = LiveEvent<Boolean>()
    val toastEvent = LiveEvent<String>()
    val refreshEvent7 = LiveEvent<Void>()
    val focusEvent = LiveEvent<Int>()

    override fun finish() {
        finishEvent3.call()
    }

    override fun showToast(msg: String?) {
        toastEvent.send(msg)
    }

    override fun refresh() {
        refreshEvent7.call()
    }

    override fun requestFocus(index: Int) {
        focusEvent.send(index)
    }


}
