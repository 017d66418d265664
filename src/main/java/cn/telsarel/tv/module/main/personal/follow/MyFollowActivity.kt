/*
 * Hosts the follow list screen by supplying a MyFollowFragment as the activity's fragment.
 */
package cn.telsarel.tv.module.main.personal.follow

import cn.telsarel.tv.module.KrBaseActivity
import cn.telsarel.tv.module.KrBaseFragment

class MyFollowActivity : KrBaseActivity() {
    override fun createFragment(): KrBaseFragment<*, *> {
        return MyFollowFragment()
    }
}
