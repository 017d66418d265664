/*
 * Static helper that inflates a layout through LayoutInflater.
 */
package cn.telsarel.tv.tools;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * View helpers of the older search screen's views.
 */
public final class ScreenUtils {

    /**
     * The private constructor allows only static use.
     */
    private ScreenUtils() {
    }

    public static View inflate(Context context, int layoutId, ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true the view is added to root and root is returned; otherwise the
        // inflated view is returned.
        return LayoutInflater.from(context).inflate(layoutId, root, attachToRoot);
    }
}
