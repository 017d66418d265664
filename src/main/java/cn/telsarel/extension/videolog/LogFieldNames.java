/*
 * Key names for the report bundles, plus two ordered maps that VideoLog uses to flatten a play
 * record into one string. fieldNames fixes which keys become the ;-separated positional fields of
 * the log value, and in what order. extendFieldNames lists the keys that are folded into the
 * single extend slot as label=>value pairs.
 */
package cn.telsarel.extension.videolog;

import java.util.LinkedHashMap;
import java.util.Map;

public class LogFieldNames {
  /**
   * type is set by VideoLog.fillReport; log is the record key under which VideoLog.appendExtras
   * stores the joined string.
   */
  final static String type = "type";
  final static String log = "log";

  /**
   * Used by ExceptionLogBase and its subclasses; the constant names differ from the stored
   * strings, e.g. exception_url is stored as "url".
   */
  final static String exception_url = "url";
  final static String exception_post_params = "postParams";
  final static String exception_head_params = "headerParams";
  final static String exception_response = "response";
  final static String exception_type = "exception_type";
  final static String exception_msg = "exception_msg";
  /**
   * video_play_error_* are written by VideoErrorLog, while video_error_* are written onto the
   * VideoLog by VideoLogManager.recordOnError.
   */
  final static String video_play_url = "video_play_url";
  final static String video_play_error_what = "video_play_error_what";
  final static String video_play_error_extra = "video_play_error_extra";
  final static String video_error_what = "video_error_what";
  final static String video_error_extra = "video_error_extra";

  /**
   * video_id, video_mediaid, video_url and video_duration are written by
   * VideoLogManager.recordOnStart; video_vf, video_sid, video_qType, video_appkey, video_user_aid
   * and video_uid are written by VideoLog.fillReport.
   */
  final static String video_id = "video_id";
  final static String video_vf = "video_vf";
  final static String video_sid = "video_sid";
  final static String video_qType = "video_qType";
  final static String video_appkey = "video_appkey";
  final static String video_user_aid = "video_user_aid";
  final static String video_uid = "video_uid";
  final static String video_mediaid = "video_mediaid";
  final static String video_mid_uid = "video_mid_uid";
  final static String video_mid = "video_mid";
  final static String video_rootmid = "video_rootmid";
  final static String video_rootuid = "video_rootuid";
  final static String video_duration = "video_duration";
  final static String video_is_autoplay = "video_is_autoplay";

  final static String video_user_seek_count = "video_user_seek_count";
  final static String video_user_seek_detail = "video_user_seek_detail";
  final static String video_user_pause_count = "video_user_pause_count";
  final static String video_play_duration = "video_play_duration";
  final static String video_valid_play_duration = "video_valid_play_duration";
  final static String video_firstframe_status = "video_firstframe_status";
  final static String video_quit_status = "video_quit_status";
  final static String video_first_frame_time = "video_first_frame_time";
  final static String video_start_play_time = "video_start_play_time";
  final static String video_play_time = "video_play_time";
  final static String video_download_size = "video_download_size";
  final static String video_bitrate = "video_bitrate";
  final static String video_encode_mode = "video_encode_mode";
  final static String video_url = "video_url";
  final static String video_extend = "video_extend";
  final static String sdk_version = "sdk_version";

  /**
   * LinkedHashMap keeps insertion order, and VideoLog relies on that order as the field order of
   * its output string.
   */
  public final static Map<String, String> extendFieldNames;
  public final static Map<String, String> fieldNames;

  static {
    // The values are the short labels printed before => in the extend slot, e.g. a seek count of 2
    // becomes seek_count=>2.
    extendFieldNames = new LinkedHashMap<>();
    extendFieldNames.put(LogFieldNames.video_user_aid, "aid");
    extendFieldNames.put(LogFieldNames.video_user_seek_count, "seek_count");
    extendFieldNames.put(LogFieldNames.video_user_seek_detail, "seek_detail");
    extendFieldNames.put(LogFieldNames.video_user_pause_count, "pause_count");
    extendFieldNames.put(LogFieldNames.video_vf, "vf");
    extendFieldNames.put(LogFieldNames.video_sid, "sid");
    extendFieldNames.put(LogFieldNames.video_qType, "qType");
    extendFieldNames.put(LogFieldNames.video_appkey, "appkey");
    extendFieldNames.put(LogFieldNames.sdk_version, "sdk_version");

    // appendExtras reads only these keys and their order, not the mapped names. Each key yields
    // one positional field, so reordering or inserting entries shifts every later field in the
    // output.
    fieldNames = new LinkedHashMap<>();
    fieldNames.put(LogFieldNames.video_play_time, "play_time");
    fieldNames.put(LogFieldNames.video_uid, "uid");
    fieldNames.put(LogFieldNames.video_mediaid, "object_id");
    fieldNames.put(LogFieldNames.video_mid, "mid");
    fieldNames.put(LogFieldNames.video_mid_uid, "mid_uid");
    fieldNames.put(LogFieldNames.video_rootmid, "rootmid");
    fieldNames.put(LogFieldNames.video_rootuid, "rootuid");
    fieldNames.put(LogFieldNames.video_duration, "duration");
    fieldNames.put(LogFieldNames.video_is_autoplay, "isautoplay");

    fieldNames.put(LogFieldNames.video_play_duration, "playduration");
    fieldNames.put(LogFieldNames.video_firstframe_status, "firstframe_status");
    fieldNames.put(LogFieldNames.video_quit_status, "quit_status");
    fieldNames.put(LogFieldNames.video_first_frame_time, "first_frame_time");
    fieldNames.put(LogFieldNames.video_start_play_time, "startplay_time");
    fieldNames.put(LogFieldNames.video_valid_play_duration, "valid_play_duration");
    fieldNames.put(LogFieldNames.video_download_size, "download_size");
    fieldNames.put(LogFieldNames.video_bitrate, "bitrate");
    fieldNames.put(LogFieldNames.video_encode_mode, "encode_mode");
    // This key marks the position where the packed extend pairs are inserted.
    fieldNames.put(LogFieldNames.video_extend, "extend");
  }
}
