/*
 * Events the player page sends out. CIBNPlayerPage passes MediaPlayer's what and extra to error as
 * code and type.
 */
package cn.braletor.paysdk.player;

/**
 * Events of CIBNPlayerPage.
 */
public interface PlayerCallback {

    void bufEnd();

    void bufStart();

    void bufUpdate(int percent);

    void completion();

    void currUpdate(long time);

    void error(int code, int type, String error);

    void ffStart();

    void isprepared();

    void onPause();

    void onSeekComplete();

    void onStart();

    void onStop();

    void release();

    void reset();

    void videoSizeChange(int width, int height);
}
