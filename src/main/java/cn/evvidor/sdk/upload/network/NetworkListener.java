/*
 * Callback that receives network events of type E.
 */
package cn.evvidor.sdk.upload.network;

public interface NetworkListener<E> {

    void onNetworkEvent(E event);
}
