/*
 * Base cover that draws the player controls: a top bar with title and hint, a bottom bar with seek
 * bar, time labels and play/pause icon, and a floating time layout. Player events, timer updates,
 * remote keys and seek bar scrubbing drive it. Delayed work runs through one handler: an auto-hide
 * after 5000 ms, a seek debounced by 300 ms, and a 500 ms window after scrubbing during which
 * timer updates leave the bar alone. onReceiverBind must run first because it looks up every view;
 * onReceiverUnBind cancels the animators, pending messages and the seek.
 */
package cn.telsarel.krplayer.controller;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.text.Spanned;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.telsarel.krplayer.play.PlayerAssist;
import cn.telsarel.krplayer.view.PlayerTimeBar;
import cn.telsarel.lib.krplayer.R;
import cn.telsarel.playerbase.event.BundlePool;
import cn.telsarel.playerbase.input.KeyEventHandler;
import cn.telsarel.playerbase.player.OnTimerUpdateListener;
import cn.telsarel.playerbase.receiver.BaseCover;
import cn.telsarel.playerbase.utils.TimeUtil;
import cn.telsarel.util.ScreenAdapter;
import cn.telsarel.util.WeakHandler;

/**
 * 播放控制器抽象基类
 */

public abstract class AbstractPlayerController extends BaseCover implements PlayerTimeBar.OnScrubListener, OnTimerUpdateListener, KeyEventHandler {
    /**
     * Delay scheduleAutoHide waits before both bars slide out; postAutoHide lets subclasses pick
     * another delay.
     */
    private static final int BOTTOM_BAR_DURATION_MS = 5000;

    /**
     * Message codes for the handler below; the refresh of time labels and seek bar uses the
     * literal 100, so these must not reuse it.
     */
    private final int MSG_HIDE_CONTROLLER = 101;
    private final int MSG_RESUME_SEEK = 102;
    private final int MSG_PROGRESS_UPDATE = 103;
    private final int MSG_HIDE_TIME_LAYOUT = 104;

    private View topContainer;
    private View bottomContainer;
    private TextView titleView;
    public PlayerTimeBar seekBar;
    private TextView timeView;

    private TextView hintView;

    private RelativeLayout timeLayout;
    private TextView timeText;
    private ImageView pauseImageView;
    private View progressLayout;
    private TextView progressSeekView;

    /**
     * True while the user drags the seek bar and for 500 ms after; while it is set, timer updates
     * store the position but leave labels and bar untouched.
     */
    private boolean isSeeking;
    private ObjectAnimator topAnimator;
    private ObjectAnimator bottomAnimator;
    private String timeFormat;
    protected int duration;
    protected int currentPosition;
    /**
     * Target of the last scrub, or -1 when there is none; seekRunnable skips a negative value, and
     * the -99016 player event resets it.
     */
    private int pendingSeek = -1;

    /**
     * Auto-hide, seek-state reset, progress refresh, time layout hiding and the debounced seek are
     * all queued here, so onReceiverUnBind can drop them in one place.
     */
    @SuppressLint("HandlerLeak")
    private final WeakHandler<AbstractPlayerController> handler = new WeakHandler<AbstractPlayerController>(AbstractPlayerController.this) {
        @Override
        public void handleHookMessage(AbstractPlayerController target, Message msg) {
            switch (msg.what) {
                case MSG_HIDE_CONTROLLER:
                    setControllerVisible(false);
                    break;
                case MSG_RESUME_SEEK:
                    isSeeking = false;
                    break;
                case MSG_PROGRESS_UPDATE:
                    setPlaying(isPlaying());
                    break;
                case MSG_HIDE_TIME_LAYOUT:
                    timeLayout.setVisibility(View.GONE);
                    break;
                // Refreshes both time labels from the stored fields; the bar itself moves only
                // when no scrub is active, so playback progress never overwrites a drag.
                case 100: {
                    if (progressSeekView != null) {
                        progressSeekView.setText(TimeUtil.getTime(timeFormat, currentPosition));
                    }
                    if (timeView != null) {
                        timeView.setText(TimeUtil.getTime(timeFormat, duration));
                    }
                    if (!isSeeking) {
                        if (seekBar != null) {
                            seekBar.setMax(duration);
                            seekBar.setProgress(currentPosition);
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    public boolean isBottomShowing() {
        return bottomContainer != null && bottomContainer.getVisibility() == View.VISIBLE;
    }

    public boolean isTopShowing() {
        return topContainer != null && topContainer.getVisibility() == View.VISIBLE;
    }

    /**
     * Exceptions such as a null title view before onReceiverBind are printed, not thrown.
     */
    public void setTitle(String videoTitle) {
        try {
            titleView.setText(videoTitle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setTitleDrawables(Drawable left, Drawable top, Drawable right, Drawable bottom, int pad) {
        titleView.setCompoundDrawables(left, top, right, bottom);
        titleView.setCompoundDrawablePadding(pad);
    }

    /**
     * 配置提示文本
     */
    public void setHintText(Spanned text) {
        if (hintView != null) {
            hintView.setText(text);
        }
    }
    public void setTimeText(String time) {
        if (timeText != null) {
            timeText.setText(time);
        }
    }

    public void setProgressLayoutVisible(boolean visible) {
        if (progressLayout != null) {
            progressLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    protected AbstractPlayerController(Context context) {
        super(context);
    }

    /**
     * Views are looked up once here; the layout must provide play_seek_bar, since the scrub
     * listener is attached without a null check.
     */
    @Override
    public void onReceiverBind() {
        super.onReceiverBind();
        topContainer = findViewById(R.id.top_container);
        bottomContainer = findViewById(R.id.bottom_container);
        titleView = findViewById(R.id.video_title);
        timeView = findViewById(R.id.player_controller_time);
        seekBar = findViewById(R.id.play_seek_bar);
        pauseImageView = findViewById(R.id.cover_player_controller_image_view_paused);
        hintView = findViewById(R.id.tv_hint_text);
        progressSeekView = findViewById(R.id.progress_seek);
        progressLayout =  findViewById(R.id.player_progress_layout);
        timeLayout = findViewById(R.id.time_layout);
        timeText = findViewById(R.id.time_text);
        seekBar.setOnScrubListener(this);
    }

    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {
        // Events are ignored entirely while the cover's view is GONE.
        if (getView().getVisibility() == View.GONE) {
            return;
        }
        // -99014 re-syncs the icon and controller visibility with the live state after 50 ms;
        // -99018 hides the bottom bar and shows the top bar with its hint; -99016 clears the scrub
        // flag, drops any pending seek and hides the cover.
        if (eventCode == -99014) {
            handler.sendEmptyMessageDelayed(MSG_PROGRESS_UPDATE, 50);
        } else if (eventCode == -99018) {
            animateBottomBar(false);
            showControllerWithHint();
        } else if (eventCode == -99016) {
            isSeeking = false;
            handler.removeCallbacks(seekRunnable);
            pendingSeek = -1;
            this.setCoverVisibility(View.GONE);
        }
    }

    /**
     * Called with the target position instead of requestSeek when isSeekDirect returns true; empty
     * by default.
     */
    protected void onSeek(int millisecond) {

    }

    @Override
    public void onErrorEvent(int eventCode, Bundle bundle) {

    }

    @Override
    public void onReceiverEvent(int errorCode, Bundle bundle) {

    }

    @Override
    public void onReceiverUnBind() {
        super.onReceiverUnBind();
        cancelTopAnimator();
        cancelBottomAnimator();
        cancelAutoHide();
        handler.removeCallbacks(seekRunnable);
        handler.clearHook();
    }

    @Override
    public int getCoverLevel() {
        return 1;
    }

    @Override
    public void onTimerUpdate(int currentPosition, int duration, int cachePercent) {
        this.currentPosition = currentPosition;
        this.duration = duration;
        if (!isSeeking) {
            updateTimeText(this.currentPosition, this.duration);
            updateSeekLabel(this.currentPosition);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (!PlayerAssist.getInstance().isInPlaybackState()) {
            return false;
        }
        int keyCode = event.getKeyCode();
        // Only the first ACTION_DOWN of a press is handled here; repeats and ACTION_UP go on to
        // the seek bar checks below. Back calls togglePlayPause while isPlaying() is true,
        // otherwise closes both bars if both are shown, and otherwise returns false so the press
        // propagates.
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (isPlaying()) {
                    togglePlayPause();
                    return true;
                }
                /**
                 * 顶部和底部控制栏都打开时，back键关闭控制栏
                 */
                if(isBottomShowing()  &&isTopShowing()){
                    this.setControllerVisible(false);
                    return true;
                }
                return false;
            } else {
                if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE) {
                    togglePlayPause();
                    return true;
                }
            }
        }

        // Remaining keys, such as a D-pad left or right, reach the seek bar only when the progress
        // layout isn't GONE and the bottom bar is visible.
        if (progressLayout != null && progressLayout.getVisibility() == View.GONE) {
            return false;
        }

        if (!isBottomShowing()) {
            return false;
        }

        return seekBar.dispatchKeyEvent(event);
    }

    public boolean isPlaying() {
        return getPlayerStateGetter() != null && getPlayerStateGetter().getState() == 4;
    }

    public void togglePlayPause() {
        // State 3 shows krplayer_ic_pause, keeps the controller visible with auto-hide cancelled
        // and requests a pause; state 4 shows krplayer_ic_play, arms auto-hide and requests a
        // resume; any other state does nothing.
        if (getPlayerStateGetter().getState() == 3) {
            setPlaying(true);
            requestPause(null);
        } else if (getPlayerStateGetter().getState() == 4) {
            setPlaying(false);
            requestResume(null);
        }
    }
    /**
     * 根据播放视频状态设置控制器
     */
    private void setPlaying(boolean isPlaying) {
        // Passing true keeps the controls on screen until something else hides them, because the
        // auto-hide message is removed; false arms the 5 s auto-hide.
        setPlayIcon(isPlaying);
        if (isPlaying) {
            cancelAutoHide();
            setControllerVisible(true);
        } else {
            scheduleAutoHide();
        }
    }

    private void setPlayIcon(boolean isPlaying) {
        pauseImageView.setImageResource(isPlaying ? R.mipmap.krplayer_ic_pause : R.mipmap.krplayer_ic_play);
    }

    /**
     * Unlike setPlaying, this always shows the controls and arms auto-hide, whatever the playback
     * state.
     */
    protected void refreshPlayState() {
        setPlayIcon(isPlaying());
        setControllerVisible(true);
        scheduleAutoHide();
    }
    public void hideBottomContainer(){
        setControllerVisible(false);
    }

    protected void showControllerWithHint() {
        // The time layout is hidden when the hint is brought back; the check uses GONE, so an
        // INVISIBLE hint is left as it is.
        if (hintView != null && hintView.getVisibility() == View.GONE) {
            hintView.setVisibility(View.VISIBLE);
            timeLayout.setVisibility(View.GONE);
        }
        scheduleAutoHide();
        animateTopBar(true);
    }
    protected void showTimeLayout(int timeoutMillis){
        try {
            // Over a visible top bar the time layout drops its background and the hint is hidden;
            // on its own it uses the gradient. Exceptions from views that are still null are
            // printed and ignored.
            if (topContainer.getVisibility() == View.VISIBLE) {
                timeLayout.setBackground(null);
                hintView.setVisibility(View.GONE);
            } else {
                timeLayout.setBackgroundResource(R.drawable.krplayer_shape_controller_top_gradient);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!this.isCoverVisible()) {
            this.setCoverVisibility(View.VISIBLE);
        }
        try {
            timeLayout.setVisibility(View.VISIBLE);
            // Removing the earlier hide message makes each call restart the timeout, e.g. calls at
            // 0 and 2000 ms with 3000 hide the layout at 5000 ms.
            handler.removeMessages(MSG_HIDE_TIME_LAYOUT);
            handler.sendEmptyMessageDelayed(MSG_HIDE_TIME_LAYOUT, timeoutMillis);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected boolean isTimeLayoutVisible() {
        return timeLayout.getVisibility() == View.VISIBLE;
    }

    protected void setHintVisible(boolean show) {
        if (show) {
            hintView.setVisibility(View.VISIBLE);
        } else {
            hintView.setVisibility(View.GONE);
        }
    }

    private void setControllerVisible(final boolean visible) {
        // Does nothing before onReceiverBind. Both bars animate 300 ms later, through a post on
        // the bottom container.
        if (bottomContainer == null) {
            return;
        }

        bottomContainer.postDelayed(new Runnable() {
            @Override
            public void run() {
                animateTopBar(visible);
                animateBottomBar(visible);
            }
        }, 300);
    }

    /**
     * Called on the UI thread once the bottom bar's hide animation has set it GONE.
     */
    protected void onHidden() {

    }

    private void updateTimeText(int currentPosition, int duration) {
        // Durations above 3,600,000 ms get an hours field: 5,400,000 ms (90 min) formats with
        // three fields, while exactly 3,600,000 ms keeps two; message 100 then applies the format.
        if (duration > 3600 * 1000) { //超过1小时
            timeFormat = "%02d:%02d:%02d";
        } else {
            timeFormat = "%02d:%02d";
        }
        handler.sendEmptyMessage(100);
    }

    private void cancelTopAnimator() {
        if (topAnimator != null) {
            topAnimator.cancel();
            topAnimator.removeAllListeners();
            topAnimator.removeAllUpdateListeners();
        }
    }

    private void cancelBottomAnimator() {
        if (bottomAnimator != null) {
            bottomAnimator.cancel();
            bottomAnimator.removeAllListeners();
            bottomAnimator.removeAllUpdateListeners();
        }
    }

    protected void animateTopBar(final boolean show) {
        if (topContainer == null) {
            return;
        }
        // Returns early when the bar already has the target visibility, so repeated show or hide
        // calls don't restart the slide.
        if (show && topContainer.getVisibility() == View.VISIBLE) {
            return;
        }
        if (!show && topContainer.getVisibility() == View.GONE) {
            return;
        }

        topContainer.clearAnimation();
        cancelTopAnimator();

        // Showing slides from -300sp (above) to 0 over 500 ms, and hiding slides from 0 to -300sp.
        // The view becomes VISIBLE when the slide starts and GONE only after it ends.
        topAnimator = ObjectAnimator.ofFloat(topContainer, "translationY", show ? -ScreenAdapter.getInstance().spToPx(300.0F) : 0, !show ? -ScreenAdapter.getInstance().spToPx(300.0F) : 0).setDuration(500);

        topAnimator.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);

                if (show && topContainer != null) {
                    // While the top bar covers it, the time layout drops its gradient; the
                    // gradient is restored after the bar hides.
                    if (timeLayout != null && timeLayout.getVisibility() == View.VISIBLE) {
                        timeLayout.setBackground(null);
                    }
                    topContainer.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (!show) {
                    try {
                        topContainer.post(new Runnable() {
                            @Override
                            public void run() {
                                topContainer.setVisibility(View.GONE);
                                hintView.setVisibility(View.GONE);
                                if (timeLayout != null && timeLayout.getVisibility() == View.VISIBLE) {
                                    timeLayout.setBackgroundResource(R.drawable.krplayer_shape_controller_top_gradient);
                                }
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        topAnimator.start();
    }

    protected  void animateBottomBar(final boolean show) {
        if (bottomContainer == null) {
            return;
        }
        if (show && bottomContainer.getVisibility() == View.VISIBLE) {
            return;
        }
        if (!show && bottomContainer.getVisibility() == View.GONE) {
            return;
        }
        bottomContainer.clearAnimation();

        cancelBottomAnimator();

        // Mirrors animateTopBar but slides down by 300sp, and calls onHidden once the bar is GONE
        // so subclasses can react.
        bottomAnimator = ObjectAnimator.ofFloat(bottomContainer, "translationY",
                show ? ScreenAdapter.getInstance().spToPx(300.0F) : 0, !show ? ScreenAdapter.getInstance().spToPx(300.0F) : 0).setDuration(500);

        bottomAnimator.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                if (show && bottomContainer != null) {
                    bottomContainer.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (!show) {
                    try {
                        bottomContainer.post(new Runnable() {
                            @Override
                            public void run() {
                                bottomContainer.setVisibility(View.GONE);
                                onHidden();
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        bottomAnimator.start();
    }

    @Override
    public void onScrubStart(int currentPosition) {
        // Starting a drag shows the controller if it is hidden, cancels any pending seek and
        // auto-hide, and reports the start position as receiver event -123 under "int_data".
        isSeeking = true;
        if (bottomContainer.getVisibility() == View.GONE) {
            setControllerVisible(true);
        }
        handler.removeCallbacks(seekRunnable);
        handler.removeMessages(MSG_HIDE_CONTROLLER);
        Bundle bundle = BundlePool.obtain();
        bundle.putInt("int_data", currentPosition);
        notifyReceiverEvent(-123, bundle);
    }


    @Override
    public void onScrubProgress(int currentPosition) {
        isSeeking = true;
        // Keeps auto-hide off for the whole drag and moves the label with the thumb.
        if (handler.hasMessages(MSG_HIDE_CONTROLLER)) {
            handler.removeMessages(MSG_HIDE_CONTROLLER);
        }
        updateSeekLabel(currentPosition);
    }

    @Override
    public void onScrubStop(int currentPosition) {
        // Ignored unless isSeeking is set.
        if (!isSeeking) {
            return;
        }
        // The target is stored and seeked to after 300 ms; isSeeking clears after 500 ms, so timer
        // updates that still report the old position meanwhile can't pull the bar back.
        pendingSeek = currentPosition;
        handler.sendEmptyMessageDelayed(MSG_RESUME_SEEK, 500);
        scheduleSeek();
        Bundle bundle = BundlePool.obtain();
        bundle.putInt("int_data", currentPosition);
        notifyReceiverEvent(-124, bundle);
    }

    private void scheduleSeek() {
        // Debounce: stops within 300 ms of each other produce a single seek, to the last position.
        handler.removeCallbacks(seekRunnable);
        handler.postDelayed(seekRunnable, 300);
    }

    private void scheduleAutoHide() {
        cancelAutoHide();
        handler.sendEmptyMessageDelayed(MSG_HIDE_CONTROLLER, BOTTOM_BAR_DURATION_MS);
    }

    private void cancelAutoHide() {
        handler.removeMessages(MSG_HIDE_CONTROLLER);
    }

    protected boolean isAutoHidePending() {
        return handler.hasMessages(MSG_HIDE_CONTROLLER);
    }

    protected void postAutoHide(int delayMillis) {
        cancelAutoHide();
        handler.sendEmptyMessageDelayed(MSG_HIDE_CONTROLLER, delayMillis);
    }

    protected boolean isSeekDirect() {
        return false;
    }

    private final Runnable seekRunnable = new Runnable() {
        @Override
        public void run() {
            // Does nothing once the -99016 event has reset the target to -1; pendingSeek isn't
            // cleared here, so it stays set until that event.
            if (pendingSeek < 0) {
                return;
            }
            // Subclasses that return true from isSeekDirect handle the seek in onSeek; otherwise
            // the position goes to requestSeek under "int_data".
            if (isSeekDirect()) {
                onSeek(pendingSeek);
            } else {
                Bundle bundle = BundlePool.obtain();
                bundle.putInt("int_data", pendingSeek);
                requestSeek(bundle);
            }
        }
    };

    /**
     * Centers the label over the thumb: x = left + 48sp + position × (width − 96sp) / max −
     * labelWidth / 2. With left 100, width 1000, 48sp as 48 px, labelWidth 80, max 200000 and
     * position 50000, the step is 904 / 200000 and x = 100 + 48 + 226 − 40 = 334. When max is 0
     * the step is infinite and x is not a finite number.
     */
    private void updateSeekLabel(int position) {
        progressSeekView.setText(TimeUtil.getTime(timeFormat, position));
        float labelWidth = progressSeekView.getWidth();
        float left = seekBar.getLeft();
        float max = Math.abs(seekBar.getMax());
        float sidePadding = ScreenAdapter.getInstance().spToPx(48.0F);
        float usableWidth = seekBar.getWidth() - (sidePadding * 2);
        float step = usableWidth / max;
        float centerX = left - labelWidth / 2 + sidePadding + step * position;
        progressSeekView.setX(centerX);
    }
}
