package cn.braletor.paysdk.base.utils;

import android.content.Context;
import android.content.res.Resources;

/**
 * Scales sizes of a 1920-wide design to the screen width.
 */
public class ScreenUtils {

    public static int scaleSize(int designPx) {
        return (int) (designPx * Resources.getSystem().getDisplayMetrics().widthPixels / 1920f + 0.5f);
    }

    public static int scaleSize(Context context, float designPx) {
        return (int) (designPx * context.getResources().getDisplayMetrics().widthPixels / 1920f + 0.5f);
    }
}
