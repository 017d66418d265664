/*
 * Wraps one MediaPlayer at a time in a view that draws on its own SurfaceView. setPlayDataSource
 * releases any earlier player, wires every listener to the PlayerCallback and prepares
 * asynchronously; when prepared, the player seeks to the saved position and starts. While it
 * plays, a main-thread Runnable reports the position every 500 ms. Pause, stop, completion, error
 * and release remove that Runnable. The prepared flag guards each call into the player, and the
 * kept surface holder lets a player made before or after the surface appears get a display.
 */
package cn.braletor.paysdk.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.RelativeLayout;

/**
 * The pay SDK's player page: a SurfaceView over android.media.MediaPlayer reporting to a
 * PlayerCallback, with the position every 500 ms while playing.
 */
public class CIBNPlayerPage extends RelativeLayout implements SurfaceHolder.Callback {

    /**
     * Bound to the main looper, so progress runs and reschedules on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayer mediaPlayer;
    private PlayerCallback callback;
    /**
     * True only from onPrepared until the next stop or release. It guards calls that MediaPlayer
     * rejects in other states.
     */
    private boolean prepared;
    /**
     * Milliseconds to seek to once prepared. A seekTo before prepare stores its position here.
     */
    private long startPosition;
    private int contentType;
    private int decodeType;
    /**
     * Null until surfaceCreated and again after surfaceDestroyed.
     */
    private SurfaceHolder surfaceHolder;

    public CIBNPlayerPage(Context context) {
        super(context);
        SurfaceView surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(this);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setPlayerCallback(PlayerCallback callback) {
        this.callback = callback;
    }

    /** 0 VOD, 1 live, 2 carousel. */
    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    /** Only one decoder (MediaPlayer) is available; the choice is kept. */
    public void setPlayerDecode(int type) {
        this.decodeType = type;
    }

    /** Description of the content for play reports; not used by this player. */
    public void setVideoDisc(int infoId, int parentId, String title, int sourceType, String a, int b, String c,
                             String pid, String d, int e) {
    }

    /**
     * Each call starts over: the old player is released, which fires reset, and a new one is
     * built. Calling it twice with the same URL therefore prepares twice.
     */
    public void setPlayDataSource(String url, long position) {
        releasePlayer();
        startPosition = position;
        mediaPlayer = new MediaPlayer();
        // With no surface yet, surfaceCreated sets the display later.
        if (surfaceHolder != null) {
            mediaPlayer.setDisplay(surfaceHolder);
        }
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                if (callback != null) {
                    callback.isprepared();
                }
                // A position of 0 or less starts from the beginning; for example, 90000 seeks to
                // 1:30. The cast to int is needed because MediaPlayer.seekTo takes int
                // milliseconds.
                if (startPosition > 0) {
                    mp.seekTo((int) startPosition);
                }
                // start() emits onStart and begins the progress loop.
                start();
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // prepared stays true here, so a later start() can play again.
                handler.removeCallbacks(progress);
                if (callback != null) {
                    callback.completion();
                }
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                handler.removeCallbacks(progress);
                if (callback != null) {
                    // MediaPlayer's what and extra go out as code and type. Returning true marks
                    // the error as handled, so MediaPlayer does not also call onCompletion.
                    callback.error(what, extra, "MediaPlayer error " + what + "/" + extra);
                }
                return true;
            }
        });
        mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                // Only buffering start and end are forwarded. Returning false leaves every other
                // info event unhandled.
                if (callback != null && what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                    callback.bufStart();
                } else if (callback != null && what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                    callback.bufEnd();
                }
                return false;
            }
        });
        mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                if (callback != null) {
                    callback.bufUpdate(percent);
                }
            }
        });
        mediaPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(MediaPlayer mp) {
                if (callback != null) {
                    callback.onSeekComplete();
                }
            }
        });
        mediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                if (callback != null) {
                    callback.videoSizeChange(width, height);
                }
            }
        });
        try {
            // setDataSource can throw for a bad URL or a wrong state. The error then goes out with
            // code -1, and the player stays unprepared.
            mediaPlayer.setDataSource(getContext(), android.net.Uri.parse(url));
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            if (callback != null) {
                callback.error(-1, 0, String.valueOf(e.getMessage()));
            }
        }
    }

    public boolean isPlaying() {
        // The player is not queried before prepare or after release.
        return prepared && mediaPlayer != null && mediaPlayer.isPlaying();
    }

    public void start() {
        // Does nothing before prepare or while already playing, so onStart fires once for each
        // real start.
        if (prepared && mediaPlayer != null && !mediaPlayer.isPlaying()) {
            mediaPlayer.start();
            // Removing before posting keeps at most one progress loop running.
            handler.removeCallbacks(progress);
            handler.post(progress);
            if (callback != null) {
                callback.onStart();
            }
        }
    }

    public void pause() {
        if (isPlaying()) {
            mediaPlayer.pause();
            handler.removeCallbacks(progress);
            if (callback != null) {
                callback.onPause();
            }
        }
    }

    public void stop() {
        if (prepared && mediaPlayer != null) {
            mediaPlayer.stop();
            // A stopped MediaPlayer needs preparing again. Clearing the flag blocks start, seek
            // and position calls until the next setPlayDataSource.
            prepared = false;
            handler.removeCallbacks(progress);
            if (callback != null) {
                callback.onStop();
            }
        }
    }

    /**
     * Before prepare, the position is only remembered and applied in onPrepared. For example,
     * seekTo(5000) followed by setPlayDataSource(url, 0) loses the 5000, because setPlayDataSource
     * overwrites startPosition.
     */
    public void seekTo(long position) {
        if (prepared && mediaPlayer != null) {
            mediaPlayer.seekTo((int) position);
        } else {
            startPosition = position;
        }
    }

    public long getCurrentPosition() {
        // Gives 0 while unprepared, so no stale position is read after stop or release.
        return prepared && mediaPlayer != null ? mediaPlayer.getCurrentPosition() : 0;
    }

    public long getDuration() {
        return prepared && mediaPlayer != null ? mediaPlayer.getDuration() : 0;
    }

    /** Not measured by MediaPlayer. */
    public String getByteRate() {
        return "0";
    }

    /**
     * The callback gets release even when no player existed; reset comes first only if one did.
     */
    public void release() {
        releasePlayer();
        if (callback != null) {
            callback.release();
        }
    }

    /**
     * Shared by release and setPlayDataSource. It stops progress, clears prepared and frees the
     * native player.
     */
    private void releasePlayer() {
        handler.removeCallbacks(progress);
        prepared = false;
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
            if (callback != null) {
                callback.reset();
            }
        }
    }

    private final Runnable progress = new Runnable() {
        @Override
        public void run() {
            if (isPlaying() && callback != null) {
                // The position is in milliseconds, as MediaPlayer gives it.
                callback.currUpdate(mediaPlayer.getCurrentPosition());
            }
            // Reschedules even when paused or when no callback is set; only removeCallbacks ends
            // the loop.
            handler.postDelayed(this, 500);
        }
    };

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // A player created before the surface existed gets its display here.
        surfaceHolder = holder;
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The display is detached so the player stops drawing on a destroyed surface; playback
        // itself is not paused.
        surfaceHolder = null;
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(null);
        }
    }
}
