/*
 * A linear layout that passes its focus and window-attach events to a bound HeaderChildHolder.
 * Unlike the carousel view, it does not override focusSearch or requestFocus. It tells the parent
 * about child focus changes before it tells the holder.
 */
package cn.telsarel.tv.module.main.home.header;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;

import cn.telsarel.tv.module.main.home.holder.HeaderChildHolder;
import cn.telsarel.tv.widget.focus.AutoFocusLinearLayout;
import cn.telsarel.tv.widget.focus.FocusCallbacks;

public class HeaderChildFocusableView extends AutoFocusLinearLayout implements FocusCallbacks.FocusChangeCallback {
    /**
     * Null until onBindItemHolder runs, and every holder call checks it first.
     */
    private HeaderChildHolder viewHolder;

    public HeaderChildFocusableView(Context context) {
        super(context);
    }

    public HeaderChildFocusableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HeaderChildFocusableView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Makes onChildFocusChange the receiver of this layout's child focus events.
        setFocusChangeListener(this);
    }

    public void onBindItemHolder(HeaderChildHolder itemHolder) {
        this.viewHolder = itemHolder;
    }

    @Override
    public void onChildFocusChange(View focusedChild, boolean hasFocus) {
        // 传递给自身的 OnFocusChange 接口的实现类
        ViewParent parent = getParent();
        // Only a parent that implements OnFocusChangeListener receives the event. The holder is
        // told afterwards.
        if (parent instanceof OnFocusChangeListener) {
            ((OnFocusChangeListener) parent).onFocusChange(focusedChild, hasFocus);
        }
        if (viewHolder != null) viewHolder.onChildFocusChange(focusedChild, hasFocus);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Called after super, so the holder sees an attached view.
        if (viewHolder != null) viewHolder.onAttached();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (viewHolder != null) viewHolder.onDetached();
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        // The superclass focus handling runs first, then the holder gets the same arguments
        // unchanged.
        if (viewHolder != null) viewHolder.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
    }
}
