/*
 * A RelativeLayout that, when asked for focus while no child holds it, chooses a direct child and
 * focuses it 10 ms later through a posted runnable, always returning false itself. When
 * hasSetSelection is false, the choice is mSelectedPosition, or else the first child that is both
 * focusable and VISIBLE. That index is then cached in mSelectedPosition and reused on later
 * requests. Unlike a layout that blocks descendants, this one never changes descendant
 * focusability; it only calls onFocusChanged to mark itself focused or unfocused.
 */
package cn.telsarel.tv.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class ChildFocusableRelativeLayout extends RelativeLayout {
    protected int mSelectedPosition = -1;

    protected View mSelectedView = null;

    private boolean hasSetSelection = false;

    private View lastFocusView;


    public ChildFocusableRelativeLayout(Context context) {
        super(context);
        init(context, null);
    }

    public ChildFocusableRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ChildFocusableRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }


    private void init(Context context, AttributeSet attrs) {
    }


    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        // Only an unfocused layout picks a child; the real focus change happens in the posted
        // runnable, not within this call.
        if (getFocusedChild() == null) {
            requestDefaultFocus(direction);
        }
        return false;//return false,不让系统默认处理
    }


    /**
     * Visible children are required here, so a hidden focusable child is skipped; for example,
     * [GONE button, visible button] selects index 1.
     */
    private void requestDefaultFocus(int direction) {
        View viewToFocus = null;

        if (hasSetSelection) {
            hasSetSelection = false;

            if (mSelectedView != null)
                viewToFocus = mSelectedView;
            else if (lastFocusView != null)
                viewToFocus = lastFocusView;
            else if (mSelectedPosition >= 0)
                viewToFocus = getChildAt(mSelectedPosition);
        } else {
            if (mSelectedPosition < 0) {
                for (int i = 0; i < getChildCount(); i++) {
                    View view = getChildAt(i);
                    if (view.isFocusable() && view.getVisibility() == VISIBLE) {
                        mSelectedPosition = i;
                        break;
                    }
                }
            }
        }

        // The candidate must be a direct child; its index is stored, and any other view is dropped
        // in favour of the index fallback.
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
                    View view = getChildAt(i);
                    if (view.isFocusable() && view.getVisibility() == VISIBLE) {
                        mSelectedPosition = i;
                        break;
                    }
                }
            }
            // With no focusable visible child the index stays -1, getChildAt returns null, and the
            // else branch below clears the focused state.
            viewToFocus = getChildAt(mSelectedPosition);

        }

        if (viewToFocus != null) {
            final View focusView = viewToFocus;
            // Mark the layout focused first; the 10 ms delay lets the child request follow that
            // state change.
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
