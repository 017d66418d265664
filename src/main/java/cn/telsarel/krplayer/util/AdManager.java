/*
 * Static wrapper around the ad SDK that gates ad requests on a one-time init flag. init must
 * succeed before showSplashAd, showFrontAd, cancelAd, showPauseAd or hidePauseAd do anything.
 * Until then they return silently, except showFrontAd, which reports error -1 to its callback.
 * Each SDK call catches and only logs failures, so SDK errors do not reach the caller, and
 * getVersion is the one call not gated by the flag.
 */
package cn.telsarel.krplayer.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import cn.braletor.sdk.advert.CIBNAd;
import cn.braletor.sdk.advert.Listener.CIBNAdCallBack;
import cn.telsarel.krplayer.KrPlayer;

public class AdManager {

    /**
     * Set by a successful init and never reset to false in this class.
     */
    private static boolean initialized;

    public static boolean isInitialized() {
        return initialized;
    }

    public static int getVersion() {
        int version = 0;
        try {
            // Any exception from the SDK leaves the version at 0.
            version = CIBNAd.getVersion();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return version;
    }

    public static void init(Context context, String licVersion) {
        // An empty licence version skips init, which leaves every gated call a no-op.
        if (TextUtils.isEmpty(licVersion)) {
            return;
        }
        try {
            CIBNAd.init(context, licVersion, "YOUR_CIBN_APP_ID", true);
            // Only reached if the SDK init returned without throwing.
            initialized = true;
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void showSplashAd(RelativeLayout adContainer, String adId, final KrPlayer.ViewCallback callback) {
        if (!initialized) {
            return;
        }
        if (TextUtils.isEmpty(adId)) {
            return;
        }
        try {
            CIBNAd.requestSplashAd(adContainer, adId, new CIBNAdCallBack() {
                // SDK events map onto the player callback: ad start calls onHide, ad finish calls
                // onShow, and an error code passes through onProgress. callback is not
                // null-checked, so it must be non-null.
                @Override
                public void onAdPrepared() {
                }

                @Override
                public void onAdStart() {
                    callback.onHide();
                }

                @Override
                public void onAdFinish() {
                    callback.onShow();
                }

                @Override
                public void onError(int error) {
                    callback.onProgress(error);
                }

                @Override
                public void onClick(String s) {

                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void showFrontAd(String nameL1, String nameL2, String onDemandId, RelativeLayout adContainer, String adId, CIBNAdCallBack callBack) {
        if (!initialized) {
            if (callBack != null) {
                // An uninitialized SDK is reported as -1, while an empty adId returns without any
                // callback.
                callBack.onError(-1);
            }
            return;
        }
        if (TextUtils.isEmpty(adId)) {
            return;
        }
        try {
            CIBNAd.requestFrontAd(nameL1, "", onDemandId, adContainer, adId, callBack);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void cancelAd() {
        if (initialized) {
            try {
                CIBNAd.cancel();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    public static void showPauseAd(RelativeLayout adContainer, String adId) {
        if (!initialized) {
            return;
        }
        if (TextUtils.isEmpty(adId)) {
            return;
        }
        try {
            CIBNAd.showPauseAd(adContainer, adId);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void hidePauseAd() {
        if (!initialized) {
            return;
        }
        try {
            CIBNAd.hidePauseAd();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

}
