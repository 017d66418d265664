/*
 * Activity that gives its base class a new PersonalFragment each time createFragment is called.
 */
package cn.telsarel.tv.module.main.personal

import cn.telsarel.tv.module.KrBaseActivity
import cn.telsarel.tv.module.KrBaseFragment

class PersonalActivity : KrBaseActivity() {
    override fun createFragment(): KrBaseFragment<*, *> {
        return PersonalFragment()
    }
}
