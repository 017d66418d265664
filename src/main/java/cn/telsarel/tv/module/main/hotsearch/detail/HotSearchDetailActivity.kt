/*
 * Hosts the hot-search detail screen by returning a new HotSearchDetailFragment from
 * createFragment.
 */
package cn.telsarel.tv.module.main.hotsearch.detail

import cn.telsarel.tv.module.KrBaseActivity
import cn.telsarel.tv.module.KrBaseFragment

class HotSearchDetailActivity : KrBaseActivity() {

    override fun createFragment(): KrBaseFragment<*, *> {
        return HotSearchDetailFragment()
    }
}
