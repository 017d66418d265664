/*
 * Focusable, clickable card container that inflates card_list_item_base into itself and uses the
 * orange rounded selector as its background. Every setSelected call is reported to an optional
 * SelectionListener.
 */
package cn.telsarel.tv.module.common.card;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import cn.telsarel.tv.R;
import cn.telsarel.tv.tools.ScreenUtils;

public class CardView extends RelativeLayout {
    private SelectionListener callback;

    public CardView(Context context) {
        super(context);
        init();
    }

    public CardView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CardView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        ScreenUtils.inflate(getContext(), R.layout.card_list_item_base, this, true);
        setBackgroundResource(R.drawable.selector_orange_round);
        setFocusable(true);
        setFocusableInTouchMode(true);
        setClickable(true);
    }

    @Override
    public void setSelected(boolean selected) {
        // The super call runs first, so the selected state, and with it the selector background,
        // is already updated when the listener runs; with no listener set, only the state changes.
        super.setSelected(selected);
        if (callback != null) {
            callback.onSelectedChanged(selected);
        }
    }

    public void setCallback(SelectionListener callback) {
        this.callback = callback;
    }

    public interface SelectionListener {
        void onSelectedChanged(boolean selected);
    }
}
