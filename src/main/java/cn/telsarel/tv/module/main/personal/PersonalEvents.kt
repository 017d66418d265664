/*
 * Acts as the page's event source: each fire or set method pushes into one LiveEvent, and
 * PersonalFragment subscribes to every one of them by casting its view model's baseView to this
 * class. Events with no payload go out through call(), while the tips pair travels as a Bundle.
 */
package cn.telsarel.tv.module.main.personal

import android.os.Bundle
import cn.telsarel.mvvm.bus.event.LiveEvent
import cn.telsarel.tv.module.ModuleViewModel

class PersonalEvents : ModuleViewModel(), PersonalView {
    val loginDialogEvent = LiveEvent<Void>()
    val logoutDialogEvent = LiveEvent<Void>()
    val recentListEvent = LiveEvent<Void>()
    val userInfoEvent = LiveEvent<Void>()
    val tipsEvent = LiveEvent<Bundle>()
    val listVisibleEvent = LiveEvent<Boolean>()
    val refreshEvent5 = LiveEvent<Void>()

    fun fireLoginDialog() {
        loginDialogEvent.call()
    }

    fun fireLogoutDialog() {
        logoutDialogEvent.call()
    }

    fun fireRecentList() {
        recentListEvent.call()
    }

    fun fireUserInfo() {
        userInfoEvent.call()
    }

    fun setTips(hightQualityTips: String?, personalizeTips: String?) {
        val bundle = Bundle()
        // These two keys must match the ones the fragment's tips observer reads back with
        // getString.
        bundle.putString("hightQualityTips", hightQualityTips)
        bundle.putString("personalizeTips", personalizeTips)
        tipsEvent.send(bundle)
    }

    fun setListVisible(visible: Boolean) {
        listVisibleEvent.send(visible)
    }

    fun fireRefresh() {
        refreshEvent5.call()
    }
}
