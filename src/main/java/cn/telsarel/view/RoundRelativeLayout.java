/*
 * A RelativeLayout that clips its own drawing, children included, to a rectangle with rounded
 * corners on all four corners or on one chosen side. draw asks checkPathChanged for the clip path,
 * and that method rebuilds the path only when the width, the height or the radius has changed
 * since the last build. Drawing then happens inside a saved canvas state. The radius is read from
 * XML attributes or set through setCornerRadius, and the side is set through setRoundMode.
 */
package cn.telsarel.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.RelativeLayout;

import cn.telsarel.tools.R;

public class RoundRelativeLayout extends RelativeLayout {

    private static final int BODER_RADIUS_DEFAULT = 10;
    public static final int MODE_NONE = 0;
    public static final int MODE_ALL = 1;
    public static final int MODE_LEFT = 2;
    public static final int MODE_TOP = 3;
    public static final int MODE_RIGHT = 4;
    public static final int MODE_BOTTOM = 5;

    /**
     * Corner radius in pixels, applied equally to the x and the y radius.
     */
    private int mRadius;
    private Path mPath;

    private int mWidth;
    private int mHeight;
    /**
     * mWidth, mHeight and mLastRadius are the inputs of the current path, compared on each draw to
     * avoid rebuilding.
     */
    private int mLastRadius;

    /**
     * Any mode other than MODE_NONE makes draw clip.
     */
    private int mRoundMode = MODE_ALL;

    public RoundRelativeLayout(Context context) {
        super(context);
        init(null);
    }

    public RoundRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public RoundRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void checkPathChanged() {
        // The cache starts at 0, 0, 0, so the first draw with a real size or a nonzero radius
        // builds the path.
        if (getWidth() != mWidth || getHeight() != mHeight || mLastRadius != mRadius) {
            mWidth = getWidth();
            mHeight = getHeight();
            mLastRadius = mRadius;
        } else {
            return;
        }

        mPath.reset();
        // The float arrays list x,y pairs for top-left, top-right, bottom-right and bottom-left.
        // For example, MODE_BOTTOM with radius 10 gives 0,0,0,0,10,10,10,10, which rounds only the
        // bottom corners. An unlisted mode leaves the path empty after reset.
        switch (mRoundMode) {
            case MODE_ALL:
                mPath.addRoundRect(new RectF(0, 0, mWidth, mHeight), mRadius, mRadius, Path.Direction.CW);
                break;
            case MODE_LEFT:
                mPath.addRoundRect(new RectF(0, 0, mWidth, mHeight),
                        new float[]{mRadius, mRadius, 0, 0, 0, 0, mRadius, mRadius},
                        Path.Direction.CW);
                break;
            case MODE_TOP:
                mPath.addRoundRect(new RectF(0, 0, mWidth, mHeight),
                        new float[]{mRadius, mRadius, mRadius, mRadius, 0, 0, 0, 0},
                        Path.Direction.CW);
                break;
            case MODE_RIGHT:
                mPath.addRoundRect(new RectF(0, 0, mWidth, mHeight),
                        new float[]{0, 0, mRadius, mRadius, mRadius, mRadius, 0, 0},
                        Path.Direction.CW);
                break;
            case MODE_BOTTOM:
                mPath.addRoundRect(new RectF(0, 0, mWidth, mHeight),
                        new float[]{0, 0, 0, 0, mRadius, mRadius, mRadius, mRadius},
                        Path.Direction.CW);
                break;
        }
    }

    private void init(AttributeSet attrs) {
        // With no attributes the default stays 10 raw pixels; with attributes a missing value
        // falls back to 10 pt converted to pixels.
        int radius = BODER_RADIUS_DEFAULT;
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.RoundRelativeLayout);
            radius = a.getDimensionPixelSize(R.styleable.RoundImageView_borderRadius, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PT, radius, getResources().getDisplayMetrics()));
            a.recycle();
        }
        setCornerRadius(radius);

        // Created here so that the first draw finds a path to reset and fill.
        mPath = new Path();
        mPath.setFillType(Path.FillType.EVEN_ODD);
    }

    @Override
    public void draw(Canvas canvas) {
        if (mRoundMode != MODE_NONE) {
            // The saved state is restored after drawing, so the clip applies only to this view's
            // own drawing.
            int saveCount = canvas.save();
            checkPathChanged();
            canvas.clipPath(mPath);
            super.draw(canvas);
            canvas.restoreToCount(saveCount);
        } else {
            super.draw(canvas);
        }
    }

    /**
     * 设置圆角半径
     *
     * @param radius
     */
    public void setCornerRadius(int radius) {
        mRadius = radius;
    }

    /**
     * 设置Round模式
     *
     * @param roundMode
     */
    public void setRoundMode(int roundMode) {
        mRoundMode = roundMode;
    }
}
