/*
 * Gives playable sources a common way to report their address and their pixel height.
 */
package cn.telsarel.krplayer.bean;

public interface VideoSource {

    String getUrl();

    int getHeight();

}
