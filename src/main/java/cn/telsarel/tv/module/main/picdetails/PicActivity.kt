/*
 * Hosts the picture detail screen by returning a new PicDetailFragment from createFragment.
 */
package cn.telsarel.tv.module.main.picdetails

import cn.telsarel.tv.module.KrBaseActivity
import cn.telsarel.tv.module.KrBaseFragment

class PicActivity : KrBaseActivity() {

    override fun createFragment(): KrBaseFragment<*, *> = PicDetailFragment()
}
