/*
 * Sets the title typeface to bold when exactly one of the selected and activated flags is set, and
 * to the default typeface when both or neither are set. Each flag setter re-applies the rule after
 * the flag changes.
 */
package cn.telsarel.tv.module.main.information.view;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 可设置默认和加粗的标题TV
 */
public class InformationItemTitleTextView extends TextView {

    public InformationItemTitleTextView(Context context) {
        super(context);
    }

    public InformationItemTitleTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public InformationItemTitleTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // The rule reads both flags, so it is re-checked after either one changes.
        checkState();
    }

    @Override
    public void setActivated(boolean activated) {
        super.setActivated(activated);
        checkState();
    }

    private void checkState() {
        // This is an exclusive or: selected and activated together gives the default typeface, and
        // selected alone gives bold.
        if ((isSelected() && !isActivated()) || (!isSelected() && isActivated())) {
            setTypeface(Typeface.DEFAULT_BOLD);
        } else {
            setTypeface(Typeface.DEFAULT);
        }
    }
}
