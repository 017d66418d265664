/*
 * A focusable list item holding one TextView inflated from the item layout, whose text the middle
 * column reads when the item gains focus.
 */
package cn.telsarel.tv.module.main.search;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.telsarel.tv.R;
import cn.telsarel.tv.tools.ScreenUtils;

public class SearchMiddleItemView extends LinearLayout {
    private TextView textView;

    public SearchMiddleItemView(Context context) {
        super(context);
        init();
    }

    public SearchMiddleItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SearchMiddleItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Focusable in touch mode as well, so the item can take focus and report it in any input
        // mode.
        setFocusable(true);
        setFocusableInTouchMode(true);
        // Inflating with attachToRoot false returns the layout's root, which must be a TextView
        // for this cast; it is then added by hand.
        textView = (TextView) ScreenUtils.inflate(getContext(), R.layout.search_middle_list_item, this, false);
        addView(textView);
    }

    public void setText(CharSequence text) {
        textView.setText(text);
    }

    public TextView getTextView() {
        return textView;
    }

    /**
     * Only delegates to the base selection behaviour.
     */
    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
    }
}
