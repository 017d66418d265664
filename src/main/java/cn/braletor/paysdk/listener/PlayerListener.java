/*
 * Events a client of the video view receives, from playback state to the trial limit and ad start
 * and end.
 */
package cn.braletor.paysdk.listener;

/**
 * Events of CIBNVideoView: player state, buffering, progress and the trial (preview) limit.
 */
public interface PlayerListener {

    void isprepared();

    void bufStart();

    void bufUpdate(int percent);

    void bufEnd();

    void completion();

    void currUpdate(long time);

    void trialCountDown(long left);

    void trialStart();

    void trialCompletion();

    /**
     * Unlike PlayerCallback.error, this one also carries a tid string.
     */
    void error(int code, int type, String error, String tid);

    void onRelease();

    void start();

    void pause();

    void stop();

    void reset();

    void loadFail();

    void onVideoSizeChanged(int width, int height);

    void onSeekComplete();

    void ffStart();

    void netchange(int type);

    void adOnStart();

    void adOnCompletion();
}
