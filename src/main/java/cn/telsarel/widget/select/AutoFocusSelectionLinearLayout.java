package cn.telsarel.widget.select;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import cn.telsarel.widget.focus.AutoFocusLinearLayout;

/**
 * Focus-memory layout whose selected state follows the focus of its children: selected while one
 * of them holds focus.
 */
public class AutoFocusSelectionLinearLayout extends AutoFocusLinearLayout {

    public AutoFocusSelectionLinearLayout(Context context) {
        this(context, null);
    }

    public AutoFocusSelectionLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoFocusSelectionLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setChildFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                setSelected(hasFocus);
            }
        });
    }
}
