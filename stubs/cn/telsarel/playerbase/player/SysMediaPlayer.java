/* Replacement (stub) for the player framework imported as cn.telsarel.playerbase, written from its callers. */
package cn.telsarel.playerbase.player;

import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Build;
import android.os.Bundle;
import android.view.Surface;
import android.view.SurfaceHolder;

import cn.telsarel.playerbase.entity.DataSource;
import cn.telsarel.playerbase.event.BundlePool;

/** The built-in decoder (plan 0) over android.media.MediaPlayer. */
public class SysMediaPlayer extends BaseInternalPlayer {

    private MediaPlayer mediaPlayer;
    private int startSeekPos;

    public SysMediaPlayer() {
        mediaPlayer = new MediaPlayer();
    }

    @Override
    public void setDataSource(DataSource dataSource) {
        try {
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
            } else {
                mediaPlayer.reset();
            }
            mediaPlayer.setOnPreparedListener(preparedListener);
            mediaPlayer.setOnCompletionListener(completionListener);
            mediaPlayer.setOnErrorListener(errorListener);
            mediaPlayer.setOnInfoListener(infoListener);
            mediaPlayer.setOnSeekCompleteListener(seekCompleteListener);
            mediaPlayer.setOnBufferingUpdateListener(bufferingUpdateListener);
            mediaPlayer.setOnVideoSizeChangedListener(sizeChangedListener);
            mediaPlayer.setDataSource(dataSource.getData());
            updateState(STATE_INITIALIZED);
            mediaPlayer.prepareAsync();
            Bundle bundle = BundlePool.obtain();
            bundle.putSerializable("serializable_data", dataSource);
            submitPlayerEvent(-99001, bundle);
        } catch (Exception e) {
            updateState(STATE_ERROR);
            submitErrorEvent(e instanceof java.io.IOException ? -88015 : -88011, BundlePool.obtain());
        }
    }

    @Override
    public void setDisplay(SurfaceHolder holder) {
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(holder);
        }
    }

    @Override
    public void setSurface(Surface surface) {
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(surface);
        }
    }

    @Override
    public void setVolume(float left, float right) {
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(left, right);
        }
    }

    @Override
    public void setSpeed(float speed) {
        if (mediaPlayer != null && Build.VERSION.SDK_INT >= 23 && isInPlaybackState()) {
            try {
                // only the speed is set; the player keeps its other playback parameters
                mediaPlayer.setPlaybackParams(new PlaybackParams().setSpeed(speed));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private boolean isInPlaybackState() {
        int state = getState();
        return mediaPlayer != null && state != STATE_END && state != STATE_ERROR && state != STATE_IDLE
                && state != STATE_INITIALIZED && state != STATE_STOPPED;
    }

    @Override
    public boolean isPlaying() {
        return isInPlaybackState() && mediaPlayer.isPlaying();
    }

    @Override
    public int getCurrentPosition() {
        return isInPlaybackState() ? mediaPlayer.getCurrentPosition() : 0;
    }

    @Override
    public int getDuration() {
        return isInPlaybackState() ? mediaPlayer.getDuration() : 0;
    }

    @Override
    public int getVideoWidth() {
        return mediaPlayer != null ? mediaPlayer.getVideoWidth() : 0;
    }

    @Override
    public int getVideoHeight() {
        return mediaPlayer != null ? mediaPlayer.getVideoHeight() : 0;
    }

    @Override
    public void start() {
        int state = getState();
        if (state == STATE_PREPARED || state == STATE_PAUSED || state == STATE_PLAYBACK_COMPLETE) {
            mediaPlayer.start();
            updateState(STATE_STARTED);
            submitPlayerEvent(-99004, null);
        }
    }

    @Override
    public void start(int msc) {
        if (getState() == STATE_INITIALIZED) {
            startSeekPos = msc;
        } else if (getState() == STATE_PREPARED) {
            startSeekPos = 0;
            start();
            if (msc > 0) {
                seekTo(msc);
            }
        } else {
            start();
        }
    }

    @Override
    public void pause() {
        if (getState() == STATE_STARTED) {
            mediaPlayer.pause();
            updateState(STATE_PAUSED);
            submitPlayerEvent(-99005, null);
        }
    }

    @Override
    public void resume() {
        if (getState() == STATE_PAUSED) {
            mediaPlayer.start();
            updateState(STATE_STARTED);
            submitPlayerEvent(-99006, null);
        }
    }

    @Override
    public void seekTo(int msc) {
        if (isInPlaybackState()) {
            mediaPlayer.seekTo(msc);
            Bundle bundle = BundlePool.obtain();
            bundle.putInt("int_data", msc);
            submitPlayerEvent(-99013, bundle);
        }
    }

    @Override
    public void stop() {
        if (isInPlaybackState()) {
            mediaPlayer.stop();
            updateState(STATE_STOPPED);
            submitPlayerEvent(-99007, null);
        }
    }

    @Override
    public void reset() {
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            updateState(STATE_IDLE);
            submitPlayerEvent(-99008, null);
        }
    }

    @Override
    public void destroy() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        updateState(STATE_END);
        submitPlayerEvent(-99009, null);
    }

    private final MediaPlayer.OnPreparedListener preparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mp) {
            updateState(STATE_PREPARED);
            Bundle bundle = BundlePool.obtain();
            bundle.putInt("int_arg1", mp.getVideoWidth());
            bundle.putInt("int_arg2", mp.getVideoHeight());
            submitPlayerEvent(-99018, bundle);
            // A listener of -99018 may already have started playback at its own position.
            if (getState() == STATE_PREPARED) {
                start(startSeekPos);
            }
            // In this stub, the render-start event comes right after each prepare, before any
            // frame need have been drawn. The library's decoder instead sends it when MediaPlayer
            // reports MEDIA_INFO_VIDEO_RENDERING_START. Here onInfo handles only the buffering
            // start and end codes.
            submitPlayerEvent(-99015, null);
        }
    };

    private final MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            updateState(STATE_PLAYBACK_COMPLETE);
            submitPlayerEvent(-99016, null);
        }
    };

    private final MediaPlayer.OnErrorListener errorListener = new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            updateState(STATE_ERROR);
            Bundle bundle = BundlePool.obtain();
            bundle.putInt("int_arg1", what);
            bundle.putInt("int_arg2", extra);
            submitErrorEvent(extra == MediaPlayer.MEDIA_ERROR_IO ? -88015
                    : what == MediaPlayer.MEDIA_ERROR_UNKNOWN ? -88012 : -88011, bundle);
            return true;
        }
    };

    private final MediaPlayer.OnInfoListener infoListener = new MediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(MediaPlayer mp, int what, int extra) {
            if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                submitPlayerEvent(-99010, null);
            } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                submitPlayerEvent(-99011, null);
            }
            return true;
        }
    };

    private final MediaPlayer.OnSeekCompleteListener seekCompleteListener = new MediaPlayer.OnSeekCompleteListener() {
        @Override
        public void onSeekComplete(MediaPlayer mp) {
            submitPlayerEvent(-99014, null);
        }
    };

    private final MediaPlayer.OnBufferingUpdateListener bufferingUpdateListener = new MediaPlayer.OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(MediaPlayer mp, int percent) {
            submitBufferingUpdate(percent, null);
        }
    };

    private final MediaPlayer.OnVideoSizeChangedListener sizeChangedListener = new MediaPlayer.OnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
            Bundle bundle = BundlePool.obtain();
            bundle.putInt("int_arg1", width);
            bundle.putInt("int_arg2", height);
            submitPlayerEvent(-99017, bundle);
        }
    };
}
