package cn.braletor.paysdk.advert;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.braletor.paysdk.base.utils.ScreenUtils;
import cn.braletor.paysdk.base.bean.AdInfoBean;

import java.util.List;

/**
 * Schedule a countdown until a time in the future, with
 * regular notifications on intervals along the way.
 *
 */
public abstract class CountDownView extends RelativeLayout {
    /**
     * Remaining time used by the next start(). cancel() overwrites it with whatever was left, so a
     * later start() resumes the countdown instead of restarting it.
     */
    private long mMillisInFuture; //总时长
    private long mCountdownInterval;//周期
    private long[] swithTimes;//切换时间
    private TextView adNum;
    private List<AdInfoBean> adInfoBeans;
    private int currPos;
    private long mStopTimeInFuture;

    /**
     * boolean representing if the timer was cancelled
     */
    private boolean mCancelled = false;
    /**
     * Stays true after onFinish(). Only cancel() clears it, so start() does nothing until cancel()
     * has run.
     */
    public boolean mStarted = false;
    private static final int  MSG = 1;
    /**
     * @param millisInFuture    The number of millis in the future from the call
     *   to {@link #start()} until the countdown is done and {@link #onFinish()}
     *   is called.
     * @param countDownInterval The interval along the way to receive
     *   {@link #onTick(long)} callbacks.
     */
    public CountDownView(Context ctx,long millisInFuture, long countDownInterval) {
        super(ctx);
        mMillisInFuture = millisInFuture;
        mCountdownInterval = countDownInterval;
        init();
    }

    /**
     * This constructor leaves mMillisInFuture at 0, so start() calls onFinish() at once unless
     * reset() sets a time first.
     */
    public CountDownView(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
        init();
    }

    @SuppressLint("ResourceType")
    private void init(){
        currPos = 0;
        int dp5 = ScreenUtils.scaleSize(5);
        int defultBorder = Color.parseColor("#00000000");
        int defultbg = Color.parseColor("#cc000000");
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(defultbg);
        gradientDrawable.setCornerRadius(dp5);
        gradientDrawable.setStroke(0, defultBorder);
        setBackgroundDrawable(gradientDrawable);
        setPadding(ScreenUtils.scaleSize(getContext(),18.0F),ScreenUtils.scaleSize(getContext(),3.0F),ScreenUtils.scaleSize(getContext(),18.0F),ScreenUtils.scaleSize(getContext(),3.0F));
        TextView adTitle = new TextView(getContext());
        LayoutParams adTitleParams = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        // adNum is placed RIGHT_OF this id. Below API 17 a fixed id is used instead.
        int adTitleId = Build.VERSION.SDK_INT >= 17 ? View.generateViewId() : 88758;
        adTitle.setId(adTitleId);
        adTitle.setTextColor(Color.WHITE);
        adTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX,ScreenUtils.scaleSize(28));
        adTitle.setText("广告 ");
        addView(adTitle,adTitleParams);

        adNum = new TextView(getContext());
        LayoutParams adNumParams = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        adNumParams.addRule(RelativeLayout.RIGHT_OF,adTitleId);
        adNum.setTextColor(Color.parseColor("#fd6c40"));
        adNum.setTextSize(TypedValue.COMPLEX_UNIT_PX,ScreenUtils.scaleSize(28));

        addView(adNum,adNumParams);
    }
    public void setAdList(List<AdInfoBean> list){
        this.adInfoBeans = list;
    }
    /**
     * Cancel the countdown.
     */
    public final synchronized void cancel() {
        mStarted = false;
        mCancelled = true;//已经取消
        // Before any start(), mStopTimeInFuture is 0, so this stores a negative time and the next
        // start() finishes at once.
        mMillisInFuture = mStopTimeInFuture - SystemClock.elapsedRealtime();
        mHandler.removeMessages(MSG);
    }

    /**
     * Callback fired on switch advert after the specified number of seconds.
     */
    public abstract void onSwitch(int currPos);
    /**
     * Callback fired on regular interval.
     * @param millisUntilFinished The amount of time until finished.
     */
    public void onTick(long millisUntilFinished) {
        if (adNum != null){
            // Shows whole seconds, truncated: 4999 ms becomes "4s".
            adNum.setText( millisUntilFinished/1000 + "s");
        }
    }

    /**
     * Callback fired when the time is up.
     */
    public abstract void onFinish();

    /**
     * Reset the time.
     *
     * @param time   The amount of time in milliscond
     */
    public final synchronized void reset(long time, long countDownInterval) {
        // Affects only the next start(). A running countdown keeps its stop time, but currPos goes
        // back to 0 at once.
        mMillisInFuture = time;
        mCountdownInterval = countDownInterval;
        currPos = 0;
    }

    /**
     * Start the countdown.
     */
    public final void start() {
        synchronized (this) {
            if (!mStarted ) {
                mStarted = true;
                mCancelled = false;
                swithTimes = null;
                // A zero or negative time finishes synchronously inside start(), and no message is
                // posted.
                if (mMillisInFuture <= 0) {
                    onFinish();//已经播放完
                    return;
                }
                mStopTimeInFuture = SystemClock.elapsedRealtime() + mMillisInFuture;
                if (adInfoBeans!=null && adInfoBeans.size()>0){
                    // Each entry is the elapsedRealtime() at which that ad ends, summed from the
                    // start. Durations 5, 10 and 15 seconds started at T give T+5000, T+15000 and
                    // T+30000.
                    swithTimes = new long[adInfoBeans.size()];
                    for (int i = 0;i < adInfoBeans.size();i++){
                        if (i == 0){
                            swithTimes[i] = SystemClock.elapsedRealtime() + (adInfoBeans.get(i).getDuration()*1000);
                        }else {
                            swithTimes[i] = swithTimes[i-1] + (adInfoBeans.get(i).getDuration()*1000);
                        }
                    }
                }

                // The first tick is posted immediately rather than one interval later.
                mHandler.sendMessage(mHandler.obtainMessage(MSG));
            }
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            synchronized (CountDownView.this) {
                // Handles a message already being processed when cancel() ran. removeMessages only
                // drops messages still queued.
                if (mCancelled) {
                    return;
                }

                final long millisLeft = mStopTimeInFuture - SystemClock.elapsedRealtime();

                // When less than one interval is left, the next message is scheduled exactly at
                // the stop time, so it lands in onFinish().
                if (millisLeft <= 0) {
                    //广告播放完毕
                    onFinish();
                } else if (millisLeft < mCountdownInterval) {
                    // 最后一次onTick调用
                    onTick(millisLeft);
                    // 当前剩余时间小于设定时间跳动周期
                    sendMessageDelayed(obtainMessage(MSG), millisLeft);
                } else {
                    long lastTickStart = SystemClock.elapsedRealtime();

                    // tick
                    onTick(millisLeft);
                    // Switches only on a full-interval tick, and at most once per tick, so several
                    // overdue switch times catch up one tick at a time. currPos must be below the
                    // last index before the increment, so onSwitch never goes past the last ad.
                    if (swithTimes!=null && adInfoBeans!=null && swithTimes.length -1 > currPos && currPos < adInfoBeans.size() -1 && swithTimes[currPos] <= lastTickStart) { // 减去一次，刚好是倒数第二个，防止切换最后一次
                        //切换下一条
                        currPos++;
                        onSwitch(currPos);
                    }
                    // take into account user's onTick taking time to execute
                    long delay = lastTickStart + mCountdownInterval - SystemClock.elapsedRealtime();

                    // special case: user's onTick took more than interval to
                    // complete, skip to next interval
                    while (delay < 0) delay += mCountdownInterval;

                    // Keeps ticks on the original phase. With interval 1000 and onTick plus
                    // onSwitch taking 1300 ms, delay is -300, raised to 700. The loop only ends
                    // for a positive interval.
                    sendMessageDelayed(obtainMessage(MSG), delay);
                }
            }
        }
    };

}
