/*
 * Hosts the live playback screen by supplying a LiveFragment as this activity's content fragment.
 */
package cn.telsarel.tv.module.main.live

import cn.telsarel.tv.module.KrBaseActivity
import cn.telsarel.tv.module.KrBaseFragment

class LiveActivity : KrBaseActivity() {
    override fun createFragment(): KrBaseFragment<*, *> {
        return LiveFragment()
    }

}
