/*
 * Hosts the category screen by giving the base activity a new CategoryFragment whenever it asks
 * for its fragment.
 */
package cn.telsarel.tv.module.main.category

import cn.telsarel.tv.module.KrBaseActivity
import cn.telsarel.tv.module.KrBaseFragment

class CategoryActivity : KrBaseActivity() {

    override fun createFragment(): KrBaseFragment<*, *> {
        return CategoryFragment()
    }

}
