/*
 * A loading overlay with a Lottie animation, a title line and a hint line. After each measure pass
 * it rescales the children's margins, the animation width and the text sizes in proportion to its
 * own width. Before applying them it tells an optional size listener the new width. show()
 * switches visibility and the animation together, so the animation runs only while the overlay is
 * visible.
 */
package cn.telsarel.krplayer.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.telsarel.krplayer.widget.CustomLottieAnimationView;
import cn.telsarel.lib.krplayer.R;
import cn.telsarel.util.ScreenAdapter;

public class VideoLoadingView extends RelativeLayout {
    /**
     * These play and cancel calls catch their own errors, so show() never throws from the
     * animation.
     */
    private CustomLottieAnimationView mLoadingImg;
    private TextView mTitleHint;
    private TextView mHint;

    public VideoLoadingView (Context context) {
        super(context);
        init(context);
    }

    public VideoLoadingView (Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VideoLoadingView (Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init (Context context) {
        LayoutInflater.from(context).inflate(R.layout.krplayer_video_loading, this, true);
        // The background image fills the whole overlay behind the inflated children.
        setBackgroundResource(R.mipmap.krplayer_bg_video_loading);
        mLoadingImg = (CustomLottieAnimationView) findViewById(R.id.loading_img);
        mTitleHint = (TextView) findViewById(R.id.title_hint);
        mHint = (TextView) findViewById(R.id.hint);
    }

    /**
     * The width the children were last scaled for. It starts at 0, so the first non-zero measured
     * width always triggers scaling.
     */
    private int width;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measureChild ();
    }

    private void measureChild () {
        int measuredWidth = getMeasuredWidth();
        // Measuring again at the same width skips the work, so the requestLayout calls below do
        // not rescale on every later pass.
        if (width != measuredWidth) {
            width = measuredWidth;

            // Each value is width times a fixed factor divided by ScreenAdapter's density,
            // truncated to int. If the density were 1920 at width 1920, the values would come out
            // as 370, 36, 46, 60, 40 and 515.
            int valueTopMargin = (int) (measuredWidth * 370 / ScreenAdapter.getInstance().getDensity());
            int valueHintTextSize = (int) (measuredWidth * 36 / ScreenAdapter.getInstance().getDensity());
            int valueTitleTextSize = (int) (measuredWidth * 46 / ScreenAdapter.getInstance().getDensity());
            int valueLoadingImgTopMargin = (int) (measuredWidth * 60 / ScreenAdapter.getInstance().getDensity());
            int valueTitleTopMargin = (int) (measuredWidth * 40 / ScreenAdapter.getInstance().getDensity());
            int valueLoadingImgWidth = (int) (measuredWidth * 515 / ScreenAdapter.getInstance().getDensity());

            // The listener gets the raw measured width before any child layout parameters change.
            if (null != mOnChangeSizeListener) {
                mOnChangeSizeListener.onSizeChanged(measuredWidth);
            }

            ((RelativeLayout.LayoutParams) mHint.getLayoutParams()).topMargin = valueTopMargin;
            mHint.requestLayout();
            ((RelativeLayout.LayoutParams) mTitleHint.getLayoutParams()).topMargin = valueTitleTopMargin;
            mTitleHint.requestLayout();
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mLoadingImg.getLayoutParams();
            layoutParams.topMargin = valueLoadingImgTopMargin;
            layoutParams.width = valueLoadingImgWidth;
            mLoadingImg.requestLayout();

            // Sizes are in points (COMPLEX_UNIT_PT), not scaled pixels.
            mTitleHint.setTextSize(TypedValue.COMPLEX_UNIT_PT, valueHintTextSize);
            mHint.setTextSize(TypedValue.COMPLEX_UNIT_PT, valueTitleTextSize);
        }
    }

    /**
     * Passing true shows the overlay and starts the animation. Passing false hides it and cancels
     * the animation.
     */
    public void show(boolean visible) {
        if (visible) {
            setVisibility(VISIBLE);
            mLoadingImg.playAnimation();
        } else {
            setVisibility(GONE);
            mLoadingImg.cancelAnimation();
        }
    }

    public void setTitle(String s) {
        // A null or empty title is ignored and the previous text stays; use clearTitle to blank
        // it.
        if (!TextUtils.isEmpty(s)) {
            mTitleHint.setText(s);
        }
    }

    public void clearTitle() {
        mTitleHint.setText("");
    }



    public interface OnChangeSizeListener {
        void onSizeChanged( int maxMargin );
    }

    /**
     * Null until setUpdateListener is called; measureChild checks it before use.
     */
    private OnChangeSizeListener mOnChangeSizeListener;

    public void setUpdateListener(OnChangeSizeListener mOnChangeSizeListener) {
        this.mOnChangeSizeListener = mOnChangeSizeListener;
    }

}
