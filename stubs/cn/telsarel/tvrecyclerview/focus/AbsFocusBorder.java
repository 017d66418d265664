// Replaces cn.telsarel.tvrecyclerview.focus.AbsFocusBorder (the app's vendored TV RecyclerView library, not in the
// tree); written from its callers.
package cn.telsarel.tvrecyclerview.focus;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

/** The view behind FocusBorder.Builder.build: added on top of the activity's content, it frames the focused view. */
public class AbsFocusBorder extends View implements FocusBorder {
    private long oldFocusViewDuration = -1;

    /** NOLL: the border follows the focused view without scaling it. */
    public enum Mode {
        NOLL
    }

    private final Builder config;
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF frame = new RectF();
    private View focusView;
    private Options options;

    AbsFocusBorder(Context context, Builder config) {
        super(context);
        this.config = config;
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(config.borderColor);
        borderPaint.setStrokeWidth(px(config.borderWidthUnit, config.borderWidth));
        shadowPaint.setStyle(Paint.Style.STROKE);
        shadowPaint.setColor(config.shadowColor);
        shadowPaint.setStrokeWidth(px(config.shadowWidthUnit, config.shadowWidth));
        setFocusable(false);
        setClickable(false);
    }

    static AbsFocusBorder attach(Activity activity, Builder config) {
        AbsFocusBorder border = new AbsFocusBorder(activity, config);
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(border, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return border;
    }

    private float px(int unit, float value) {
        return TypedValue.applyDimension(unit, value, getResources().getDisplayMetrics());
    }

    @Override
    public void setVisible(boolean visible) {
        setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    @Override
    public void setVisible(boolean visible, boolean reset) {
        if (reset) {
            unscale(focusView);
            focusView = null;
        }
        setVisible(visible);
    }

    @Override
    public void onFocus(View view, Options options) {
        if (focusView != view) {
            unscale(focusView);
        }
        focusView = view;
        this.options = options;
        if (config.mode != Mode.NOLL) {
            view.animate().scaleX(options.scaleX).scaleY(options.scaleY).setDuration(config.animDuration).start();
        }
        invalidate();
    }

    @Override
    public void setOldFocusViewDuration(long duration) {
        oldFocusViewDuration = duration;
    }

    private void unscale(View view) {
        if (view != null && config.mode != Mode.NOLL) {
            view.animate().scaleX(1f).scaleY(1f).setDuration(oldFocusViewDuration >= 0 ? oldFocusViewDuration : config.animDuration).start();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (focusView == null || options == null || !focusView.isAttachedToWindow()) {
            return;
        }
        int[] mine = new int[2];
        int[] its = new int[2];
        getLocationInWindow(mine);
        focusView.getLocationInWindow(its);
        float w = focusView.getWidth() * options.scaleX;
        float h = focusView.getHeight() * options.scaleY;
        // its[] is the scaled view's corner: its centre lies half the scaled size from there
        float cx = its[0] - mine[0] + focusView.getWidth() * focusView.getScaleX() / 2f;
        float cy = its[1] - mine[1] + focusView.getHeight() * focusView.getScaleY() / 2f;
        frame.set(cx - w / 2 - config.padding, cy - h / 2 - config.padding,
                cx + w / 2 + config.padding, cy + h / 2 + config.padding);
        if (shadowPaint.getStrokeWidth() > 0) {
            canvas.drawRoundRect(frame, options.roundRadius, options.roundRadius, shadowPaint);
        }
        if (borderPaint.getStrokeWidth() > 0) {
            canvas.drawRoundRect(frame, options.roundRadius, options.roundRadius, borderPaint);
        }
    }
}
