/*
 * Callback contract for reporting playback telemetry: generic events and values, playback results,
 * errors, progress and detail records, status and timing; every method except reportPlayback
 * carries a retry count alongside its payload.
 */
package cn.telsarel.krplayer.play;

public interface EventReporter {

    void reportEvent(String desc, int retryCount);
    void reportEventValue(String desc, int retryCount, int value);

    void reportPlayback(String rtmpUrl, String myId, int planVideoDuration, int actualVideoDuration);
    void reportPlaybackError(String rtmpUrl, String myId, int retryCount, String error);
    void reportPlaybackProgress(String rtmpUrl, String myId, int retryCount, int currentPosition);
    void reportPlaybackDetail(String rtmpUrl, String myId, int retryCount, String desc, String hardWare, long liveLag);

    void reportStatus(String desc , int retryCount);
    void reportTiming(String desc, int retryCount);
}
