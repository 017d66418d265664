/*
 * A LinearLayout whose outline is rounded through OutlineUtils.applyRoundOutline. The radius and
 * corner style come from the corner_view XML attributes at inflation, or later from setRadius.
 * Both paths pass only corner styles 0 to 4 and turn anything else into 0.
 */
package cn.telsarel.tv.module.main.information.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import cn.telsarel.util.ScreenAdapter;
import cn.telsarel.tv.R;
import cn.telsarel.tv.tools.OutlineUtils;

public class InformationLeftContainerView extends LinearLayout {
    public InformationLeftContainerView(Context context) {
        super(context);
        init(context, null);
    }

    public InformationLeftContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public InformationLeftContainerView(Context context,
                                        AttributeSet attrs,
                                        int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Views built in code without attributes get no outline here; setRadius must be called to
        // round them.
        if (null == attrs) {
            return;
        }
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.corner_view);
        // index 0: corner radius, index 1: which corners are rounded
        int radius = (int) typedArray.getDimension(0, ScreenAdapter.getInstance().spToPx(8f));
        // A missing attribute gives 0, which, like any value outside 1–4, maps to corner style 0.
        int corners_style = typedArray.getInteger(1, 0);
        // recycle hands the array back for reuse, so it must come after the last read.
        typedArray.recycle();
        OutlineUtils.applyRoundOutline(this, radius, corners_style >= 1 && corners_style <= 4 ? corners_style : 0);
    }

    /**
     * Styles 1 to 4 pass through to applyRoundOutline unchanged. Any other value, including negatives, falls
     * back to 0. radius goes through spToPx before use.
     */
    public void setRadius(int radius, int radius_corners) {
        // init uses the attribute dimension as given, but every branch here converts radius from
        // sp. For example, setRadius(8, 2) applies spToPx(8) pixels with style 2. The branches
        // differ only in the style they pass.
        switch (radius_corners) {
            case 1:
                OutlineUtils.applyRoundOutline(this, (int) ScreenAdapter.getInstance().spToPx(radius), 1);
                break;

            case 2:
                OutlineUtils.applyRoundOutline(this, (int) ScreenAdapter.getInstance().spToPx(radius), 2);
                break;

            case 3:
                OutlineUtils.applyRoundOutline(this, (int) ScreenAdapter.getInstance().spToPx(radius), 3);
                break;

            case 4:
                OutlineUtils.applyRoundOutline(this, (int) ScreenAdapter.getInstance().spToPx(radius), 4);
                break;

            case 0:
            default:
                OutlineUtils.applyRoundOutline(this, (int) ScreenAdapter.getInstance().spToPx(radius), 0);
                break;
        }
    }
}
