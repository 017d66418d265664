/*
 * Broadcast receiver that reads the local clock on each broadcast and notifies the listener only
 * at minutes 58, 59 and 0. onTimeIdle fires only at minute 58, and a null listener makes the
 * receiver do nothing.
 */
package cn.telsarel.tv.module.main.play

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import cn.telsarel.tv.module.common.player.cover.TitleCover.TimeListener
import java.util.Calendar

class TimeBroadcastReceiver(private val listener: TimeListener?) : BroadcastReceiver() {
    companion object {}

    override fun onReceive(context: Context, intent: Intent) {
        val calendar = Calendar.getInstance()
        val hour = calendar[Calendar.HOUR_OF_DAY]
        val currentMinute = calendar[Calendar.MINUTE]

        if (currentMinute == 58) {
            listener?.onTimeIdle()
        }

        if (currentMinute == 58 || currentMinute == 59 || currentMinute == 0) {
            // At minute 0 an extra "0" is appended, so hour 10 gives "10:00" rather than "10:0";
            // minute 58 gives "10:58".
            if (currentMinute == 0) {
                listener?.onTimeChanged(hour.toString() + ":" + currentMinute + "0", currentMinute)
            } else {
                listener?.onTimeChanged(hour.toString() + ":" + currentMinute, currentMinute)
            }
        }
    }
}
