/*
 * Records a view's layout width and height and later writes them back.
 */
package cn.telsarel.util;

import android.view.View;
import android.view.ViewGroup;

/**
 * 实现View的尺寸的保存与恢复
 */
public class ViewSizeRestorer {
    private int savedWidth;
    private int savedHeight;
    private View view;

    public ViewSizeRestorer(View view) {
        this.view = view;
        // Reading is posted so it happens after the view is attached and has layout params;
        // restoring before that runs writes 0 for both sides.
        view.post(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams params = view.getLayoutParams();
                if (params == null) {
                    return;
                }
                savedWidth = params.width;
                savedHeight = params.height;
            }
        });
    }

    public void restoreLayoutParams() {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            return;
        }
        // Saved values can be MATCH_PARENT or WRAP_CONTENT as well as pixels, and requestLayout
        // applies them.
        params.width = savedWidth;
        params.height = savedHeight;
        view.requestLayout();
    }

    public void releaseView() {
        AnimationHelper.cancelAnimation(view);
    }
}
