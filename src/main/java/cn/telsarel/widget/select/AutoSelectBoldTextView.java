/*
 * Text view that shows bold text while selected and the default typeface otherwise, with selection
 * left to callers because focus changes are not tied to it.
 */
package cn.telsarel.widget.select;

import android.content.Context;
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
        // Uses the argument directly; super.setSelected has already stored the same value.
        if (selected) {
            setTypeface(Typeface.DEFAULT_BOLD);
        } else {
            setTypeface(Typeface.DEFAULT);
        }
    }
}
