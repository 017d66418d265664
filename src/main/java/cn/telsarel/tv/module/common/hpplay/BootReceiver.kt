/*
 * Reacts to any broadcast it is registered for by asking the shared cast helper to restart
 * casting, printing any exception.
 */
package cn.telsarel.tv.module.common.hpplay

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class BootReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        try {
            LelinkCastHelper.getInstance().reconnect()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
}
