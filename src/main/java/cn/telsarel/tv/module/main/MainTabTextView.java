/*
 * Tab label that switches to the default bold typeface while selected and back to the default
 * typeface otherwise.
 */
package cn.telsarel.tv.module.main;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class MainTabTextView extends AppCompatTextView {
    public MainTabTextView(Context context) {
        super(context);
    }

    public MainTabTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MainTabTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        checkState();
    }

    /**
     * Reads the state back through isSelected after super.setSelected has stored it, so the
     * typeface matches the selection set by each call.
     */
    private void checkState() {
        if (isSelected()) {
            setTypeface(Typeface.DEFAULT_BOLD);
        } else {
            setTypeface(Typeface.DEFAULT);
        }
    }
}
