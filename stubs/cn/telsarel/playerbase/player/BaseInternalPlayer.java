/* Replacement (stub) for the player framework imported as cn.telsarel.playerbase, written from its callers. */
package cn.telsarel.playerbase.player;

import android.os.Bundle;
import android.view.Surface;
import android.view.SurfaceHolder;

import cn.telsarel.playerbase.entity.DataSource;
import cn.telsarel.playerbase.event.OnErrorEventListener;
import cn.telsarel.playerbase.event.OnPlayerEventListener;

/**
 * Base of every decoder (loaded by class name from a decoder plan; needs a public no-arg constructor).
 * States as in PlayerStateGetter; events as in OnPlayerEventListener / OnErrorEventListener.
 */
public abstract class BaseInternalPlayer {

    public static final int STATE_END = -2;
    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_INITIALIZED = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_STARTED = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_STOPPED = 5;
    public static final int STATE_PLAYBACK_COMPLETE = 6;

    private int state = STATE_IDLE;
    private OnPlayerEventListener playerEventListener;
    private OnErrorEventListener errorEventListener;
    private OnBufferingListener bufferingListener;
    private int bufferPercent;

    public abstract void setDataSource(DataSource dataSource);

    public abstract void setDisplay(SurfaceHolder holder);

    public abstract void setSurface(Surface surface);

    public abstract void setVolume(float left, float right);

    public abstract void setSpeed(float speed);

    public abstract boolean isPlaying();

    public abstract int getCurrentPosition();

    public abstract int getDuration();

    public abstract int getVideoWidth();

    public abstract int getVideoHeight();

    public abstract void start();

    /** Starts from msc milliseconds. */
    public abstract void start(int msc);

    public abstract void pause();

    public abstract void resume();

    public abstract void seekTo(int msc);

    public abstract void stop();

    public abstract void reset();

    public abstract void destroy();

    /** Decoder-specific options (e.g. DASH track height); ignored by default. */
    public void option(int code, Bundle bundle) {
    }

    public final int getState() {
        return state;
    }

    public int getBufferPercentage() {
        return bufferPercent;
    }

    protected final void updateState(int state) {
        this.state = state;
    }

    public void setOnPlayerEventListener(OnPlayerEventListener listener) {
        this.playerEventListener = listener;
    }

    public void setOnErrorEventListener(OnErrorEventListener listener) {
        this.errorEventListener = listener;
    }

    public void setOnBufferingListener(OnBufferingListener listener) {
        this.bufferingListener = listener;
    }

    protected final void submitPlayerEvent(int eventCode, Bundle bundle) {
        if (playerEventListener != null) {
            playerEventListener.onPlayerEvent(eventCode, bundle);
        }
    }

    protected final void submitErrorEvent(int eventCode, Bundle bundle) {
        if (errorEventListener != null) {
            errorEventListener.onErrorEvent(eventCode, bundle);
        }
    }

    protected final void submitBufferingUpdate(int percent, Bundle bundle) {
        bufferPercent = percent;
        if (bufferingListener != null) {
            bufferingListener.onBufferingUpdate(percent, bundle);
        }
    }
}
