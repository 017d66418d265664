/*
 * A container for a mosaic image built from the krplayer_video_mosaic layout. It exposes the image
 * view to callers, and after every measure pass it sends its own measured width and height to an
 * optional OnMeasureListener.
 */
package cn.telsarel.krplayer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.telsarel.lib.krplayer.R;

public class VideoMosaicView extends RelativeLayout {

    private ImageView mosaicImageView;

    public VideoMosaicView(Context context) {
        super(context);
        init ();
    }

    public VideoMosaicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init ();
    }

    public VideoMosaicView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init ();
    }

    private void init () {
        LayoutInflater.from(getContext()).inflate(R.layout.krplayer_video_mosaic, this, true);
        mosaicImageView =  (ImageView) findViewById(R.id.mosaic_img);
    }

    /**
     * The view is found once in init, so every call returns that same instance.
     */
    public ImageView getMosaicImageView() {
        return mosaicImageView;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measureChild ();
    }

    /**
     * Runs after super.onMeasure, so the sizes are final for this pass. Android may measure
     * several times per layout, and the callback fires each time, even when the size has not
     * changed.
     */
    private void measureChild () {
        int measuredWidth = getMeasuredWidth();
        int measuredHeight = getMeasuredHeight();
        if (callback != null) {
            callback.onMeasured(measuredWidth, measuredHeight);
        }
    }

    public interface OnMeasureListener {
        void onMeasured(int width, int height);
    }

    /**
     * Null turns the reports off; measureChild skips a null callback.
     */
    public void setCallback(OnMeasureListener callback) {
        this.callback = callback;
    }

    private OnMeasureListener callback;
}
