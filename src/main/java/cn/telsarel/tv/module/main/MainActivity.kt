/*
 * Hosts the main screen's fragment and listens for connectivity broadcasts for as long as the
 * activity exists. The receiver is registered in onCreate and unregistered in onDestroy before
 * base teardown, so the two calls must stay paired. New intents are forwarded to the current
 * fragment when it is a MainFragment. A result carrying the update request code closes the
 * activity.
 */
package cn.telsarel.tv.module.main

import android.app.Activity
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Bundle
import cn.telsarel.tv.module.KrBaseActivity
import cn.telsarel.tv.module.KrBaseFragment
import cn.telsarel.tv.module.common.update.UpdateManager

class MainActivity : KrBaseActivity() {
    // Connectivity changes on the main screen; its listener can be set by whoever needs them.
    val netReceiver = NetWorkReceiverManager().NetBroadcastReceiver()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerReceiver(netReceiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
    }

    override fun onDestroy() {
        unregisterReceiver(netReceiver)
        super.onDestroy()
    }

    override fun createFragment(): KrBaseFragment<*, *> {
        return MainFragment.create()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == UpdateManager.requestCode) {
            finish()
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // The !! throws if no fragment is current when a new intent arrives.
        val fragment = getCurrentFragment()!!
        if (fragment is MainFragment) {
            fragment.handleNewIntent(intent)
        }
    }

    companion object {
        /**
         * Launches with request code 0, so the caller's onActivityResult fires when this activity
         * finishes.
         */
        fun start(context: Activity) {
            context.startActivityForResult(
                    Intent(context, MainActivity::class.java), 0
            )
        }
    }
}
