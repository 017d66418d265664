/*
 * A constraint layout that passes its focus and window-attach events to a bound
 * HeaderCarouselHolder. The holder is set through onBindItemHolder, and until then every holder
 * call is skipped. focusSearch lets the holder choose the next view first and falls back to the
 * default search when the holder returns null. Child focus changes go to the holder and then to
 * the parent, if the parent is an OnFocusChangeListener.
 */
package cn.telsarel.tv.module.main.home.header;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;

import cn.telsarel.tv.module.main.home.holder.HeaderCarouselHolder;
import cn.telsarel.tv.widget.focus.AutoFocusConstraintLayout;
import cn.telsarel.tv.widget.focus.FocusCallbacks;

public class HeaderCarouselView extends AutoFocusConstraintLayout implements FocusCallbacks.FocusChangeCallback {
    /**
     * Null until onBindItemHolder runs, so every callback checks it before use.
     */
    private HeaderCarouselHolder viewHolder;

    public HeaderCarouselView(Context context) {
        super(context);
    }

    public HeaderCarouselView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HeaderCarouselView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Passes this view to the base layout as its focus-change listener, which makes
        // onChildFocusChange the route for child focus events.
        setFocusChangeListener(this);
    }

    public void onBindItemHolder(HeaderCarouselHolder itemHolder) {
        this.viewHolder = itemHolder;
    }

    @Override
    public View focusSearch(View focused, int direction) {
        // The holder gets first choice of where focus goes; a null answer means it has no choice
        // to make, and the default search runs.
        if (viewHolder != null) {
            View v = viewHolder.onFocusSearch(focused, direction);
            if (v != null) return v;
        }
        return super.focusSearch(focused, direction);
    }

    @Override
    public void onChildFocusChange(View focusedChild, boolean hasFocus) {
        // The holder is told before the parent, so its state is already updated when the parent
        // reacts.
        if (viewHolder != null) viewHolder.onChildFocusChange(focusedChild, hasFocus);
        ViewParent parent = getParent();
        // A parent that does not implement OnFocusChangeListener is not notified.
        if (parent instanceof OnFocusChangeListener) {
            ((OnFocusChangeListener) parent).onFocusChange(focusedChild, hasFocus);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Runs after super, so the view is already attached when the holder reacts.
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
        if (viewHolder != null) viewHolder.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
    }

    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        // The holder is told about every request before it runs, whether or not focus is actually
        // taken. The return value comes only from the superclass.
        if (viewHolder != null) viewHolder.onRequestFocus(direction, previouslyFocusedRect);
        return super.requestFocus(direction, previouslyFocusedRect);
    }
}
