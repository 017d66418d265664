/*
 * A SeekBar that lets a D-pad move playback position and reports each move to an OnScrubListener
 * as a scrub session. Left and right key presses shift progress by one hundredth of the maximum,
 * and the first shift starts a session. Each shift re-arms a one-second timer, and the session
 * ends either when that timer fires or when center or enter is pressed. The scrubbing flag and the
 * single stopScrubbingRunnable are shared by the key handler, the timer and the start and stop
 * helpers.
 */
package cn.telsarel.krplayer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatSeekBar;

import cn.telsarel.playerbase.widget.TimeBar;

public class PlayerTimeBar extends AppCompatSeekBar implements TimeBar {
    /**
     * Delay after the last left or right press before the scrub is reported as stopped.
     */
    private static final long STOP_SCRUBBING_TIMEOUT_MS = 1000;

    /**
     * Each position passed here is the value returned by getProgress() at the moment of the call.
     */
    public interface OnScrubListener {
        /**
         * Called when the user starts scrubbing.
         *
         * @param position The current progress.
         */
        void onScrubStart(int position);

        /**
         * Called when the user moves the scrubber.
         *
         * @param position The current progress.
         */
        void onScrubProgress(int position);

        /**
         * Called when the user stops scrubbing.
         *
         * @param position The current progress.
         */
        void onScrubStop(int position);
    }

    /**
     * Divisor for the step size: the range from 0 to getMax() is crossed in this many presses.
     */
    private int increaseCount = 100;

    /**
     * True between onScrubStart and onScrubStop, so a start is reported once per session and
     * center or enter is consumed only while a session is open.
     */
    private boolean scrubbing;
    private OnScrubListener onScrubListener;

    /**
     * One instance is created once and reused, because removeCallbacks only cancels a pending post
     * of the same Runnable object.
     */
    private Runnable stopScrubbingRunnable;

    public PlayerTimeBar(Context context) {
        super(context);
        init();
    }

    public PlayerTimeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PlayerTimeBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public OnScrubListener getOnScrubListener() {
        return onScrubListener;
    }

    public void setOnScrubListener(OnScrubListener scrubListener) {
        this.onScrubListener = scrubListener;
    }

    private void init() {
        // The try/catch keeps an exception thrown by the listener from escaping the posted
        // callback or the key handler; it is printed instead.
        stopScrubbingRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    stopScrubbing();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        };
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        final int keyCode = event.getKeyCode();
        // Only key-down events are handled; key-up and other actions reach the final return false.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            int positionIncrement = getPositionIncrement();
            boolean scrollIncrementally = false;
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    // Left uses the same step size as right, with the sign flipped.
                    positionIncrement = -positionIncrement;
                    scrollIncrementally = true;
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    scrollIncrementally = true;
                    break;
                case KeyEvent.KEYCODE_DPAD_CENTER:
                case KeyEvent.KEYCODE_ENTER:
                    // Ends an open session at once: the pending timeout is cancelled first so
                    // onScrubStop fires only once. With no open session the key is not consumed.
                    if (scrubbing) {
                        removeCallbacks(stopScrubbingRunnable);
                        stopScrubbingRunnable.run();
                        return true;
                    }
                    break;
                default:
                    break;
            }
            if (scrollIncrementally) {
                // A press is consumed only when the step is non-zero. Each press pushes the
                // timeout back, so presses at 0, 400 and 900 ms give one stop at 1900 ms.
                if (scrubIncrementally(positionIncrement)) {
                    removeCallbacks(stopScrubbingRunnable);
                    postDelayed(stopScrubbingRunnable, STOP_SCRUBBING_TIMEOUT_MS);
                    return true;
                }
            }
        }
        return false;
    }

    private int getPositionIncrement() {
        // Integer division: a max of 6000 gives 60 per press, but any max below 100 gives 0, and
        // the arrow keys are then not consumed.
        return  getMax() / increaseCount;
    }

    private boolean scrubIncrementally(int positionChange) {
        if (positionChange == 0) {
            return false;
        }
        // Only the upper bound is clamped here, and setProgress keeps the value inside the bar's
        // own range. For example, progress 9950 plus 100 with max 10000 gives 10000.
        int newPosition = Math.min(getProgress() + positionChange, getMax());
        setProgress(newPosition);

        // The first press moves the bar before the session starts, so onScrubStart already sees
        // the new position. onScrubProgress follows with the same value.
        if (!scrubbing) {
            startScrubbing();
        }

        if (onScrubListener != null) {
            onScrubListener.onScrubProgress(getProgress());
        }
        return true;
    }

    private void startScrubbing() {
        scrubbing = true;
        if (onScrubListener != null) {
            onScrubListener.onScrubStart(getProgress());
        }
    }

    /**
     * Called only through stopScrubbingRunnable, either posted or run directly on center or enter.
     */
    private void stopScrubbing() {
        scrubbing = false;
        if (onScrubListener != null) {
            onScrubListener.onScrubStop(getProgress());
        }
    }
}
