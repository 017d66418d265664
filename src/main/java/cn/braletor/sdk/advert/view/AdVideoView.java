/*
 * SurfaceView that owns one MediaPlayer and plays an ad video on its surface. startPlayback
 * creates the player while taking audio focus, then registers VideoSurfaceCallback, which attaches
 * the player once the surface exists and pauses it when the surface goes away. setDataSource and
 * switchSource prepare asynchronously, so playback has to be started by a preparation listener.
 * releasePlayer frees the player and the audio focus, after which every control method does
 * nothing or returns 0 or false.
 */
package cn.braletor.sdk.advert.view;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class AdVideoView extends SurfaceView {
    private String TAG = "NVideoView";
    SurfaceHolder surfaceHolder = null;
    MediaPlayer mediaPlayer;
    private Context context;

    public AdVideoView(Context context) {
        super(context);
        this.context = context;
    }

    public AdVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public AdVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * The player is created before the callback is registered, because surfaceCreated sets the
     * display only when mediaPlayer is non-null. Type 3 is SURFACE_TYPE_PUSH_BUFFERS.
     */
    public void startPlayback() {
        this.setupPlayer();
        this.surfaceHolder = this.getHolder();
        this.surfaceHolder.addCallback(new VideoSurfaceCallback(this));
        this.getHolder().setType(3);
    }

    /**
     * Releasing any previous player first keeps one player and one focus request at a time; stream
     * 3 is STREAM_MUSIC and focus gain 1 is AUDIOFOCUS_GAIN.
     */
    private void setupPlayer() {
        this.releasePlayer();
        AudioManager am = (AudioManager)this.context.getSystemService("audio");
        am.requestAudioFocus((AudioManager.OnAudioFocusChangeListener)null, 3, 1);
        this.mediaPlayer = new MediaPlayer();
        this.mediaPlayer.reset();
        this.mediaPlayer.setAudioStreamType(3);
    }

    public MediaPlayer getMediaPlayer() {
        return this.mediaPlayer;
    }

    public void resetPlayer() {
        if (this.mediaPlayer != null) {
            this.mediaPlayer.reset();
        }

    }

    /**
     * Stops, resets and releases in that order, then nulls the field so later calls become no-ops,
     * and abandons the focus taken in setupPlayer.
     */
    public void releasePlayer() {
        if (this.mediaPlayer != null) {
            this.mediaPlayer.stop();
            this.mediaPlayer.reset();
            this.mediaPlayer.release();
            this.mediaPlayer = null;
            AudioManager am = (AudioManager)this.context.getSystemService("audio");
            am.abandonAudioFocus((AudioManager.OnAudioFocusChangeListener)null);
        }

    }

    /**
     * Errors from setting the source or starting the prepare are only printed, which leaves the
     * player unprepared with no prepared callback.
     */
    public void setDataSource(String url) {
        if (this.mediaPlayer != null && !TextUtils.isEmpty(url)) {
            try {
                this.mediaPlayer.setDataSource(url);
                this.mediaPlayer.prepareAsync();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Stop and reset return the player to the idle state, which setDataSource requires before a
     * new source can be set.
     */
    public void switchSource(String url) {
        if (this.mediaPlayer != null && !TextUtils.isEmpty(url)) {
            this.mediaPlayer.stop();
            this.mediaPlayer.reset();
            try {
                this.mediaPlayer.setDataSource(url);
                this.mediaPlayer.prepareAsync();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    public void play() {
        if (this.mediaPlayer != null) {
            this.mediaPlayer.start();
        }

    }

    public void pause() {
        if (this.mediaPlayer != null && this.mediaPlayer.isPlaying()) {
            this.mediaPlayer.pause();
        }

    }

    public int getDuration() {
        return this.mediaPlayer != null ? this.mediaPlayer.getDuration() : 0;
    }

    public int getCurrentPosition() {
        return this.mediaPlayer != null ? this.mediaPlayer.getCurrentPosition() : 0;
    }

    public void seekTo(int msec) {
        if (this.mediaPlayer != null) {
            this.mediaPlayer.seekTo(msec);
        }

    }

    public boolean isPlaying() {
        return this.mediaPlayer != null ? this.mediaPlayer.isPlaying() : false;
    }
}
