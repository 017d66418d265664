/*
 * Hosts search by handing KrBaseActivity a new SearchFragment from createFragment.
 */
package cn.telsarel.tv.module.main.search

import cn.telsarel.tv.module.KrBaseActivity
import cn.telsarel.tv.module.KrBaseFragment

class SearchActivity : KrBaseActivity() {
    override fun createFragment(): KrBaseFragment<*, *> {
        return SearchFragment()
    }
}
