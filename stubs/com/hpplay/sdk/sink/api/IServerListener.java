/* Stand-in for the Lelink cast receiver SDK (not served by any registry): receiver server events. */
package com.hpplay.sdk.sink.api;

public interface IServerListener {
    void onStart(int mid, ServerInfo info);

    void onStop(int mid);

    void onError(int mid, int what, int extra);

    void onAuthConnect(int mid, String authCode, int uid);

    void onAuthSDK(int mid, int status);

    void onCast(int mid, CastInfo info);

    void onConnect(int mid, ClientInfo info);

    void onDisconnect(int mid, ClientInfo info);
}
