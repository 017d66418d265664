/*
 * Exception report of type "11" for a playback error, recording the video id, the play URL and the
 * player's what and extra codes.
 */
package cn.telsarel.extension.videolog;

public class VideoErrorLog extends ExceptionLogBase {
  public VideoErrorLog(String id, String url, int what, int extra) {
    super("11");
    putString(LogFieldNames.video_id, id);
    putString(LogFieldNames.video_play_url, url);
    putInt(LogFieldNames.video_play_error_what, what);
    putInt(LogFieldNames.video_play_error_extra, extra);
  }
}
