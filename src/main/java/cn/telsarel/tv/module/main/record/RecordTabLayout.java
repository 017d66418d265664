/*
 * A tab strip for RecordTabView children that keeps the chosen tab marked after focus leaves the
 * strip. When the layout loses focus, it marks the last focused child as selected, not activated
 * and bold. setDefaultSelectedChild applies the same marking to a child chosen by position.
 */
package cn.telsarel.tv.module.main.record;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import cn.telsarel.tv.R;
import cn.telsarel.tv.widget.focus.AutoFocusLinearLayout;

public class RecordTabLayout extends AutoFocusLinearLayout {

    public RecordTabLayout(Context context) {
        super(context);
    }

    public RecordTabLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RecordTabLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, @Nullable Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        View mLastFocusView = getLastFocusView();
        // On gaining focus, child state is left to each RecordTabView's own focus handling.
        if (gainFocus) {
            return;
        }
        // Only RecordTabView children get this marking; children of other types are left alone.
        if (mLastFocusView instanceof RecordTabView) {
            mLastFocusView.setSelected(true);
            mLastFocusView.setActivated(false);
            TextView textView = mLastFocusView.findViewById(R.id.text);
            if (textView != null) {
                textView.setTypeface(Typeface.DEFAULT_BOLD);
            }
        }
    }

    public void setDefaultSelectedChild(int position) {
        // Positions at or past the child count are ignored; a negative position gets null from
        // getChildAt and is skipped by the check below.
        if (position >= getChildCount()) {
            return;
        }
        View childAt = getChildAt(position);
        if (childAt != null) {
            childAt.setSelected(true);
            childAt.setActivated(false);
            TextView textView = childAt.findViewById(R.id.text);
            if (textView != null) {
                textView.setTypeface(Typeface.DEFAULT_BOLD);
            }
        }
    }

}
