/*
 * Stand-in for the ExoPlayer decoder (decoder plan 2, loaded by class name): a plain player over
 * android.media.MediaPlayer. It plays URLs and files MediaPlayer can play; DASH track selection by
 * height (ContainerAssist.setRotation) is ignored.
 */
package cn.telsarel.exo;

import cn.telsarel.playerbase.player.SysMediaPlayer;

public class ExoPlayerDecoder extends SysMediaPlayer {
}
