/*
 * Carries play info from LiveViewModel to the fragment: postPlayInfo sets the event, and observers
 * of liveData receive the bean.
 */
package cn.telsarel.tv.module.main.live

import cn.telsarel.mvvm.bus.event.LiveEvent
import cn.telsarel.tv.bean.LivePlayInfoBean
import cn.telsarel.tv.module.ModuleViewModel

class LiveModel : ModuleViewModel() {

    /**
     * 观察播放信息
     */
    val liveData: LiveEvent<LivePlayInfoBean> = LiveEvent<LivePlayInfoBean>()

    /**
     * 发送播放信息
     */
    fun postPlayInfo(bean: LivePlayInfoBean) {
        liveData.setValue(bean)
    }
}
