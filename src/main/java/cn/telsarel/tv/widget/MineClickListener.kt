/*
 * Shared click handler for the mine button: it records a statistic event, then calls
 * SchemeRouter.openUser.
 */
package cn.telsarel.tv.widget

import android.view.View
import cn.telsarel.tv.module.common.app.router.SchemeRouter
import cn.telsarel.tv.module.common.statistic.event.StatisticEvents
import cn.telsarel.tv.module.common.statistic.StatisticManager

internal object MineClickListener: View.OnClickListener {

    override fun onClick(v: View?) {
        try {
            StatisticManager.getInstance().trackEvent(StatisticEvents.PlayStatisticIds.mineClickEvent())
            SchemeRouter.openUser()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
