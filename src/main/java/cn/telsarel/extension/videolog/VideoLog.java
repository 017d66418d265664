/*
 * Collects one video play's report fields, seek ranges and pause count, then turns them into the
 * final record. VideoLogManager writes fields as player events arrive and calls fillReport once
 * when the play ends, which derives the valid play time, quality and identifiers. appendExtras, an
 * override of ParamBundle, flattens the fieldNames keys into one ;-separated log string with the
 * extend pairs in their slot.
 */
package cn.telsarel.extension.videolog;

import android.os.Bundle;
import android.text.TextUtils;

import cn.telsarel.extension.config.SdkCore;
import cn.telsarel.extension.report.ParamBundle;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoLog extends ParamBundle {

  private boolean started;
  private boolean completed;
  private boolean error;
  private final List<SeekRange> seekRanges;
  private int pauseCount;

  public VideoLog() {
    super("1");
    seekRanges = new ArrayList<>();
    pauseCount = 0;
  }

  /**
   * Ranges are kept in call order; fillReport may later move a start forward, so buildSeekDetail
   * shows the adjusted values.
   */
  public void addSeekRange(int start, int end) {
    SeekRange seekRange = new SeekRange();
    seekRange.start = start;
    seekRange.end = end;
    seekRanges.add(seekRange);
  }

  @Override
  protected void appendExtras(Bundle bundle, JSONObject record) throws JSONException {
    StringBuilder sb = new StringBuilder();
    Set<String> keySet = LogFieldNames.fieldNames.keySet();
    Iterator<String> iterator = keySet.iterator();

    // Computed before the loop because bundleToString removes the extend keys from the bundle.
    String extendInfo = bundleToString(bundle);

    while (iterator.hasNext()) {
      String key = iterator.next();
      if (TextUtils.isEmpty(key)) {
        continue;
      }

      // The extend key fills its slot with the packed pairs rather than a bundle value; every
      // other key contributes its value, or nothing, and is removed from the bundle.
      if (TextUtils.equals(key, LogFieldNames.video_extend)) {
        if (!TextUtils.isEmpty(extendInfo)) {
          sb.append(extendInfo);
        }
      } else {
        Object obj = bundle.get(key);
        bundle.remove(key);
        if (obj != null) {
          sb.append(obj);
        }
      }
      // A separator follows every field except the last, so a missing value still keeps its
      // position, e.g. a;;c.
      if (iterator.hasNext()) {
        sb.append(";");
      }
    }
    record.put(LogFieldNames.log, sb.toString());
  }

  private String bundleToString(Bundle bundle) {
    StringBuilder sb = new StringBuilder();
    Set<String> keySet = LogFieldNames.extendFieldNames.keySet();
    Iterator<String> iterator = keySet.iterator();
    while (iterator.hasNext()) {
      String key = iterator.next();
      if (TextUtils.isEmpty(key)) {
        continue;
      }
      Object obj = bundle.get(key);
      bundle.remove(key);
      if (obj != null) {
        // Each present key adds label=>value followed by a comma, and the trailing comma is
        // dropped below, giving e.g. aid=>7,seek_count=>0,pause_count=>1.
        sb.append(LogFieldNames.extendFieldNames.get(key)).append("=>").append(obj).append(",");
      }
    }
    if (sb.length() > 0) {
      sb.deleteCharAt(sb.length() - 1);
    }
    return sb.toString();
  }

  public void setCompleted(boolean completed) {
    this.completed = completed;
  }

  public void setError(boolean error) {
    this.error = error;
  }

  /**
   * Called by VideoLogManager.recordOnPause; each call adds one to the count reported as
   * video_user_pause_count.
   */
  public void generateId() {
    this.pauseCount++;
  }

  public void setStarted(boolean started) {
    this.started = started;
  }

  /**
   * Must run once, just before upload: it divides video_duration by 1000 at the end, so a second
   * call would divide it again.
   */
  public void fillReport() {
    int duration = getInt(LogFieldNames.video_duration, 0);
    int start_play_time = getInt(LogFieldNames.video_start_play_time, 0);
    // A completed play counts as watched to the full duration; otherwise the last recorded pause
    // or stop position is used.
    int pause_duration = completed ? duration : getInt(LogFieldNames.video_play_duration, 0);
    int valid_play_duration = 0;
    if (duration > 0) {
      int delta_seek_duration = 0;
      for (int i = 0; i < seekRanges.size(); i++) {
        SeekRange range = seekRanges.get(i);
        // A range is skipped if either end is negative or lies more than about one second past the
        // duration. Example: with a duration of 60000, a position of 61500 gives 61-1=60 and is
        // kept, while 62000 gives 61 and is skipped.
        if (range.start < 0 ||
            range.start/1000 - 1 > duration/1000 ||
            range.end < 0 ||
            range.end/1000 - 1 > duration/1000) {
          continue;
        }
        if (i > 0) {
          SeekRange last = seekRanges.get(i - 1);
          // An overlap with the previous range is cut by moving this start to the previous end. A
          // backward seek, where end is below start, gives a negative term and so adds time back.
          if (range.start < last.end) {
            range.start = last.end;
          }
        }
        int tempSeekDuration = range.end - range.start;
        delta_seek_duration += tempSeekDuration;
      }
      // Example: a completed 60000 duration, start 0 and one seek from 10000 to 30000 give
      // 60000-0-20000 = 40000. A negative result is clamped to 0, and a non-positive duration
      // leaves 0.
      valid_play_duration = pause_duration - start_play_time - delta_seek_duration;
    }
    if (valid_play_duration < 0) {
      valid_play_duration = 0;
    }

    putString(LogFieldNames.type, "vportalvideo");
    putInt(LogFieldNames.video_valid_play_duration, valid_play_duration);
    putString(LogFieldNames.video_user_seek_count, String.valueOf(seekRanges.size()));
    putString(LogFieldNames.video_user_pause_count, String.valueOf(pauseCount));
    putString(LogFieldNames.video_vf, "vportal_ott_sdk");
    putString(LogFieldNames.video_sid, "vportal_ott_sdk_" + sessionId);
    putString(LogFieldNames.video_appkey, SdkCore.getAppKey());
    putString(LogFieldNames.video_user_aid, SdkCore.getAid());
    putString(LogFieldNames.video_uid, SdkCore.getUid());

    String qType = resolveQuality();
    if (!TextUtils.isEmpty(qType)) {
      putString(LogFieldNames.video_qType, qType);
    }
    if (completed) {
      putInt(LogFieldNames.video_play_duration, duration);
    }
    putInt(LogFieldNames.video_duration, duration / 1000);

    String seekDetail = buildSeekDetail();
    if (!TextUtils.isEmpty(seekDetail)) {
      putString(LogFieldNames.video_user_seek_detail, seekDetail);
    }

    putString(LogFieldNames.sdk_version, "1.2.9");
  }

  private String buildSeekDetail() {
    String result = null;
    if (seekRanges.size() == 0) {
      return null;
    }

    StringBuilder stringBuilder = new StringBuilder();
    for (int i = 0; i < seekRanges.size(); i++) {
      SeekRange range = seekRanges.get(i);
      // Produces e.g. [10000~30000][5000~2000].
      String item = String.format("[%d~%d]", range.start, range.end);
      stringBuilder.append(item);
    }
    result = stringBuilder.toString();
    return result;
  }

  public boolean isError() {
    return error;
  }

  public boolean isStarted() {
    return started;
  }

  /**
   * Quality is guessed from markers in the URL, tested from highest to lowest so the first match
   * wins; no marker means no qType field.
   */
  private String resolveQuality() {
    String result = null;
    String video_url = getString(LogFieldNames.video_url, null);
    if (!TextUtils.isEmpty(video_url)) {
      if (video_url.contains("mp4_1080p")) {
        result = "1080";
      } else if (video_url.contains("mp4_720p")) {
        result = "720";
      } else if (video_url.contains("mp4_hd")) {
        result = "480";
      } else if (video_url.contains("mp4_ld")) {
        result = "360";
      }
    }
    return result;
  }

  static class SeekRange {
    int start;
    int end;
  }
}
