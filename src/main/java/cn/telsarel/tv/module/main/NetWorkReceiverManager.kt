/*
 * Turns system connectivity broadcasts into a boolean callback. The inner receiver ignores other
 * actions, checks the active network through the companion's isNetworkConnected, and passes the
 * result to its listener. With no listener set, the broadcast is dropped.
 */
package cn.telsarel.tv.module.main

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.text.TextUtils

class NetWorkReceiverManager {
    inner class NetBroadcastReceiver : BroadcastReceiver() {
        var listener: NetworkChangeListener? = null

        override fun onReceive(context: Context, intent: Intent) {
            if (TextUtils.equals(ConnectivityManager.CONNECTIVITY_ACTION, intent.action)) {
                val isNetworkConnected = isNetworkConnected(context)
                if (listener != null) {
                    listener!!.onNetworkChanged(isNetworkConnected)
                }
            }
        }
    }

    interface NetworkChangeListener {
        fun onNetworkChanged(connected: Boolean)
    }

    companion object {
        fun isNetworkConnected(context: Context): Boolean {
            val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            if (cm != null) {
                // Reports connected only when an active network exists and says it is connected;
                // no active network gives false.
                val networkInfo = cm.activeNetworkInfo
                return networkInfo != null && networkInfo.isConnected
            }
            return false
        }
    }
}
