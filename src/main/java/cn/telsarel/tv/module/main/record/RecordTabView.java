/*
 * A single tab whose look follows focus: it is selected and bold while focused, plain otherwise,
 * and activated whenever its parent holds focus. RecordTabLayout reads these same flags and marks
 * the last focused tab selected and bold again once focus leaves the strip.
 */
package cn.telsarel.tv.module.main.record;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.telsarel.tv.R;

public class RecordTabView extends LinearLayout {

    public RecordTabView(Context context) {
        super(context);
        init();
    }

    public RecordTabView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RecordTabView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, @Nullable Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        // Without a ViewGroup parent there is no parent focus to read, so the state is left
        // untouched.
        if (!(getParent() instanceof ViewGroup)) {
            return;
        }
        setSelected(gainFocus);
        // 父布局有焦点时, 子View显示激活状态
        setActivated(((ViewGroup) getParent()).hasFocus());
        TextView textView = findViewById(R.id.text);
        if (textView != null) {
            // Bold marks the focused tab only; RecordTabLayout may make the last tab bold again
            // after the strip loses focus.
            if (gainFocus) {
                textView.setTypeface(Typeface.DEFAULT_BOLD);
            } else {
                textView.setTypeface(Typeface.DEFAULT);
            }
        }
    }

    private void init() {
    }
}
