/*
 * Supplies ProtocolFragment as the fragment this activity shows.
 */
package cn.telsarel.tv.module.main.personal.protocol

import cn.telsarel.tv.module.KrBaseActivity
import cn.telsarel.tv.module.KrBaseFragment

class ProtocolActivity : KrBaseActivity() {

    override fun createFragment(): KrBaseFragment<*, *> {
        return ProtocolFragment()
    }
}
