/*
 * Static entry point whose methods forward to one AdPresenter held for the life of the class. The
 * layout-taking requests check arguments first: a null layout gives onError(301) when a callback
 * exists, and a null callback returns quietly. As a result, the presenter never receives either
 * null.
 */
package cn.braletor.sdk.advert;

import android.content.Context;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import cn.braletor.sdk.advert.Listener.CIBNAdCallBack;
import cn.braletor.sdk.advert.common.AdLog;
import cn.braletor.sdk.advert.config.AdConstants;
import cn.braletor.sdk.advert.utils.SharePrefUtils;

public class CIBNAd {
    private static final AdPresenter presenter = new AdPresenter();

    private CIBNAd() {

    }

    /**
     * The net SDK flag is stored before the id check, so it is set even when an empty id stops
     * initialization.
     */
    public static void init(Context context, String cibnappid, String secretKey, boolean isNetSdkInit) {
        AdLog.debug("init cibnappid " + cibnappid);
        AdConstants.initialized = isNetSdkInit;
        if (TextUtils.isEmpty(cibnappid)) {
            AdLog.error("cibnappid is null or empty");
            return;
        }
        presenter.init(context, cibnappid, secretKey);
    }

    public static void requestSplashAd(RelativeLayout splashLayout, String splashSpaceId, CIBNAdCallBack callback) {
        if (splashLayout == null) {
            AdLog.error("splashLayout is null");
            if (callback != null) {
                callback.onError(301);
            }
            return;
        }
        if (callback == null) {
            AdLog.error("callBack is null");
            return;
        }
        presenter.requestSplashAd(splashLayout, splashSpaceId, callback);
    }

    public static void requestFrontAd(String uid, String appversion, String p_id, final RelativeLayout playerLayout, String playfront, CIBNAdCallBack callback) {
        if (playerLayout == null) {
            AdLog.error("playerView is null");
            if (callback != null) {
                callback.onError(301);
            }
            return;
        }
        if (callback == null) {
            AdLog.error("callBack is null");
            return;
        }
        presenter.requestFrontAd(uid, appversion, p_id, playerLayout, playfront, callback);
    }

    /**
     * No checks here; showPauseAd handles a null layout or space id itself.
     */
    public static void showPauseAd(RelativeLayout relativeLayout, String spaceId) {
        presenter.showPauseAd(relativeLayout, spaceId);
    }

    public static void hidePauseAd() {
        presenter.hidePauseAd();
    }

    public static void resume() {
        presenter.resumeAds();
    }

    public static void pause() {
        presenter.pauseAds();
    }


    /**
     * Ends any front or pause ad; a running front ad's callback gets onAdFinish.
     */
    public static void cancel() {
        presenter.cancelAds();
    }


    public static SharePrefUtils getSharePrefUtils() {
        return presenter.getSharePrefUtils();
    }

    public static int getVersion() {
        return 203;
    }
}
