/*
 * A full-size error overlay built from the krplayer_video_error layout. It starts hidden, and
 * callers set its message with setErrorInfo and make it visible themselves.
 */
package cn.telsarel.krplayer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.telsarel.lib.krplayer.R;

public class VideoErrorView extends RelativeLayout {

    private TextView errorTextView;
    private ImageView errorImageView;

    private int width;

    public VideoErrorView(Context context) {
        super(context);
        init ();
    }

    public VideoErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init ();
    }

    public VideoErrorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init ();
    }

    private void init () {
        // Passing attachToRoot as true makes the inflated views children of this RelativeLayout.
        LayoutInflater.from(getContext()).inflate(R.layout.krplayer_video_error, this, true);
        errorTextView = (TextView) findViewById(R.id.error_hint);
        errorImageView = (ImageView) findViewById(R.id.ic_error);
        // The overlay is hidden from construction on, so it takes no space until a caller makes it
        // visible.
        setVisibility(GONE);
    }

    public void setErrorInfo (String tip) {
        // Works right after construction, because every constructor runs init and init finds the
        // text view.
        errorTextView.setText(tip);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measureChild ();
    }

    private void measureChild () {
    }
}
