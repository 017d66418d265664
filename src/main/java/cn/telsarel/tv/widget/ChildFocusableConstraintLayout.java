/*
 * A ConstraintLayout that keeps focus off its children until the layout itself is asked for focus,
 * then passes focus to one chosen direct child after a short delay. requestFocus calls
 * requestDefaultFocus, which picks a child in this order: the view set with setSelectView, the
 * last child whose focus changed, the index set with setSelectPosition, or else the first
 * focusable child. It then lets descendants take focus through onFocusChanged and posts the
 * child's requestFocus. A listener, attached once after construction to each focusable child,
 * records the focused index and last view and passes every change on to an optional
 * OnChildFocusChangeListener. When focus has left the layout, that listener blocks descendants
 * again.
 */
package cn.telsarel.tv.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.FocusFinder;
import android.view.View;
import android.view.ViewGroup;

public class ChildFocusableConstraintLayout extends ConstraintLayout {

    public interface OnChildFocusChangeListener {
        void onChildFocusChange(View v, boolean hasFocus);
    }

    protected int mSelectedPosition = -1;
    protected View mSelectedView = null;

    private OnChildFocusChangeListener focusChangeListener;

    private boolean hasSetSelection = false;

    private View lastFocusView;

    public ChildFocusableConstraintLayout(Context context) {
        super(context);
        init(context, null);
    }

    public ChildFocusableConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ChildFocusableConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }


    private void init(Context context, AttributeSet attrs) {
        // Start out blocking children so that focus lands on the layout first; onFocusChanged
        // turns this into FOCUS_AFTER_DESCENDANTS once the layout gains focus.
        setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        setFocusable(true);
        setFocusableInTouchMode(true);

        // Posted so it runs after inflation has added the children; only children that exist and
        // are focusable at that moment get the listener, so call registerChildFocusChangeListener
        // again after adding children.
        post(new Runnable() {
            @Override
            public void run() {
                registerChildFocusChangeListener();
            }
        });
    }

    /**
     * Uses this layout as the search root and starts from the focused direct child, so the result
     * can only be a descendant of this layout.
     */
    private View findNextFocus(int direction) {
        return FocusFinder.getInstance().findNextFocus(this, getFocusedChild(), direction);
    }

    public void setFocusChangeListener(OnChildFocusChangeListener listener) {
        focusChangeListener = listener;
    }

    public int getSelectPosition() {
        return mSelectedPosition;
    }

    /**
     * The index is only used when the next requestDefaultFocus finds both mSelectedView and
     * lastFocusView null, because those two take priority.
     */
    public void setSelectPosition(int index) {
        hasSetSelection = true;
        mSelectedPosition = index;
    }

    /**
     * The view is kept only if it is a direct child; otherwise requestDefaultFocus drops it and
     * falls back to an index.
     */
    public void setSelectView(View v) {
        hasSetSelection = true;
        mSelectedView = v;
    }

    /**
     * Clearing the index means the next request uses lastFocusView if it is set, and otherwise the
     * first focusable child.
     */
    public void resumeLastFocusView() {
        hasSetSelection = true;
        mSelectedPosition = -1;
    }

    public View getLastFocusView() {
        return lastFocusView;
    }


    @Override
    public View focusSearch(View focused, int direction) {
        // Moves focus between siblings inside this layout first; the normal search up the view
        // tree runs only when nothing lies in that direction here.
        View next = findNextFocus(direction);
        if (next == null) {
            return super.focusSearch(focused, direction);
        }
        return next;
    }

    public void registerChildFocusChangeListener() {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.isFocusable()) {
                child.setOnFocusChangeListener(onChildFocusChangeListener);
            }
        }
    }

    /**
     * Shared by all registered children; it runs on both gain and loss, so after focus leaves,
     * lastFocusView holds the child that just lost it.
     */
    private OnFocusChangeListener onChildFocusChangeListener = new OnFocusChangeListener() {
        @Override
        public void onFocusChange(final View v, boolean hasFocus) {
            lastFocusView = v;
            if (hasFocus) {
                for (int i = 0; i < getChildCount(); i++) {
                    if (v == getChildAt(i)) {
                        mSelectedPosition = i;
                        break;
                    }
                }
            } else {
                // The 6 ms delay lets focus settle on its new view before checking; if that view
                // is outside this layout, onFocusChanged(false) blocks descendants again.
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // 为了清除掉上一次焦点的残影
                        if (!hasFocus()) {
                            // 焦点已不在此ViewGroup内
                            onFocusChanged(false, FOCUS_DOWN, null);
                        }
                    }
                }, 6);
            }

            // Called on both gain and loss, after mSelectedPosition and lastFocusView are already
            // updated.
            if (focusChangeListener != null) {
                focusChangeListener.onChildFocusChange(v, hasFocus);
            }
        }
    };

    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        // Only acts when no child holds focus; the child actually gets focus later in a posted
        // runnable, so the false result says nothing about whether focus moved.
        if (getFocusedChild() == null) {
            requestDefaultFocus(direction);
        }
        return false;//return false,不让系统默认处理
    }


    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        // Changed before super runs so that, by the time the posted child request arrives,
        // descendants are allowed to take focus.
        setDescendantFocusability(gainFocus ? FOCUS_AFTER_DESCENDANTS : FOCUS_BLOCK_DESCENDANTS);
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
    }

    private void requestDefaultFocus(int direction) {
        View viewToFocus = null;

        // The flag is spent on one request; later requests reuse mSelectedPosition unless a setter
        // is called again.
        if (hasSetSelection) {
            hasSetSelection = false;

            if (mSelectedView != null)
                viewToFocus = mSelectedView;
            else if (lastFocusView != null)
                viewToFocus = lastFocusView;
            else if (mSelectedPosition >= 0)
                viewToFocus = getChildAt(mSelectedPosition);
        } else {
            // Example: children [label not focusable, button focusable] with index -1 give
            // mSelectedPosition 1, which the fallback below then uses.
            if (mSelectedPosition < 0) {
                for (int i = 0; i < getChildCount(); i++) {
                    if (getChildAt(i).isFocusable()) {
                        mSelectedPosition = i;
                        break;
                    }
                }
            }
        }

        // A candidate counts only if it is a direct child; its index becomes mSelectedPosition,
        // and any other view is discarded so the fallback applies.
        if (viewToFocus != null) {
            boolean included = false;
            for (int i = 0; i < getChildCount(); i++) {
                if (viewToFocus == getChildAt(i)) {
                    mSelectedPosition = i;
                    included = true;
                    break;
                }
            }
            if (!included) {
                viewToFocus = null;
            }
        }

        if (viewToFocus == null) {
            if (mSelectedPosition < 0) {
                for (int i = 0; i < getChildCount(); i++) {
                    if (getChildAt(i).isFocusable()) {
                        mSelectedPosition = i;
                        break;
                    }
                }
            }
            // getChildAt returns null for -1, so when no child is focusable, viewToFocus stays
            // null and the else branch runs.
            viewToFocus = getChildAt(mSelectedPosition);
        }

        if (viewToFocus != null) {
            final View focusView = viewToFocus;
            // The layout enters the focused state first so descendants are unblocked; the 10 ms
            // post gives that time to apply before the child asks for focus.
            if (!hasFocus()) {
                onFocusChanged(true, FOCUS_DOWN, null);
            }
            focusView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    focusView.requestFocus();
                }
            }, 10);
        } else {
            // 把残留的焦点去掉
            onFocusChanged(false, FOCUS_DOWN, null);
        }

    }
}
