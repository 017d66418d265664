/*
 * Builds the receiver as an inner instance of a fresh NetWorkReceiverManager and registers it on
 * the Robolectric application for connectivity broadcasts. It then sends two broadcasts while
 * swapping the shadow ConnectivityManager's active network, first to none and then to a connected
 * Wi-Fi network. Each broadcast is delivered only when the main looper is idled, so the listener's
 * recorded values keep their order.
 */
package cn.telsarel.tv.module.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Connectivity job: the main screen's network receiver tells its listener when the network goes and comes back. */
@RunWith(RobolectricTestRunner.class)
public class NetWorkReceiverTest {

    @Test
    public void connectivityChangeReachesTheListener() {
        Application app = RuntimeEnvironment.getApplication();
        List<Boolean> seen = new ArrayList<>();
        // The inner-class syntax needs an enclosing manager instance; the receiver is built
        // directly, so only its receive path is exercised, not the manager's own registration.
        NetWorkReceiverManager.NetBroadcastReceiver receiver = new NetWorkReceiverManager().new NetBroadcastReceiver();
        receiver.setListener(seen::add);
        app.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The expected false depends on there being no active network when this broadcast is
        // handled.
        shadowOf(cm).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Robolectric queues sendBroadcast on the main looper; idling here delivers the first
        // broadcast before the network is switched to Wi-Fi on the next line.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();

        // Exactly two entries in this order: a repeated value, a missed broadcast or a reversed
        // order fails the test.
        assertEquals(java.util.Arrays.asList(false, true), seen);
    }
}
