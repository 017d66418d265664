/*
 * Keeps one shared instance that rescales the display's xdpi so that pt units divide the screen
 * width evenly. init stores the width value and the application, then adapts the application's
 * metrics; adaptDensity can then be applied to other contexts.
 */
package cn.telsarel.util;

import android.app.Application;
import android.content.Context;
import android.graphics.Point;
import android.util.TypedValue;
import android.view.WindowManager;

public class ScreenAdapter {
    /**
     * Same object as getInstance(), for Kotlin callers that read ScreenAdapter.instance.
     */
    public static final ScreenAdapter instance = getInstance();

    private float density;
    private Application application;

    private ScreenAdapter() {
    }

    public static ScreenAdapter getInstance() {
        return Holder.instance;
    }

    private static class Holder {
        private static final ScreenAdapter instance = new ScreenAdapter();
    }


    /**
     * Must be called before spToPx or adaptDensity, since both use the application stored here.
     */
    public void init(float defaultDensity, Application application) {
        this.density = defaultDensity;
        this.application = application;
        adaptDensity(application);
    }

    public float getDensity() {
        return density;
    }

    /**
     * spToPx and adaptDensity throw after this, because they dereference application.
     */
    public void release() {
        application = null;
    }

    /**
     * Converts pt units, not sp, so the result follows the xdpi set by adaptDensity.
     */
    public float spToPx(float pt) {
        return TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_PT, pt,
                application.getResources().getDisplayMetrics());
    }

    public void adaptDensity(Context context) {
        if (context == null) {
            return;
        }
        Point point = new Point();
        WindowManager wm = (WindowManager) application.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getSize(point);
        // xdpi becomes the screen width over density times 72, and pt converts as value times xdpi
        // over 72, so density pt spans the width: a 1080-pixel width with density 360 gives xdpi
        // 216, and 360pt then maps to 1080 px.
        float targetDensity = point.x / density * 72.0F;
        context.getResources().getDisplayMetrics().xdpi = targetDensity;
        // A non-Application context gets its own metrics changed and the application's as well,
        // keeping both in step.
        if (!(context instanceof Application)) {
            application.getResources().getDisplayMetrics().xdpi = targetDensity;
        }
    }
}
