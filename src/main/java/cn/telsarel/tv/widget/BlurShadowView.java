/*
 * Draws a blurred outer glow around a rectangle inset by the shadow width on every side. When
 * attributes are given, the color and width come from the BlurShadowView styleable. Otherwise the
 * field defaults of red and 10 px stay. Both paints are built in init from those values, so
 * changing the fields afterward does not change what is drawn.
 */
package cn.telsarel.tv.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import cn.telsarel.tv.R;

import cn.telsarel.util.ScreenAdapter;

public class BlurShadowView extends View {
    private Paint mShadowPaint;
    private Paint mStrokePaint;

    private int mShadowColor = Color.RED;
    private float mShadowWidth = 10;

    public BlurShadowView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public BlurShadowView(Context context) {
        this(context, null, 0);
        // init has already run through the delegated constructor; this second call rebuilds the
        // paints from the same inputs.
        init(context, null);
    }

    public BlurShadowView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            final TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.BlurShadowView);
            // Index 0 is the color and index 1 is the width. The width defaults to 10 passed
            // through ScreenAdapter.spToPx.
            mShadowColor = ta.getColor(0, context.getResources().getColor(R.color.common_color_primary));
            mShadowWidth = ta.getDimension(1, ScreenAdapter.getInstance().spToPx(10.0F));
            ta.recycle();
        }

        // BlurMaskFilter is not applied under hardware acceleration, so this view draws in a
        // software layer.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        mShadowPaint = new Paint();
        mShadowPaint.setColor(mShadowColor);
        mShadowPaint.setAntiAlias(true);
        mShadowPaint.setDither(true);
        mShadowPaint.setMaskFilter(new BlurMaskFilter(mShadowWidth, BlurMaskFilter.Blur.OUTER));

        mStrokePaint = new Paint();
        mStrokePaint.setColor(mShadowColor);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A width of zero or less draws nothing.
        if (mShadowWidth > 0) {
            canvas.save();
            // The inset leaves room for the OUTER blur, which spreads outward from the rectangle's
            // edge. For example, a 100x60 view with width 10 fills 10..90 by 10..50, and the glow
            // extends toward the view edges.
            canvas.drawRect(mShadowWidth, mShadowWidth, getWidth() - mShadowWidth, getHeight() - mShadowWidth, mShadowPaint);
            canvas.restore();
        }
    }
}
