/*
 * Bridges a carousel container's view events to a HomeCarouselHolder that is bound after
 * construction. Attach, detach, focus gain and loss, focus requests and child focus changes are
 * each passed to the holder when one is bound; before onBindItemHolder they are not passed on.
 * Child focus changes also go to the parent when it implements View.OnFocusChangeListener.
 * focusSearch lets the holder pick the next view before the default search runs.
 */
package cn.telsarel.tv.module.main.home.header.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;

import cn.telsarel.tv.module.main.home.holder.HomeCarouselHolder;
import cn.telsarel.tv.widget.focus.AutoFocusConstraintLayout;
import cn.telsarel.tv.widget.focus.FocusListeners;

public class HeaderCarouselView extends AutoFocusConstraintLayout implements FocusListeners.FocusChangeListener {

    /**
     * Null until onBindItemHolder runs. Every forwarding method below checks it, so an unbound
     * view runs only the superclass behaviour and the parent forwarding.
     */
    private HomeCarouselHolder viewHolder;

    public HeaderCarouselView(Context context) {
        super(context);
    }

    public HeaderCarouselView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HeaderCarouselView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Only the two- and three-argument constructors call this, so a view built from a Context
     * alone never makes this registration.
     */
    private void init() {
        setFocusChangeListener(this);
    }

    public void onBindItemHolder(HomeCarouselHolder viewHolder) {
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
        // The holder hears of the change before the parent does.
        if (viewHolder != null) {
            viewHolder.onChildFocusChange(child, hasFocus);
        }

        ViewParent parent = getParent();
        if (parent instanceof View.OnFocusChangeListener) {
            ((OnFocusChangeListener) parent).onFocusChange(child, hasFocus);
        }
    }

    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        if (viewHolder != null) {
            // The holder is told of the request before the default request runs, and it cannot
            // change the returned result.
            viewHolder.onRequestFocus(direction, previouslyFocusedRect);
        }
        return super.requestFocus(direction, previouslyFocusedRect);
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, @Nullable Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        if (viewHolder != null) {
            viewHolder.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        }
    }

    @Override
    public View focusSearch(View focused, int direction) {
        // A view returned by the holder wins. A null from the holder, or having no holder, falls
        // back to the default search.
        View focus = viewHolder != null ? viewHolder.focusSearch(focused, direction) : null;
        return focus != null ? focus : super.focusSearch(focused, direction);
    }
}
