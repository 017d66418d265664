/*
 * A RelativeLayout that delegates its focus behaviour to a FocusListeners helper set up in init.
 * requestFocus, focusSearch, onFocusChanged and onAttachedToWindow are forwarded to the helper,
 * and the public setters and getters call straight through to it. The helper holds two callbacks:
 * one that runs RelativeLayout's built-in focus search, and one that invokes this view's
 * onFocusChanged. init runs only after the superclass constructor returns, so the helper does not
 * exist before then.
 */
package cn.telsarel.tv.widget.focus;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * 自动聚焦在子view上
 */
public class AutoFocusRelativeLayout extends RelativeLayout {

    /**
     * Built once per instance in init and never reassigned; every focus call below passes through
     * it.
     */
    private FocusListeners autoFocusProxy;

    public AutoFocusRelativeLayout(Context context) {
        super(context);
        init(context, null);
    }

    public AutoFocusRelativeLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public AutoFocusRelativeLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        autoFocusProxy = new FocusListeners(this) {

            @Override
            public View superFocusSearch(View focused, int direction) {
                // The qualified super calls RelativeLayout's own focusSearch and bypasses the
                // override below, which forwards to the helper.
                return AutoFocusRelativeLayout.super.focusSearch(focused, direction);
            }

            @Override
            public void performFocusChanged(boolean gainFocus, int direction, @Nullable Rect previouslyFocusedRect) {
                // Routed through this class's override, so the helper's onFocusChanged runs before
                // the superclass handler.
                AutoFocusRelativeLayout.this.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
            }
        };
        autoFocusProxy.initAttrs(context, attrs);
    }

    public void registerChildFocusChangeListener() {
        autoFocusProxy.registerChildFocusChangeListener();
    }

    public void setFocusChangeListener(FocusListeners.FocusChangeListener focusChangeListener) {
        autoFocusProxy.setFocusChangeListener(focusChangeListener);
    }

    public void setDelayFocusMillisecond(int delayFocusMillisecond) {
        autoFocusProxy.setDelayFocusMillisecond(delayFocusMillisecond);
    }

    public void setSelectPosition(int selectPosition) {
        autoFocusProxy.setSelectPosition(selectPosition);
    }

    public void setSelectView(View selectView) {
        autoFocusProxy.setSelectView(selectView);
    }

    public int getSelectPosition() {
        return autoFocusProxy.getSelectPosition();
    }

    public View getLastFocusView() {
        return autoFocusProxy.getLastFocusView();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Forwarded after super so the view is already attached when the helper runs.
        autoFocusProxy.onAttachedToWindow();
    }

    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        return autoFocusProxy.requestFocus(direction, previouslyFocusedRect);
    }

    @Override
    public View focusSearch(View focused, int direction) {
        return autoFocusProxy.focusSearch(focused, direction);
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, @Nullable Rect previouslyFocusedRect) {
        autoFocusProxy.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        // The helper learns of the change before the superclass handles it.
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
    }
}
