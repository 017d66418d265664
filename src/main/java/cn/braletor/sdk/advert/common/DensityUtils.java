package cn.braletor.sdk.advert.common;

import android.content.res.Resources;

import cn.braletor.sdk.advert.config.AdConfig;

/**
 * Sizes: dpToPx from dp, toPx from a 1920-wide design to the screen width.
 */
public class DensityUtils {

    public static int dpToPx(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int toPx(int designPx) {
        int width = AdConfig.screenWidth > 0 ? AdConfig.screenWidth : Resources.getSystem().getDisplayMetrics().widthPixels;
        return (int) (designPx * width / 1920f + 0.5f);
    }
}
