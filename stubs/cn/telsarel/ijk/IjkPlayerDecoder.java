/*
 * Stand-in for the ijkplayer decoder (decoder plan 1, loaded by class name): a plain player over
 * android.media.MediaPlayer.
 */
package cn.telsarel.ijk;

import cn.telsarel.playerbase.player.SysMediaPlayer;

public class IjkPlayerDecoder extends SysMediaPlayer {
}
