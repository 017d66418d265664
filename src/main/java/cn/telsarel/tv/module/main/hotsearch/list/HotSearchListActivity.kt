/*
 * Supplies a new HotSearchListFragment through the base activity's createFragment hook.
 */
package cn.telsarel.tv.module.main.hotsearch.list

import cn.telsarel.tv.module.KrBaseActivity
import cn.telsarel.tv.module.KrBaseFragment

class HotSearchListActivity : KrBaseActivity() {

    override fun createFragment(): KrBaseFragment<*, *> {
        return HotSearchListFragment()
    }
}
