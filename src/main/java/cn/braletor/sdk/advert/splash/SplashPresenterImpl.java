/*
 * Controls one splash screen. showAd gets a provider from ResourceHelper, shows the first ad as
 * video or image, and starts a countdown of the provider's total time. The countdown thread
 * (CountdownRunnable) changes this object's package fields: countdown, index, elapsedOffset and
 * the quarter flags. It also posts messages to handler, whose CountdownHandler updates the view on
 * the handler's thread. Images alternate between two bitmap slots, so the previous one can be
 * recycled after the next is shown.
 */
package cn.braletor.sdk.advert.splash;

import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;

import cn.braletor.sdk.advert.common.AdLog;
import cn.braletor.sdk.advert.resource.ResourceHelper;
import cn.braletor.sdk.advert.resource.ResourceProvider;

/**
 * 具体的开屏播放逻辑
 *
 */
public class SplashPresenterImpl implements SplashPresenter {
    private static final String TAG = "SplashPresenterImpl";
    SplashView view;

    // 开屏总展示时间
    int totalDuration;
    ResourceProvider provider;
    /**
     * Slots are chosen by index % 2: one holds the current ad's bitmap, the other the previous
     * one. recycleBitmaps sets the array to null.
     */
    private Bitmap[] bitmaps = new Bitmap[2];
    // 当前资源结束时的累计展示时长
    int elapsedOffset = 0;

    /**
     * Each flag is set once its quarter point is reported for the current ad. CountdownRunnable
     * clears all three when it moves to the next ad.
     */
    boolean quarterReported;
    boolean halfReported;
    boolean threeQuarterReported;

    public SplashPresenterImpl(SplashView view) {
        this.view = view;
    }

    /**
     * 是否有资源在展示
     */
    boolean resourceShown = false;
    // 第几个资源
    int index = 0;

    /**
     * Seconds left. It also acts as the stop signal: any negative value ends the countdown loop.
     */
    int countdown;//倒计时

    /**
     * 播放的定时器
     */
    Handler handler = new Handler(new CountdownHandler(this));
    /**
     * A single instance, started on a new thread by CountdownStarter and named in the 10001
     * cleanup.
     */
    Runnable countdownRunnable = new CountdownRunnable(this);

    /**
     * 展示启动广告
     */
    @Override
    public void showAd() {
        // The view is reset before the provider lookup, so even the no-resource path starts from a
        // clean screen.
        view.resetView();
        provider = ResourceHelper.getResourceProvider();
        // With no provider the splash closes at once, and no countdown or reports happen.
        if (provider == null) {
            // 无资源
            view.finishSplash();
            return;
        }
        index = 0;
        totalDuration = provider.getTotalTime();
        if (provider.isVideoResource()) {
            if (!showVideoResource()) {
                AdLog.print(TAG," showVideoResource failed , clear resource ! loop to next resource to show!");
                provider.clearSplashCache();
                showAd();
            } else {
                AdLog.print(TAG,"showVideoResource sucessfully");
            }
        } else if (!showImageResource()) {
            AdLog.print(TAG,"showImageResource failed , clear resource ! loop to next resource to show!");
            provider.clearSplashCache();
            showAd();
        } else {
            AdLog.print(TAG,"showImageResource sucessfully");
        }
    }

    final void updateCountText() {
        // Pads single digits: 7 shows as "07", 12 as "12", and -1 as "-1".
        if (countdown < 10 && countdown >= 0) {
            view.showCountdown("0" + countdown);
        }else {
            view.showCountdown(String.valueOf(countdown));
        }
    }

    final void loadImageBitmap() {
        try {
            updateLinkState();
            // Example: index 0 fills slot 0 and frees slot 1; index 1 fills slot 1 and frees slot
            // 0. The old bitmap is recycled only after the new one is handed to the view.
            bitmaps[index % 2] = provider.getBitmap(index);
            view.showImage(bitmaps[index % 2]);
            int pos = (index % 2) == 0 ? 1 : 0;
            if (bitmaps[pos] != null) {
                try {
                    bitmaps[pos].recycle();
                    bitmaps[pos] = null;
                } catch (Exception e) {
                }
            }
        } catch (Throwable e1) {
            e1.printStackTrace();
        }
    }

    private void startCountdown() {
        // The full total appears at once. The first decrement comes after the 1.5 second delay
        // plus the thread start.
        countdown = totalDuration;
        updateCountText();
        handler.postDelayed(new CountdownStarter(this), 1500);
    }

    @Override
    public void clickAd() {
        String clickUrl = provider.getLinkUrl(index);
        // With no link the click is ignored, and the countdown keeps running.
        if (TextUtils.isEmpty(clickUrl)) {
            return;
        }
        // Setting -1 makes the countdown thread exit at its next loop check, so it sends no
        // further ticks or end reports.
        countdown = -1;
        handler.removeCallbacks(countdownRunnable);
        view.openLink(clickUrl);
        provider.reportClick(index);
        provider.reportFinish();
        recycleBitmaps();
    }

    final void playVideo() {
        try {
            updateLinkState();
            String filePath = provider.getDownloadPath2(index);
            view.playVideo(filePath);
        } catch (Throwable e1) {
            e1.printStackTrace();
        }
    }

    /**
     * 当前播放的开机广告若无点击链接，隐藏打开按钮，有则展示按钮
     */
    private void updateLinkState(){
        // Runs before each ad is shown, so the button always matches the ad now on screen.
        if (provider.hasLink(index)) {//若有链接，显示打开按钮
            view.showLinkButton();
        } else {//若无链接，隐藏打开按钮
            view.hideLinkButton();
        }
    }

    /**
     * 展示是否成功
     */
    private boolean showVideoResource() {
        view.showVideoView();
        playVideo();
        resourceShown = true;
        // The first ad's duration is its end time on the elapsed clock. Example: durations 5 and 3
        // give 5.
        elapsedOffset = provider.getDuration(index);

        // resourceShown is set first, so the handler shows later ads when the countdown switches
        // to them.
        startCountdown();
        provider.reportStart(index);
        return true;
    }
    /**
     * 展示是否成功
     */
    private boolean showImageResource() {
        view.showImageView();
        loadImageBitmap();
        resourceShown = true;
        // Same setup as the video path: the first ad's end offset, then the countdown, then its
        // start report.
        elapsedOffset = provider.getDuration(index);

        startCountdown();
        provider.reportStart(index);
        return true;
    }

    final void recycleBitmaps() {
        if (bitmaps != null) {
            for (Bitmap b : bitmaps) {
                if (b != null && !b.isRecycled())
                    try {
                        b.recycle();
                    } catch (Throwable e) {
                    }
            }
        }
        // After this the slot array is gone. Any later loadImageBitmap call ends in its exception
        // handler and shows nothing.
        bitmaps = null;
    }

}
