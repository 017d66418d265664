/*
 * Immutable event telling listeners whether a connected network was available when the change was
 * received.
 */
package cn.evvidor.sdk.upload.network;

/**
 * 网络状态变化事件。
 */
public final class NetworkEvent {

    private final boolean networkAvailable;

    public NetworkEvent(boolean networkAvailable) {
        this.networkAvailable = networkAvailable;
    }

    public boolean isNetworkAvailable() {
        return networkAvailable;
    }
}
