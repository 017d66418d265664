/*
 * Drives the controls drawn over a video. It fades a top bar and a bottom bar in and out, and
 * keeps a time label and a seek bar in step with progress callbacks. It passes the last seek-bar
 * drag value to c() after a delay, and maps key events to the play/pause toggle and to hiding the
 * bars. One handler carries two delayed messages: one hides the bars after 10 seconds without
 * interaction, the other clears the seeking flag 500 ms after a drag ends. Views are bound in f()
 * and unbound in g(), so every method that touches a view works only between those two calls.
 */
package cn.telsarel.tv.player.cover;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.telsarel.playerbase.e.d;
import cn.telsarel.tools.WeakHandler;
import cn.telsarel.tv.R;
import cn.telsarel.tv.player.view.PlayerTimeBar;

public abstract class BasePlayCover extends cn.telsarel.playerbase.g.b implements d, cn.telsarel.playerbase.i.c,
        PlayerTimeBar.OnScrubListener {
    @BindView(R.id.top_container)
    View mTopContainer;
    @BindView(R.id.bottom_container)
    View mBottomContainer;
    @BindView(R.id.video_title)
    TextView mVideoTitle;
    @BindView(R.id.player_controller_time)
    TextView mPlayerTime;
    @BindView(R.id.play_seek_bar)
    PlayerTimeBar mSeekBar;
    @BindView(R.id.cover_player_controller_image_view_paused)
    View mPausedView;
    @BindView(R.id.progress_seek)
    TextView tvTextProgress;
    private ObjectAnimator topAnimator, bottomAnimator;
    /**
     * These are the handler's message codes: 101 hides both bars and 102 clears the seeking flag.
     */
    private final int hideMessageWhat = 101;
    private final int seekResetMessageWhat = 102;
    private Unbinder unbinder;
    private boolean seeking;
    /**
     * -1 means that no seek value is waiting, and the runnable ignores any negative value.
     */
    private int pendingSeekPosition = -1;
    /**
     * Set on every progress callback and read by updateSeekText, so the drag label uses the same
     * format as the time text. It is null until the first progress callback arrives.
     */
    private String timeFormat;
    private boolean locked;
    /**
     * These hold the last values from the progress callback. duration is also the base that
     * updateBufferingProgress scales its percentage against.
     */
    int duration;
    int currentPosition;

    BasePlayCover(Context context) {
        super(context);
    }

    /**
     * When this returns false, dispatchKeyEvent returns false at once, before the lock check.
     */
    protected abstract boolean isKeyHandlingEnabled();

    /**
     * This method is final, so subclasses supply their layout only through createContentView.
     */
    @Override
    public final View a(Context context) {
        return createContentView();
    }

    protected abstract View createContentView();

    /**
     * Handles the two delayed messages. g() removes the hide message and the seek runnable before
     * the views are unbound.
     */
    @SuppressLint("HandlerLeak")
    private WeakHandler handler = new WeakHandler(this) {
        @Override
        public void handleMessage(Object object, Message msg) {

            switch (msg.what) {
                case hideMessageWhat:
                    setControllerVisible(false);
                    break;
                case seekResetMessageWhat:
                    seeking = false;
                    break;
                default:
                    break;
            }

        }
    };

    /**
     * On each progress callback the time text always updates, but the seek bar is left alone while
     * seeking is true, so a drag in progress is not pulled back to the playback position.
     */
    @Override
    public void a(int currentPosition, int duration, int bufferPercentage) {
        this.currentPosition = currentPosition;
        this.duration = duration;
        updateTimeText(currentPosition, duration);
        if (!seeking) {
            mSeekBar.setMax(duration);
            mSeekBar.setProgress(currentPosition);
        }
    }

    private void updateTimeText(int currentPosition, int duration) {
        // The three-field format is used only above one hour: a duration of 3600001 ms gives the
        // hours format, while exactly 3600000 ms keeps the two-field format.
        timeFormat = duration > 3600 * 1000 ? "%02d:%02d:%02d" : "%02d:%02d";
        mPlayerTime.setText(i().getString(
                R.string.player_time_update,
                cn.telsarel.playerbase.j.d.a(timeFormat, currentPosition),
                cn.telsarel.playerbase.j.d.a(timeFormat, duration)
        ));
    }

    /**
     * mVideoTitle is null before f() binds the views and after g() unbinds them. The catch turns
     * that case into a printed stack trace instead of a crash.
     */
    public void setTitle(String title) {
        try {
            mVideoTitle.setText(title);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * While locked, dispatchKeyEvent returns false for every key, so no key can toggle or seek.
     */
    public void setLocked(boolean lock) {
        locked = lock;
    }

    /**
     * When a drag starts, this marks seeking and reveals the bars if the bottom one is hidden. It
     * then cancels the hide timer so the bars stay up during the drag. Finally it passes the drag
     * value to a() under "int_data" with code -123.
     */
    @Override
    public void onScrubStart(int percent) {
        seeking = true;
        if (mBottomContainer.getVisibility() == View.GONE) {
            setControllerVisible(true);
        }
        handler.removeMessages(hideMessageWhat);
        Bundle bundle = cn.telsarel.playerbase.c.a.a();
        bundle.putInt("int_data", percent);
        a(-123, bundle);
    }

    /**
     * Called repeatedly during a drag. Each call removes any pending hide message again and moves
     * the floating label to the new value.
     */
    @Override
    public void onScrubMove(int percent) {
        seeking = true;
        if (handler.hasMessages(hideMessageWhat)) {
            handler.removeMessages(hideMessageWhat);
        }
        if (tvTextProgress.getVisibility() == View.INVISIBLE) {
            tvTextProgress.setVisibility(View.VISIBLE);
        }
        updateSeekText(percent);
    }

    /**
     * The seeking flag is cleared 500 ms later instead of now, which is after the 300 ms seek
     * runnable fires. This keeps progress callbacks in that window from overwriting the bar. The
     * method also hides the label, restarts the 10-second hide timer, and passes the value to a()
     * with code -124.
     */
    @Override
    public void onScrubStop(int percent) {
        handler.sendEmptyMessageDelayed(seekResetMessageWhat, 500);
        tvTextProgress.setVisibility(View.INVISIBLE);
        resetHideTimer();
        scheduleSeek(percent);
        Bundle bundle1 = cn.telsarel.playerbase.c.a.a();
        bundle1.putInt("int_data", percent);
        a(-124, bundle1);
    }

    private void setControllerVisible(boolean shouldShow) {
        animateTopContainer(shouldShow);
        animateBottomContainer(shouldShow);
    }

    private void animateTopContainer(final boolean shouldShow) {
        mTopContainer.clearAnimation();
        // The previous animator is cancelled and stripped of its listeners before a new one is
        // built for the same bar.
        cancelTopAnimation();
        // Alpha runs from 0 to 1 when showing and from 1 to 0 when hiding, over 300 ms. The bar
        // becomes VISIBLE at the start of a show but GONE only at the end of a hide, so a fading
        // bar stays in place until it is fully transparent.
        topAnimator = ObjectAnimator.ofFloat(mTopContainer, "alpha", shouldShow ? 0f : 1f, shouldShow ? 1f : 0f).setDuration(300);
        topAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (!shouldShow) {
                    mTopContainer.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                if (shouldShow) {
                    mTopContainer.setVisibility(View.VISIBLE);
                }
            }

        });
        topAnimator.start();
    }

    private void animateBottomContainer(final boolean shouldShow) {
        mBottomContainer.clearAnimation();
        cancelBottomAnimation();
        // The bottom bar uses the same scheme as the top bar, with its own animator so each bar
        // can be cancelled on its own.
        bottomAnimator = ObjectAnimator.ofFloat(mBottomContainer, "alpha", shouldShow ? 0f : 1f, shouldShow ? 1f : 0f).setDuration(300);
        bottomAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (!shouldShow) {
                    mBottomContainer.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                if (shouldShow) {
                    mBottomContainer.setVisibility(View.VISIBLE);
                }
            }

        });
        bottomAnimator.start();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        // The checks run in order: first whether key handling is enabled, then the lock. Either
        // one lets the key pass on unhandled.
        if (!isKeyHandlingEnabled()) {
            return false;
        }

        if (locked) {
            return false;
        }

        int keyCode = event.getKeyCode();
        // Only the first ACTION_DOWN of a press reaches the switch. Repeats and key-up events skip
        // straight to the seek bar.
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
            switch (keyCode) {
                // Back first leaves the paused state, then hides visible bars. Only when neither
                // applies does it return false, so the key travels further up.
                case KeyEvent.KEYCODE_BACK:
                    if (isPaused()) {
                        togglePlayPause();
                        return true;
                    }
                    if (mTopContainer.getVisibility() == View.VISIBLE) {
                        setControllerVisible(false);
                        return true;
                    }
                    return false;
                case KeyEvent.KEYCODE_DPAD_CENTER:
                case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                    togglePlayPause();
                    return true;
            }
        }
        // Every other key, including repeats and releases, goes to the seek bar, and the seek
        // bar's answer becomes this method's answer.
        if (!mSeekBar.dispatchKeyEvent(event)) {
            return false;
        }
        return true;
    }

    /**
     * The paused state is read from the paused view's visibility, so there is no separate flag to
     * keep in sync.
     */
    public boolean isPaused() {
        return mPausedView.getVisibility() == View.VISIBLE;
    }

    /**
     * When paused, this hides the bars, calls b(null) and hides the paused view. When playing, it
     * shows the bars if the top one is gone, cancels the hide timer so they stay up, calls a(null)
     * and shows the paused view.
     */
    public void togglePlayPause() {
        boolean paused = mPausedView.getVisibility() == View.VISIBLE;
        if (paused) {
            setControllerVisible(false);
            b((Bundle) null);
        } else {
            if (mTopContainer.getVisibility() == View.GONE) {
                setControllerVisible(true);
            }
            cancelHideTimer();
            a((Bundle) null);
        }
        mPausedView.setVisibility(paused ? View.GONE : View.VISIBLE);
    }

    /**
     * Each call overwrites the pending value and restarts the 300 ms delay. For example, stops at
     * 0 ms and 200 ms send only the second value, at 500 ms.
     */
    private void scheduleSeek(int position) {
        pendingSeekPosition = position;
        handler.removeCallbacks(seekRunnable);
        handler.postDelayed(seekRunnable, 300);
    }

    /**
     * Passes the pending value to c() under "int_data". A negative value, as at the start, sends
     * nothing.
     */
    private final Runnable seekRunnable = new Runnable() {
        @Override
        public void run() {
            if (pendingSeekPosition < 0) {
                return;
            }
            Bundle bundle = cn.telsarel.playerbase.c.a.a();
            bundle.putInt("int_data", pendingSeekPosition);
            c(bundle);
        }
    };

    /**
     * Centres the label over the thumb: x = bar left - half the label width + padding + (bar width
     * - 2 * padding) / max * value. With left 100, label 80, padding 18, bar 1036 and max 100000,
     * a value of 50000 gives 100 - 40 + 18 + 1000 / 100000 * 50000 = 578. All the arithmetic is
     * float, so a max of 0 gives a non-finite x instead of an exception.
     */
    private void updateSeekText(int position) {
        tvTextProgress.setText(cn.telsarel.playerbase.j.d.a(timeFormat, position));
        float thumbWidth = tvTextProgress.getWidth();
        float left = mSeekBar.getLeft();
        float max = Math.abs(mSeekBar.getMax());
        float padding = 12.0F;
        //进度条左右两侧各有12单位的内边距
        float paddingPx = com.owen.tvrecyclerview.focus.a.a().a(com.owen.tvrecyclerview.focus.a.a().a(padding));
        float but = left - (thumbWidth / 2) + paddingPx + (mSeekBar.getWidth() - 2 * paddingPx) / max * position;
        tvTextProgress.setX(but);
    }

    /**
     * topAnimator is null until the first top fade, and the check covers that first show or hide.
     */
    private void cancelTopAnimation() {
        if (topAnimator != null) {
            topAnimator.cancel();
            topAnimator.removeAllListeners();
            topAnimator.removeAllUpdateListeners();
        }
    }

    private void cancelBottomAnimation() {
        if (bottomAnimator != null) {
            bottomAnimator.cancel();
            bottomAnimator.removeAllListeners();
            bottomAnimator.removeAllUpdateListeners();
        }
    }

    /**
     * Clears the paused marker, shows the bars and starts the 10-second hide countdown.
     */
    public void resumePlayback() {
        mPausedView.setVisibility(View.GONE);
        setControllerVisible(true);
        resetHideTimer();
    }

    /**
     * Removes any pending hide first, so only one hide message is queued and the countdown
     * restarts from the latest call.
     */
    private void resetHideTimer() {
        cancelHideTimer();
        handler.sendEmptyMessageDelayed(
                hideMessageWhat, 10000);
    }

    private void cancelHideTimer() {
        handler.removeMessages(hideMessageWhat);
    }

    /**
     * Scales a 0–100 percentage to the duration from the last progress callback. For example, 40
     * percent of 300000 ms gives 120000. Before any callback, duration is 0, so the result is 0.
     */
    public void updateBufferingProgress(int percent, Bundle bundle) {
        int secondaryProgress = percent * duration / 100;
        mSeekBar.setSecondaryProgress(secondaryProgress);
    }

    @Override
    public void f() {
        super.f();
        unbinder = ButterKnife.bind(this, this.b());
        mSeekBar.setOnScrubListener(this);
    }

    /**
     * Teardown stops the fades, the hide message and the pending seek before unbind() sets the
     * bound fields to null. This way no queued hide or seek reaches a null view.
     */
    @Override
    public void g() {
        super.g();
        cancelTopAnimation();
        cancelBottomAnimation();
        cancelHideTimer();
        handler.removeCallbacks(seekRunnable);
        handler.clear();
        unbinder.unbind();
    }

    /**
     * Hides the bars and the paused marker without starting the hide timer.
     */
    public void pausePlayback() {
        setControllerVisible(false);
        mPausedView.setVisibility(View.GONE);
    }

}
