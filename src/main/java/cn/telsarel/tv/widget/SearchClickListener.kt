/*
 * Shared click handler for the search button: it records a search statistic event, then calls
 * SchemeRouter.openSearch. Exceptions from either call propagate.
 */
package cn.telsarel.tv.widget

import android.view.View
import cn.telsarel.tv.module.common.app.router.SchemeRouter
import cn.telsarel.tv.module.common.statistic.event.StatisticEvents
import cn.telsarel.tv.module.common.statistic.StatisticManager

internal object SearchClickListener: View.OnClickListener {

    override fun onClick(v: View?) {
        StatisticManager.getInstance().trackEvent(StatisticEvents.PlayStatisticIds.searchClickEvent())
        SchemeRouter.openSearch()
    }
}
