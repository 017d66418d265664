/*
 * The history screen, whose content is a new HistoryFragment returned to the base activity.
 */
package cn.telsarel.tv.module.main.personal.history

import cn.telsarel.tv.module.KrBaseActivity
import cn.telsarel.tv.module.KrBaseFragment

class HistoryActivity : KrBaseActivity() {
    override fun createFragment(): KrBaseFragment<*, *> {
        return HistoryFragment()
    }
}
