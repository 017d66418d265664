/*
 * A LinearLayout that listens to its own focus changes and sets its selected state to match, so
 * state_selected drawables on it and its children follow focus. setSelected is passed down to the
 * children.
 */
package cn.telsarel.widget.select;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class AutoSelectionLinearLayout extends LinearLayout implements View.OnFocusChangeListener {

    public AutoSelectionLinearLayout(Context context) {
        super(context);
        init();
    }

    public AutoSelectionLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AutoSelectionLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Uses the single OnFocusChangeListener slot, so a later setOnFocusChangeListener from
        // outside replaces this behaviour.
        setOnFocusChangeListener(this);
    }


    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        setSelected(hasFocus);
    }


}
