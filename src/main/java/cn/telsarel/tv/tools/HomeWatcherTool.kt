package cn.telsarel.tv.tools

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

/**
 * Home-key watcher for the force-exit channel: the system closes its dialogs with reason
 * "homekey" when Home is pressed, and the app process then ends, as the main screen's exit does.
 */
object HomeWatcherTool {

    @JvmStatic
    fun register(context: Context) {
        context.applicationContext.registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if ("homekey" == intent.getStringExtra("reason")) {
                    System.exit(0)
                }
            }
        }, IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS))
    }
}
