/*
 * A ConstraintLayout that hands its focus handling to an AutoFocusProxy, which picks or restores a
 * child to focus when the layout itself is asked for focus. The proxy is built during construction
 * and reads the AutoFocus attributes. requestFocus, focusSearch and onFocusChanged are forwarded
 * to it, and the proxy calls back through superFocusSearch and notifyFocusChanged.
 */
package cn.telsarel.widget.focus;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Layout自动选中和记忆焦点
 * 当容器中没有选中的控件时，依次遍历容器中适合选中的控件直到找到
 */
public class AutoFocusConstraintLayout extends ConstraintLayout {
    private AutoFocusProxy autoFocusProxy;

    public AutoFocusConstraintLayout(Context context) {
        this(context, null);
    }

    public AutoFocusConstraintLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoFocusConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        autoFocusProxy = new AutoFocusProxy(this) {
            @Override
            public View superFocusSearch(View focused, int direction) {
                // Calls the ConstraintLayout implementation directly, because calling
                // this.focusSearch would re-enter the proxy and recurse without end.
                return AutoFocusConstraintLayout.super.focusSearch(focused, direction);
            }

            @Override
            public void notifyFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
                // Synthetic focus events from the proxy go through the overridden onFocusChanged,
                // so descendant focusability is switched as well as the inherited handling.
                AutoFocusConstraintLayout.this.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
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
        autoFocusProxy.onFocusChanged2(gainFocus, direction, previouslyFocusedRect);
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
    }
}
