// Replaces cn.telsarel.tvrecyclerview.focus.FocusBorder (the app's vendored TV RecyclerView library, not in the
// tree); written from its callers.
package cn.telsarel.tvrecyclerview.focus;

import android.app.Activity;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;

/**
 * A frame drawn over the activity around the focused view, which is scaled up while it has focus: onFocus shows the
 * frame on a view, hiding it scales the view back.
 */
public interface FocusBorder {

    void setVisible(boolean visible);

    /** reset: also drop the view the border was on (it appears again on the next onFocus). */
    void setVisible(boolean visible, boolean reset);

    void onFocus(View focusView, Options options);

    /** How long the view that loses the border takes to scale back. */
    void setOldFocusViewDuration(long duration);

    class Options {
        public final float scaleX;
        public final float scaleY;
        public final float roundRadius;

        private Options(float scaleX, float scaleY, float roundRadius) {
            this.scaleX = scaleX;
            this.scaleY = scaleY;
            this.roundRadius = roundRadius;
        }

        public static Options get(float scaleX, float scaleY, float roundRadius) {
            return new Options(scaleX, scaleY, roundRadius);
        }
    }

    class Builder {
        int borderColor = Color.WHITE;
        float borderWidth = -1;
        int borderWidthUnit = TypedValue.COMPLEX_UNIT_DIP;
        int shadowColor = Color.TRANSPARENT;
        float shadowWidth;
        int shadowWidthUnit = TypedValue.COMPLEX_UNIT_DIP;
        float padding;
        long animDuration = 300;
        boolean highlight;
        AbsFocusBorder.Mode mode;

        public Builder border() {
            return this;
        }

        public Builder animDuration(long millis) {
            animDuration = millis;
            return this;
        }

        public Builder simpleStyle() {
            highlight = false;
            return this;
        }

        public Builder highlightStyle() {
            highlight = true;
            return this;
        }

        public Builder shadowWidth(int unit, float width) {
            shadowWidthUnit = unit;
            shadowWidth = width;
            return this;
        }

        public Builder shadowColor(int color) {
            shadowColor = color;
            return this;
        }

        public Builder borderWidth(int unit, float width) {
            borderWidthUnit = unit;
            borderWidth = width;
            return this;
        }

        public Builder borderColor(int color) {
            borderColor = color;
            return this;
        }

        public Builder padding(float padding) {
            this.padding = padding;
            return this;
        }

        /** A border width left unset becomes 2dp. */
        public Builder applyDefaults() {
            if (borderWidth < 0) {
                borderWidthUnit = TypedValue.COMPLEX_UNIT_DIP;
                borderWidth = 2;
            }
            return this;
        }

        public Builder mode(AbsFocusBorder.Mode mode) {
            this.mode = mode;
            return this;
        }

        public FocusBorder build(Activity activity) {
            applyDefaults();
            return AbsFocusBorder.attach(activity, this);
        }
    }
}
