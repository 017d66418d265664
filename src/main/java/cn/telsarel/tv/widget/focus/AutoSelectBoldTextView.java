/*
 * Text view whose typeface follows selection, bold while selected, and whose selection in turn
 * follows focus. Moving focus onto it bolds the text, and moving focus away restores the default
 * typeface.
 */
package cn.telsarel.tv.widget.focus;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class AutoSelectBoldTextView extends AppCompatTextView {
    public AutoSelectBoldTextView(Context context) {
        super(context);
    }

    public AutoSelectBoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoSelectBoldTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        checkState();
    }

    private void checkState() {
        if (!isSelected()) {
            setTypeface(Typeface.DEFAULT);
        } else {
            setTypeface(Typeface.DEFAULT_BOLD);
        }
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        // Routing focus through setSelected reuses the typeface switch. A selection set directly
        // by other code lasts only until the next focus change.
        setSelected(gainFocus);
    }
}
