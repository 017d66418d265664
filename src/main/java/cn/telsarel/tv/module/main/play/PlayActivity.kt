/*
 * Opens the screen whose content comes from the PlayFragment returned by createFragment.
 */
package cn.telsarel.tv.module.main.play

import cn.telsarel.tv.module.KrBaseActivity
import cn.telsarel.tv.module.KrBaseFragment

class PlayActivity : KrBaseActivity() {

    override fun createFragment(): KrBaseFragment<*, *> = PlayFragment()
}
