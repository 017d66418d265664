/*
 * A LinearLayout that mirrors its own focus into its selected state by registering itself as its
 * focus-change listener, so gaining focus sets selected and losing focus clears it.
 */
package cn.telsarel.tv.widget.focus;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 自动切换select状态
 */
public class AutoSelectionLinearLayout extends LinearLayout implements View.OnFocusChangeListener {
    public AutoSelectionLinearLayout(Context context) {
        super(context);
        init();
    }

    public AutoSelectionLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AutoSelectionLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Replacing this listener with another setOnFocusChangeListener call would stop the
        // selected state from following focus.
        setOnFocusChangeListener(this);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        setSelected(hasFocus);
    }
}
