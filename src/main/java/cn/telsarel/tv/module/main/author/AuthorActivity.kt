/*
 * Gives the base activity an AuthorFragment, a new instance on every createFragment call.
 */
package cn.telsarel.tv.module.main.author

import cn.telsarel.tv.module.KrBaseActivity
import cn.telsarel.tv.module.KrBaseFragment

class AuthorActivity : KrBaseActivity() {
    override fun createFragment(): KrBaseFragment<*, *> {
        return AuthorFragment();
    }
}
