/*
 * Keeps one VideoLog per video id for plays in progress and turns player events into report
 * fields. createLog opens a log and the record* methods update it. recordOnCompletion,
 * recordOnStop and recordOnError end a play by removing its log through uploadLog, which fills and
 * reports only logs that started or failed. uploadAllLogs flushes whatever remains. Calls for an
 * id without a log write to a shared placeholder that is never reported, so createLog must come
 * first.
 */
package cn.telsarel.extension.videolog;

import android.content.Context;
import android.text.TextUtils;

import cn.telsarel.extension.logsdk.utils.DateUtils;
import cn.telsarel.extension.report.ReportHelper;
import cn.telsarel.extension.sdk.common.Logger;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class VideoLogManager {
  private static volatile VideoLogManager instance;
  private final Map<String, VideoLog> logs;

  /**
   * Returned by getLog for unknown ids so callers never get null; it is not in logs, so nothing
   * written to it is uploaded.
   */
  private final static VideoLog emptyLog = new VideoLog();

  private VideoLogManager() {
    this.logs = new HashMap<>();
  }

  public void createLog(String id) {
    if (TextUtils.isEmpty(id)) {
      Logger.warn("createLog: videoId is null!");
      return;
    }

    // A repeated createLog for the same id keeps the existing log and its original play time.
    if (!logs.containsKey(id)) {
      Logger.info("createLog: videoId=" + id);
      VideoLog videoLog = new VideoLog();
      videoLog.putString(LogFieldNames.video_play_time, DateUtils.format(new Date()));
      logs.put(id, videoLog);
    } else {
      Logger.warn("createLog:" + id + " VideoLog already exists!");
    }
  }

  public void recordOnStart(String id, String url, int videoDuration, int startPosition) {
    Logger.info("recordOnStart: videoId = " + id + " videoDuration = " + videoDuration + " startPosition = " + startPosition);
    VideoLog videoLog = getLog(id);
    videoLog.setStarted(true);
    videoLog.putString(LogFieldNames.video_mediaid, id);
    videoLog.putString(LogFieldNames.video_id, id);
    videoLog.putString(LogFieldNames.video_url, url);
    videoLog.putInt(LogFieldNames.video_duration, videoDuration);
    // -1 marks a start position not yet set, so only the first recordOnStart of a play records it;
    // duration and URL are overwritten on every call.
    int start_play_time = videoLog.getInt(LogFieldNames.video_start_play_time, -1);
    if (start_play_time == -1) {
      videoLog.putInt(LogFieldNames.video_start_play_time, startPosition);
    }
  }

  public void uploadAllLogs() {
    Set<String> videoIds = logs.keySet();
    for (Iterator<String> it = videoIds.iterator(); it.hasNext(); ) {
      String videoId = it.next();
      Logger.info("uploadLog: videoId = " + videoId);
      VideoLog videoLog = logs.get(videoId);
      // Removing through the iterator before reporting empties the map entry by entry without a
      // concurrent-modification failure; logs that never started or failed are dropped unreported.
      it.remove();
      if (videoLog != null) {
        if (videoLog.isStarted() || videoLog.isError()) {
          videoLog.fillReport();
          // Uses reportNow, unlike uploadLog, which goes through submit and ReportHelper.report.
          ReportHelper.reportNow(videoLog);
        } else {
          Logger.warn("uploadLog:" + videoId + " not a valid play,skip to upload!");
        }
      } else {
        Logger.warn("uploadLog:" + videoId + " VideoLog is not exists!");
      }
    }
  }

  public void recordOnPause(String id, int duration) {
    Logger.info("recordOnPause: videoId = " + id + " currentPosition = " + duration);
    VideoLog videoLog = getLog(id);
    videoLog.generateId();
    videoLog.putInt(LogFieldNames.video_play_duration, duration);
  }

  public void recordOnCompletion(String id) {
    Logger.info("recordOnCompletion: videoId = " + id);
    VideoLog videoLog = getLog(id);
    videoLog.setCompleted(true);
    videoLog.putString(LogFieldNames.video_quit_status, "complete");
    uploadLog(id);
  }

  public void recordOnError(String id, String url, int what, int extra) {
    Logger.info("recordOnError: videoId = " + id + " errorWhat = " + what + " errorExtra = " + extra);
    VideoLog videoLog = getLog(id);
    videoLog.setError(true);
    videoLog.putString(LogFieldNames.video_quit_status, "error");
    videoLog.putInt(LogFieldNames.video_error_what, what);
    videoLog.putInt(LogFieldNames.video_error_extra, extra);
    videoLog.putString(LogFieldNames.video_id, id);
    videoLog.putString(LogFieldNames.video_url, url);
    // setError above makes uploadLog return true whenever the id had a log, so the separate error
    // report is sent only for ids that were created.
    if (uploadLog(id)) {
      VideoErrorLog videoErrorLog = new VideoErrorLog(id, url, what, extra);
      ReportHelper.report(videoErrorLog);
    }
  }

  public boolean uploadLog(String id) {
    Logger.info("uploadLog: videoId = " + id);
    // Removing first means each log is reported at most once; a later call for the same id finds
    // nothing and returns false.
    VideoLog videoLog = logs.remove(id);
    boolean uploaded = false;
    if (videoLog != null) {
      if (videoLog.isStarted() || videoLog.isError()) {
        videoLog.fillReport();
        submit(videoLog);
        uploaded = true;
      } else {
        Logger.warn("uploadLog:" + id + " not a valid play,skip to upload!");
      }
    } else {
      Logger.warn("uploadLog:" + id + " VideoLog is not exists!");
    }
    return uploaded;
  }

  public void recordOnSeek(String id, int currentPosition, int seekToPosition) {
    Logger.info("recordOnSeek:videoId" + id + " currentPosition=" + currentPosition + " seekTo=" + seekToPosition);
    VideoLog videoLog = getLog(id);
    videoLog.addSeekRange(currentPosition, seekToPosition);
  }

  public void recordOnStop(String videoId, int currentPosition) {
    Logger.info("recordOnStop: videoId = " + videoId + " currentPosition = " + currentPosition);
    VideoLog videoLog = getLog(videoId);
    videoLog.putInt(LogFieldNames.video_play_duration, currentPosition);
    videoLog.putString(LogFieldNames.video_quit_status, "not_complete");
    uploadLog(videoId);
  }

  private VideoLog getLog(String id) {
    VideoLog videoLog = logs.get(id);
    if (videoLog == null) {
      videoLog = emptyLog;
      Logger.warn("getLog:" + id + " videoLog is not exists!");
    }
    return videoLog;
  }

  private void submit(VideoLog videoLog) {
    ReportHelper.report(videoLog);
  }

  public void init(Context appContext) {
    ReportHelper.init(appContext.getApplicationContext());
  }

  /**
   * Double-checked locking; because instance is volatile, other threads see a fully built manager.
   */
  public static VideoLogManager getInstance() {
    if (instance == null) {
      synchronized (VideoLogManager.class) {
        if (instance == null) {
          instance = new VideoLogManager();
        }
      }
    }
    return instance;
  }
}
