/*
 * Ties the statistics manager to a lifecycle owner. On resume it calls initWithContext with the
 * held context, and on pause it calls release with the same context.
 */
package cn.telsarel.tv.module.common.statistic

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

class StatisticLifecycle(private val mContext: Context) : LifecycleObserver {

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun statisticOnResume() {
        StatisticManager.manager.initWithContext(mContext)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun statisticOnPause() {
        StatisticManager.manager.release(mContext)
    }
}
