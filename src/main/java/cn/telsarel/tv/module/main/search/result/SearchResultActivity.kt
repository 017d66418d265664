/*
 * Hosts the search result screen by giving the base activity a SearchResultFragment.
 */
package cn.telsarel.tv.module.main.search.result

import cn.telsarel.tv.module.KrBaseActivity
import cn.telsarel.tv.module.KrBaseFragment

class SearchResultActivity : KrBaseActivity() {

    override fun createFragment(): KrBaseFragment<*, *> = SearchResultFragment()
}
