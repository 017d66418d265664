/*
 * Hosts the favourites screen by supplying a new MyFavourFragment as its content.
 */
package cn.telsarel.tv.module.main.personal.favour

import cn.telsarel.tv.module.KrBaseActivity
import cn.telsarel.tv.module.KrBaseFragment

class MyFavourActivity : KrBaseActivity() {
    //加载MyFavourFragment
    override fun createFragment(): KrBaseFragment<*, *> {
        return MyFavourFragment()
    }

}
