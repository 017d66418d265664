/*
 * Forwards a header item's attach, detach and focus events to a HeaderItemViewHolder that is bound
 * after construction, and does nothing for the holder while none is bound. When a child's focus
 * changes, the parent is told first if it implements View.OnFocusChangeListener, and the holder
 * second. HeaderCarouselView uses the opposite order. Unlike that view, this one leaves
 * requestFocus and focusSearch entirely to the superclass.
 */
package cn.telsarel.tv.module.main.home.header.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;

import cn.telsarel.tv.module.main.home.header.holder.HeaderItemViewHolder;
import cn.telsarel.tv.widget.focus.AutoFocusLinearLayout;
import cn.telsarel.tv.widget.focus.FocusListeners;

public class HeaderChildFocusableView extends AutoFocusLinearLayout implements FocusListeners.FocusChangeListener {

    /**
     * Stays null until onBindItemHolder; each forwarding method checks it first.
     */
    private HeaderItemViewHolder viewHolder;

    public HeaderChildFocusableView(Context context) {
        super(context);
    }

    public HeaderChildFocusableView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HeaderChildFocusableView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Only the two- and three-argument constructors call this, so a view made with a Context alone
     * skips the registration.
     */
    private void init() {
        setFocusChangeListener(this);
    }

    public void onBindItemHolder(HeaderItemViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (viewHolder != null) {
            viewHolder.onViewAttached();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (viewHolder != null) {
            viewHolder.onViewDetached();
        }
    }

    @Override
    public void onChildFocusChange(View child, boolean hasFocus) {
        // The parent receives the child whose focus changed as the view argument, not this layout.
        ViewParent parent = getParent();
        if (parent instanceof View.OnFocusChangeListener) {
            ((OnFocusChangeListener) parent).onFocusChange(child, hasFocus);
        }
        if (viewHolder != null) {
            viewHolder.onChildFocusChange(child, hasFocus);
        }
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, @Nullable Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        if (viewHolder != null) {
            viewHolder.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        }
    }
}
