/*
 * Abstract overlay view that shows a remaining-seconds label and drives a countdown split into one
 * segment per ad. start builds absolute segment end times on the elapsedRealtime clock from each
 * ad's timeLen in seconds, then posts the first tick to CountdownHandler. Each tick redraws the
 * label, advances segmentIndex and fires the subclass hooks until endTime passes. pause stores the
 * time left and drops pending ticks, and the next start shifts the old segment ends by the time
 * spent paused. start, pause, setTiming and the handler all synchronize on this view, so the
 * shared fields change under one lock.
 */
package cn.braletor.sdk.advert.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.braletor.sdk.advert.common.DensityUtils;
import cn.braletor.sdk.advert.bean.AdInfoBean;

import java.util.List;

public abstract class AdCountdownView extends RelativeLayout {
    private static final int MSG_TICK = 1;
    private TextView countdownText;
    /**
     * Absolute elapsedRealtime at which the whole countdown ends; the handler measures time left
     * against it.
     */
    long endTime;
    List<AdInfoBean> adList;
    /**
     * Absolute elapsedRealtime end of each ad's segment, index-aligned with adList; null when no
     * ad list was set at start.
     */
    long[] segmentEndTimes;
    int segmentIndex;
    /**
     * Each flag keeps its hook from firing twice within one segment; the handler clears all three
     * when it moves to the next segment.
     */
    boolean quarterReported;
    boolean halfReported;
    boolean threeQuartersReported;
    boolean paused = false;
    public boolean running = false;
    /**
     * Time left while stopped, in milliseconds; pause recomputes it from endTime. The attribute
     * constructor leaves it at zero, so start without setTiming finishes at once.
     */
    private long remainingMillis;
    long tickInterval;
    @SuppressLint("HandlerLeak")
    private Handler tickHandler = new CountdownHandler(this);

    public abstract void onSegmentChanged(int index);

    public abstract void onQuarterReached(int index);

    public abstract void onHalfReached(int index);

    public abstract void onThreeQuartersReached(int index);

    public abstract void onCountdownFinished();

    public AdCountdownView(Context context, long millis, long intervalMillis) {
        super(context);
        this.remainingMillis = millis;
        this.tickInterval = intervalMillis;
        this.initViews();
    }

    public AdCountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initViews();
    }

    @SuppressLint("ResourceType")
    private void initViews() {
        this.segmentIndex = 0;
        //背景
        int r = DensityUtils.toPx(5);
        int borderColor = Color.parseColor("#00000000");
        int fillColor = Color.parseColor("#cc000000");
        GradientDrawable gd = new GradientDrawable();//创建drawable
        gd.setColor(fillColor);
        gd.setCornerRadius(r);
        gd.setStroke(0, borderColor);
        this.setBackgroundDrawable(gd);
        this.setPadding(DensityUtils.toPx(18), DensityUtils.toPx(3), DensityUtils.toPx(18), DensityUtils.toPx(3));
        TextView adText = new TextView(this.getContext());
        // -2 is WRAP_CONTENT; rule 1 below places the countdown text to the right of this label by
        // its id.
        android.widget.RelativeLayout.LayoutParams adTextParams = new android.widget.RelativeLayout.LayoutParams(-2, -2);
        if (Build.VERSION.SDK_INT >= 17) {
            adText.setId(generateViewId());
        } else {
            adText.setId(88758);
        }

        adText.setTextColor(-1);
        adText.setTextSize(0, (float)DensityUtils.toPx(28));
        adText.setText("广告 ");
        this.addView(adText, adTextParams);
        this.countdownText = new TextView(this.getContext());
        android.widget.RelativeLayout.LayoutParams countdownParams = new android.widget.RelativeLayout.LayoutParams(-2, -2);
        countdownParams.addRule(1, adText.getId());
        this.countdownText.setTextColor(Color.parseColor("#fd6c40"));
        this.countdownText.setTextSize(0, (float)DensityUtils.toPx(28));
        this.addView(this.countdownText, countdownParams);
    }

    /**
     * Meant to follow start, since endTime is only set there. Removing what-1 messages drops the
     * pending tick, and the paused flag makes any tick that still arrives return without
     * rescheduling.
     */
    public final synchronized void pause() {
        this.running = false;
        this.paused = true;
        this.remainingMillis = this.endTime - SystemClock.elapsedRealtime();
        this.tickHandler.removeMessages(1);
    }

    /**
     * Sets a new duration and interval and restarts from the first segment; segment ends are
     * dropped only while stopped, and start rebuilds them anyway.
     */
    public final synchronized void setTiming(long millis, long intervalMillis) {
        this.remainingMillis = millis;
        this.tickInterval = intervalMillis;
        this.segmentIndex = 0;
        if (!this.running) {
            this.segmentEndTimes = null;
        }
    }

    /**
     * No-op while running. Segment end times are rebuilt from the current time on every start,
     * or shifted by the paused time when resuming after pause().
     */
    public final void start() {
        synchronized(this) {
            if (!this.running) {
                this.running = true;
                long[] previousEnds = this.paused ? this.segmentEndTimes : null;
                long previousEndTime = this.endTime;
                this.paused = false;
                this.segmentEndTimes = null;
                // With nothing left, the finish hook runs straight away and no tick is posted.
                if (this.remainingMillis <= 0L) {
                    this.onCountdownFinished();
                } else {
                    this.endTime = SystemClock.elapsedRealtime() + this.remainingMillis;
                    if (this.adList != null && this.adList.size() > 0) {
                        this.segmentEndTimes = new long[this.adList.size()];

                        for(int i = 0; i < this.adList.size(); ++i) {
                            // On resume after pause, the old ends move by the shift of endTime.
                            // Example: paused with 3000 ms left when endTime was 10000, then
                            // resumed at 20000; endTime becomes 23000 and every stored segment end
                            // moves by 13000.
                            if (previousEnds != null && previousEnds.length == this.segmentEndTimes.length) {
                                this.segmentEndTimes[i] = previousEnds[i] + (this.endTime - previousEndTime);
                            } else if (i == 0) {
                                // Fresh segments are laid end to end from now: timeLen 5 and 10
                                // give ends at now+5000 and now+15000.
                                this.segmentEndTimes[i] = SystemClock.elapsedRealtime() + ((AdInfoBean)this.adList.get(i)).getTimeLen() * 1000;
                            } else {
                                this.segmentEndTimes[i] = this.segmentEndTimes[i - 1] + ((AdInfoBean)this.adList.get(i)).getTimeLen() * 1000;
                            }
                        }
                    }

                    this.tickHandler.sendMessage(this.tickHandler.obtainMessage(1));
                }
            }
        }
    }

    /**
     * Rounds up to whole seconds: 4200 ms shows 5s, and exactly 5000 ms shows 6s.
     */
    public void updateCountdownText(long millisLeft) {
        if (this.countdownText != null) {
            this.countdownText.setText(millisLeft / 1000L + 1L + "s");
        }

    }

    /**
     * Must be set before start for segments to exist; with a null or empty list only the overall
     * countdown runs.
     */
    public void setAdList(List<AdInfoBean> list) {
        this.adList = list;
    }
}
