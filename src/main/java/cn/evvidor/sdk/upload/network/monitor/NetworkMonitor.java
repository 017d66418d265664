/*
 * Registers a connectivity broadcast receiver on the application context when constructed. On each
 * broadcast it checks the active network once and passes the same NetworkEvent to every listener,
 * in the order they were added. Listeners added later receive only later broadcasts. The monitor
 * keeps no previous state, so two broadcasts with the same result produce two identical events.
 */
package cn.evvidor.sdk.upload.network.monitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import cn.evvidor.sdk.upload.network.NetworkEvent;
import cn.evvidor.sdk.upload.network.NetworkListener;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 网络监听：系统网络变化时通知所有监听者当前网络是否可用。
 */
public final class NetworkMonitor {

    private final Context context;

    /**
     * Copy-on-write, so a listener can be added while onReceive is iterating without a
     * ConcurrentModificationException; each loop walks the list as it was when the loop began.
     */
    private final CopyOnWriteArrayList<NetworkListener<NetworkEvent>> listeners = new CopyOnWriteArrayList<>();

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctx, Intent intent) {
            // Availability is read from ConnectivityManager when the broadcast arrives, not from
            // the intent extras.
            NetworkEvent event = new NetworkEvent(isNetworkAvailable());
            for (NetworkListener<NetworkEvent> listener : listeners) {
                listener.onNetworkEvent(event);
            }
        }
    };

    public NetworkMonitor(Context context) {
        this.context = context.getApplicationContext();
        // Registration happens in the constructor, so broadcasts can arrive as soon as the monitor
        // exists, even before any listener is added.
        this.context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public void addListener(NetworkListener<NetworkEvent> listener) {
        listeners.add(listener);
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // Only a connected network counts as available; one that is still connecting, or no active
        // network at all, gives false.
        return info != null && info.isConnected();
    }
}
