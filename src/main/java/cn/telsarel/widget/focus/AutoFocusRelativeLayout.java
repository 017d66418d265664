/*
 * A RelativeLayout whose focus behaviour comes from an AutoFocusProxy: when asked for focus it
 * restores or finds a child to focus, and when focus leaves it blocks its descendants again.
 * requestFocus, focusSearch and onFocusChanged all forward to the proxy. The proxy calls back into
 * this layout for the inherited focus search and for synthetic focus change events.
 */
package cn.telsarel.widget.focus;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * Layout自动选中和记忆焦点
 * 当容器中没有选中的控件时，依次遍历容器中适合选中的控件直到找到
 */
public class AutoFocusRelativeLayout extends RelativeLayout {
    private AutoFocusProxy autoFocusProxy;

    public AutoFocusRelativeLayout(Context context) {
        this(context, null);
    }

    public AutoFocusRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoFocusRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        autoFocusProxy = new AutoFocusProxy(this) {
            @Override
            public View superFocusSearch(View focused, int direction) {
                // Uses RelativeLayout's search directly so the overridden focusSearch is not
                // re-entered.
                return AutoFocusRelativeLayout.super.focusSearch(focused, direction);
            }

            @Override
            public void notifyFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
                AutoFocusRelativeLayout.this.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
            }
        };
        autoFocusProxy.init(context, attrs, defStyleAttr);
    }

    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        return autoFocusProxy.requestFocus2(direction, previouslyFocusedRect);
    }

    @Override
    public View focusSearch(View focused, int direction) {
        return autoFocusProxy.focusSearch2(focused, direction);
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        // The proxy runs before super, so descendant focusability is already switched when this
        // layout's own focus listeners are called.
        autoFocusProxy.onFocusChanged2(gainFocus, direction, previouslyFocusedRect);
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
    }
}
