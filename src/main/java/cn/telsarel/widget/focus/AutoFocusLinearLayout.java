/*
 * A LinearLayout that forwards focus requests, focus searches and focus changes to an
 * AutoFocusProxy. When the layout gains focus, the proxy moves it to a remembered, default or
 * first focusable child. The layout also exposes the proxy's child focus listener and its default
 * focus view setter.
 */
package cn.telsarel.widget.focus;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Layout自动选中和记忆焦点
 * 当容器中没有选中的控件时，依次遍历容器中适合选中的控件直到找到
 */
public class AutoFocusLinearLayout extends LinearLayout {
    private AutoFocusProxy autoFocusProxy;

    public AutoFocusLinearLayout(Context context) {
        this(context, null);
    }

    public AutoFocusLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoFocusLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        autoFocusProxy = new AutoFocusProxy(this) {
            @Override
            public View superFocusSearch(View focused, int direction) {
                // Goes straight to LinearLayout's search, because routing through this class's
                // focusSearch would loop back into the proxy.
                return AutoFocusLinearLayout.super.focusSearch(focused, direction);
            }

            @Override
            public void notifyFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
                AutoFocusLinearLayout.this.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
            }
        };
        autoFocusProxy.init(context, attrs, defStyleAttr);
    }

    /**
     * Needed because the proxy installs itself as each focusable child's focus listener; it passes
     * every child focus change it receives on to this listener.
     */
    public void setChildFocusChangeListener(OnFocusChangeListener listener) {
        autoFocusProxy.setChildFocusChangeListener(listener);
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

    /**
     * 设置默认焦点控件，当容器获取到焦点时，优先选中此控件
     */
    public void setDefaultFocusById(int resourceId) {
        // An id of 0 keeps the current remembered view. An id not found under this layout clears
        // it, so the first focusable child is used instead.
        autoFocusProxy.setDefaultFocusViewId(resourceId);
    }

}
