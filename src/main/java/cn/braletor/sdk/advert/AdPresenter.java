/*
 * Holds all ad state behind the static CIBNAd calls and drives the splash, front and pause ad
 * flows. init decodes the app id into AdConfig and records device and screen data. It then starts
 * city code and auth requests; their success sets AdConfig.initComplete, and until then
 * requestAdInfo fails every ad request with code 300. Front ads load through
 * FrontAdRequestListener, play in an AdVideoView and are timed by a SplashCountdown whose events
 * call playNextVideo and finishAd. Pause ads load through PauseAdRequestListener into one
 * ImageView, and the listener classes write this object's package-private fields directly.
 */
package cn.braletor.sdk.advert;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;

import cn.evvidor.sdk.upload.UploadManager;
import cn.braletor.sdk.advert.Listener.AdListListener;
import cn.braletor.sdk.advert.Listener.CIBNAdCallBack;
import cn.braletor.sdk.advert.Listener.InitCallback;
import cn.braletor.sdk.advert.common.AdLog;
import cn.braletor.sdk.advert.common.CipherUtils;
import cn.braletor.sdk.advert.common.DensityUtils;
import cn.braletor.sdk.advert.common.IdEncoder;
import cn.braletor.sdk.advert.common.VersionEncoder;
import cn.braletor.sdk.advert.config.AdConfig;
import cn.braletor.sdk.advert.config.AdConstants;
import cn.braletor.sdk.advert.bean.AdInfoBean;
import cn.braletor.sdk.advert.resource.ResourceHelper;
import cn.braletor.sdk.advert.resource.SplashResourceProvider;
import cn.braletor.sdk.advert.utils.DeviceUtils;
import cn.braletor.sdk.advert.utils.SharePrefUtils;
import cn.braletor.sdk.advert.utils.Util;
import cn.braletor.sdk.advert.view.AdCountdownView;
import cn.braletor.sdk.advert.view.AdVideoView;
import cn.braletor.sdk.advert.view.AdView;

import java.util.List;

/**
 * Drives one front ad sequence and one pause ad. adIdle gates both; hidePauseAd also leaves a
 * running front ad sequence (one that holds adCallback) alone.
 */
public class AdPresenter {

    /**
     * Fixed id for the pause ImageView, so that showPauseAd and hidePauseAd can find the view that
     * PauseAdRequestListener added to pauseContainer.
     */
    final int pauseImageId = View.generateViewId();
    AdCountdownView countDownView;
    RelativeLayout adContainer;

    /**
     * Non-null only from requestFrontAd until finishAd, which clears it before calling onAdFinish;
     * a list response that arrives after that sees null and is dropped.
     */
    CIBNAdCallBack adCallback;

    /**
     * Splash space id saved when requestSplashAd runs before initialization finishes;
     * PendingSplashCallback replays it once init succeeds.
     */
    String pendingSplashUrl;

    private Context context;
    /**
     * Latest front or pause list. currentIndex is the front ad now playing, and totalDuration is
     * the sum of the getTimeLen values, used as the countdown length in seconds.
     */
    List<AdInfoBean> adList;
    int currentIndex;
    int totalDuration;
    RelativeLayout pauseContainer;
    AdVideoView videoView;
    /**
     * Kept so that showPauseAd can reshow the same ad without a new request; finishAd clears it.
     */
    AdInfoBean pauseAd;
    AdMonitorReporter adTracker;
    private AdvertApi adInfoLoader;
    private SharePrefUtils sharePrefUtils;

    /**
     * requestFrontAd and showPauseAd set this false, and finishAd and hidePauseAd set it back to
     * true. Callbacks that arrive while it is true do nothing.
     */
    boolean adIdle = true;

    AdPresenter() {
        this.adInfoLoader = new AdvertApi();
    }

    /**
     * The decrypted id must split on '&' into at least four parts, used in order. Fewer parts or a
     * decrypt error is caught, logged and ends the method before any device data or init request.
     * Fields assigned before the failing index keep their new values.
     */
    void init(Context context, String cibnappid, String secretKey) {
        this.context = context;
        try {
            String[] appId = CipherUtils.decrypt(cibnappid, "CIPHER_KEY").split("&");
            AdConfig.projectId = appId[0];
            AdConfig.appId = appId[1];
            AdConfig.channelId = appId[2];
            AdConfig.uniqueLogo = appId[3];
            AdConfig.secretKey = secretKey;
            AdLog.debug("init success: projid:" + AdConfig.projectId + " appId:" + AdConfig.appId + " chnid:" + AdConfig.channelId +
                    " uniqueLogo:" + AdConfig.uniqueLogo);
        } catch (Exception e) {
            AdLog.error("cibnChannel are not in accordance with the rules.");
            return;
        }
        AdConfig.deviceId = IdEncoder.encode(DeviceUtils.getDeviceId(this.context));
        AdConfig.appVersion = VersionEncoder.encode(Util.getVersionName(this.context));
        AdConfig.mac = DeviceUtils.getMac(this.context);
        AdConfig.androidId = DeviceUtils.getAndroidId(this.context);
        AdConfig.cacheDir = context.getFilesDir().getPath() + "/ad";
        AdConfig.SPLASH_DIR = AdConfig.cacheDir + "/" + AdConstants.SPLASH_ADVERT_DIR;
        setupScreenMetrics(context);
        // PendingSplashCallback runs once city code and auth token are both present, and replays
        // any splash refresh that was requested too early.
        initSdk(new PendingSplashCallback(this));
        UploadManager.init(this.context);
        // Upload reporting is enabled only when CIBNAd.init was called with isNetSdkInit true.
        if (AdConstants.initialized) {
            UploadManager.enable();
        }
        UploadManager.setUniqueLogo(AdConfig.uniqueLogo);
    }

    /**
     * Without a WindowManager the metrics keep the zeroed defaults of a new DisplayMetrics.
     */
    private void setupScreenMetrics(Context context) {
        DisplayMetrics displaySize = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null)
            windowManager.getDefaultDisplay().getMetrics(displaySize);
        AdConfig.screenWidth = displaySize.widthPixels;
        AdConfig.screenHeight = displaySize.heightPixels;
        AdConfig.densityDpi = displaySize.densityDpi;
        AdConfig.density = displaySize.density;
        // Snaps height to a standard tier: 1000 becomes 1080 and 800 becomes 720. Values of 540 or
        // less, or 1260 or more, are kept as measured.
        if (AdConfig.screenHeight > 900 && AdConfig.screenHeight < 1260) {
            AdConfig.screenHeight = 1080;
        } else if (AdConfig.screenHeight > 540 && AdConfig.screenHeight <= 900) {
            AdConfig.screenHeight = 720;
        }
    }

    /**
     * Shows the cached splash at once if ResourceHelper has one; otherwise it calls onAdFinish
     * straight away. Either way it then asks for the current splash list so that the cache is
     * refreshed for later requests.
     */
    void requestSplashAd(RelativeLayout splashLayout, String splashSpaceId, CIBNAdCallBack callback) {
        Context context = splashLayout.getContext();
        SplashResourceProvider.reset();
        if (ResourceHelper.getResourceProvider() == null) {
            AdLog.debug("requestSplashAd do not has local resource");
            callback.onAdFinish();
        } else {
            AdView splash = new AdView(context);
            RelativeLayout.LayoutParams splashLp = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            splash.setCallBack(callback);
            splashLayout.addView(splash, splashLp);
            splash.startAd();
        }
        // Before init completes, the refresh is deferred, since requestAdInfo would reject it with
        // code 300.
        if (!AdConfig.initComplete) {
            AdLog.debug("Initialization is not complete");
            pendingSplashUrl = splashSpaceId;
        } else {
            checkSplashUpdate(splashSpaceId);
        }
    }

    void checkSplashUpdate(String splashSpaceId) {
        AdLog.debug("splashCheckUpdate");
        requestAdInfo(splashSpaceId, 0, new SplashAdRequestListener(this));
    }

    /**
     * An empty playfront ends at once with onAdFinish. Otherwise adIdle and adCallback are set
     * before the request, so that any failure, even the synchronous code 300 one, reaches finishAd
     * and the caller still gets onAdFinish.
     */
    public void requestFrontAd(String uid, String appversion, String p_id, final RelativeLayout playerLayout, String playfront, CIBNAdCallBack callback) {
        AdLog.debug("requestFrontAd: " + playfront);
        Context context = playerLayout.getContext();
        if (TextUtils.isEmpty(playfront)) {
            SplashResourceProvider.reset();
            callback.onAdFinish();
            return;
        }
        // Ends any earlier front or pause ad, including firing the earlier callback's onAdFinish,
        // before the new callback replaces it.
        cancelAds();
        if (adTracker == null) {
            adTracker = new AdMonitorReporter();
        }
        adTracker.setTrackingIds(uid, appversion, p_id);
        this.adContainer = playerLayout;
        // Kept hidden until FrontAdPreparedListener sees the first video prepared.
        adContainer.setVisibility(View.INVISIBLE);
        adIdle = false;
        adCallback = callback;
        requestAdInfo(playfront, 2, new FrontAdRequestListener(this, context));
    }


    /**
     * A null or empty list clears the cached splash resources. Runs as a SplashAdUpdateTask
     * submitted by SplashAdRequestListener.
     */
    void cacheSplashAds(List<AdInfoBean> adInfoBeans) {
        if (adInfoBeans == null || adInfoBeans.size() == 0) {
            AdLog.debug("requestAdSplash : clear advert ");
            ResourceHelper.clearResource();
        } else {
            AdLog.info(" 开始下载广告系统的开屏广告");
            AdLog.debug("requestAdSplash : " + adInfoBeans.toString());
            ResourceHelper.handleAdResource(adInfoBeans);
        }
    }

    /**
     * Lazily built from the context stored by init, then reused.
     */
    public SharePrefUtils getSharePrefUtils() {
        if (sharePrefUtils == null) {
            sharePrefUtils = new SharePrefUtils(context);
        }
        return sharePrefUtils;
    }

    /**
     * durationSeconds is multiplied by 1000, so a totalDuration of 15 gives a 15000 ms countdown
     * ticking every 1000 ms. An existing view is paused and retimed rather than recreated, and it
     * is added to adContainer only if not already there, at top right.
     */
    void showSplashCountdown(Context context, int durationSeconds) {
        if (countDownView != null) {
            countDownView.pause();
            countDownView.setTiming(durationSeconds * 1000, 1000L);
        } else {
            //传递ad 的总时长，回调接口;
            countDownView = new SplashCountdown(this, context, durationSeconds * 1000, 1000L);
        }
        // 设置广告列表
        countDownView.setAdList(adList);

        if (countDownView.getParent() != adContainer) {
            RelativeLayout.LayoutParams lp
                    = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            lp.setMargins(0, DensityUtils.dpToPx(20), DensityUtils.dpToPx(40), 0);
            adContainer.addView(countDownView, lp);
        }
        adContainer.setVisibility(View.VISIBLE);
        countDownView.start();
    }

    /**
     * When the ImageView and ad from an earlier pause are still present, the ad is reshown and
     * reported without a request. Otherwise a type 1 request goes to PauseAdRequestListener.
     */
    public void showPauseAd(RelativeLayout pauselayout, String spaceId) {
        AdLog.debug("onVideoPause: " + spaceId);
        if (!adIdle) {
            return;
        }
        if (pauselayout == null) {
            AdLog.error("playerView is null");
            return;
        }
        if (spaceId == null) {
            AdLog.debug("onVideoPause: adspaces is null");
            return;
        }
        Context context = pauselayout.getContext();
        if (adTracker == null) {
            adTracker = new AdMonitorReporter();
        }
        // Set before the request so that a second call while loading returns early. It stays
        // false, even if the request fails or returns nothing usable, until hidePauseAd or
        // finishAd resets it.
        adIdle = false;
        pauseContainer = pauselayout;
        View view = pauseContainer.findViewById(pauseImageId);
        if (view != null && pauseAd != null) {
            pauseContainer.setVisibility(View.VISIBLE);
            view.setVisibility(View.VISIBLE);
            adTracker.reportStart(pauseAd,"4");
            Glide.with(context).load(pauseAd.getSourceUrl()).into((ImageView) view);
            AdLog.debug("getSourceUrl:" + pauseAd.getSourceUrl());
            return;
        }

        requestAdInfo(spaceId, 1, new PauseAdRequestListener(this, context));
    }

    /**
     * Finish is reported and the tracker released only if the image was visible, so a pause ad
     * that never loaded reports nothing.
     */
    public void hidePauseAd() {
        if (pauseContainer == null || adIdle || adCallback != null) {
            return;
        }
        adIdle = true;
        View view = pauseContainer.findViewById(pauseImageId);
        if (view != null && view.getVisibility() == View.VISIBLE) {
            view.setVisibility(View.GONE);
            adTracker.reportFinish(null);
            adTracker.release();
        }
        pauseContainer.setVisibility(View.INVISIBLE);
    }

    /**
     * Acts only on views that exist; with no front ad running both are null and nothing happens.
     */
    public void resumeAds() {
        if (countDownView != null) {
            countDownView.start();
        }
        if (videoView != null) {
            videoView.play();
        }
    }

    public void pauseAds() {
        if (countDownView != null) {
            countDownView.pause();
        }
        if (videoView != null) {
            videoView.pause();
        }
    }


    public void cancelAds() {
        finishAd();
    }

    /**
     * The adIdle check makes repeated calls (from the countdown end, a failed request or cancel)
     * run once. Both containers are emptied and pauseAd is dropped, so the next pause request
     * loads afresh.
     */
    final void finishAd() {
        if (adIdle) {
            return;
        }
        adIdle = true;
        if (adTracker != null) {
            adTracker.reportFinish(null);
            adTracker.release();
        }
        if (countDownView != null) {
            countDownView.pause();
            if (adContainer != null) {
                adContainer.removeView(countDownView);
                adContainer.setVisibility(View.INVISIBLE);
            }
            countDownView = null;
        }
        if (videoView != null) {
            videoView.releasePlayer();
            if (adContainer != null) {
                adContainer.removeView(videoView);
                adContainer.setVisibility(View.INVISIBLE);
            }
            videoView = null;
        }
        if (adContainer != null) {
            adContainer.removeAllViews();
            adContainer.setVisibility(View.INVISIBLE);
        }
        if (pauseContainer != null) {
            pauseContainer.removeAllViews();
            pauseContainer.setVisibility(View.INVISIBLE);
        }
        pauseAd = null;
        // Cleared before being invoked, so work started from onAdFinish sees no running sequence.
        if (adCallback != null) {
            CIBNAdCallBack callback = adCallback;
            adCallback = null;
            callback.onAdFinish();
        }
    }

    /**
     * Called on each segment change. With three ads, calls move currentIndex to 1 and then 2,
     * reporting finish for the previous ad and start for the new one. A third call makes it 3,
     * which only logs, leaving the countdown end to call finishAd.
     */
    final void playNextVideo() {
        //如果广告已停止，则不再播放
        if (adIdle) {
            return;
        }
        currentIndex++;
        if (adList != null && adList.size() > currentIndex) {
            adTracker.reportFinish(adList.get(currentIndex - 1));
            adTracker.reportStart(adList.get(currentIndex),"3");
            if (videoView != null) {
                videoView.switchSource(adList.get(currentIndex).getSourceUrl());
                AdLog.debug("playNext: " + adList.get(currentIndex).getSourceUrl());
            } else {
                AdLog.debug("playNext: mVideoView == null");
            }
        } else {
            AdLog.debug("全部素材播放完成！");
        }
    }

    /**
     * Both requests share one SdkInitCallback. If city code and auth token are both already set,
     * nothing is requested and initComplete is not changed here.
     */
    private void initSdk(InitCallback listener) {
        InitCallback initInternalListener = new SdkInitCallback(this, listener);
        if (TextUtils.isEmpty(AdConfig.cityCode))
            adInfoLoader.requestCityCode(initInternalListener);
        if (TextUtils.isEmpty(AdConfig.authToken))
            adInfoLoader.authenticate(context, initInternalListener);
    }

    /**
     * type is 0 for splash, 1 for pause and 2 for front. Missing init, city code, auth token or
     * space id fails synchronously with onAdFailed(300) instead of making a request.
     */
    private void requestAdInfo(String s, int type, AdListListener requestListener) {
        if (requestListener == null) {
            AdLog.error("adRequestListenner is empty.");
        } else if (!AdConfig.initComplete || AdConfig.cityCode == null || AdConfig.authToken == null || TextUtils.isEmpty(s)) {
            AdLog.debug("getAdInfo: Please initialize first.");
            requestListener.onAdFailed(300);
        } else {
            adInfoLoader.requestAdList(s, type, requestListener);
        }
    }
}
