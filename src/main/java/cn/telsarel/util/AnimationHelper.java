package cn.telsarel.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Layout inflation and the screen sizes that slide and scale animations start from.
 */
public final class AnimationHelper {
    private AnimationHelper() {
    }

    public static View inflate(LayoutInflater inflater, int layoutRes, ViewGroup parent, boolean attach) {
        return inflater.inflate(layoutRes, parent, attach);
    }

    public static View inflate(Context context, int layoutRes, ViewGroup parent, boolean attach) {
        return inflate(LayoutInflater.from(context), layoutRes, parent, attach);
    }

    public static View inflate(Context context, int layoutRes, ViewGroup parent) {
        return inflate(context, layoutRes, parent, parent != null);
    }

    public static float getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    /** Start of a slide in from the right edge: a full screen width. */
    public static float getOffset(Context context) {
        return getScreenWidth(context);
    }

    /** Start of a full-screen panel's slide in from the right. */
    public static float getTranslation(Context context) {
        return getScreenWidth(context);
    }

    public static void cancelAnimation(View view) {
        if (view == null) {
            return;
        }
        view.animate().cancel();
        view.clearAnimation();
    }

    private static DisplayMetrics metrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }
}
