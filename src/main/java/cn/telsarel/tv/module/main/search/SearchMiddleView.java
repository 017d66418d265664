/*
 * A middle search column that shows either history plus hot items or guess results, built by
 * SearchMiddleViewHolder. It turns focus on those items into search requests. Each fill or show
 * call has the holder rebuild the items, then registers child focus listeners again and sets the
 * selected position. The focused item's label decides whether the hot list, all results for the
 * guess key, or that label itself is requested. The view also reports its own focus changes, keeps
 * the last focused item highlighted, and can swallow DPAD_RIGHT.
 */
package cn.telsarel.tv.module.main.search;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import cn.telsarel.tv.bean.CardBean;
import cn.telsarel.tv.bean.SearchGlobalBean;
import cn.telsarel.tv.widget.focus.AutoFocusLinearLayout;
import cn.telsarel.tv.widget.focus.FocusListeners;

import java.util.List;

public class SearchMiddleView extends AutoFocusLinearLayout implements SearchMiddleViewHolder.HistoryItemClickListener,
        FocusListeners.FocusChangeListener {
    private SearchMiddleViewHolder viewHolder;
    private MiddleViewCallback callBack;
    private View lastFocusView;
    /**
     * Key from the latest fillGuss call, sent as the keyword when the "的全部结果" item gains focus.
     */
    private String gussKey;
    /**
     * When true, dispatchKeyEvent consumes right-arrow events so focus cannot move right out of
     * this column.
     */
    private boolean blockKeycodeRight;

    public void setCallBack(MiddleViewCallback callBack) {
        this.callBack = callBack;
    }

    public interface MiddleViewCallback {
        void onHistoryItemSelected(CardBean card);

        void onSearchRequested(@Nullable String content, @Nullable String keyword);

        void onHotListSelected();

        void onViewFocused();

        void onViewUnfocused();
    }

    public SearchMiddleView(Context context) {
        super(context);
        init();
    }

    public SearchMiddleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SearchMiddleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        viewHolder = new SearchMiddleViewHolder(this);
        viewHolder.setListener(this);
        // Registers this view as the FocusChangeListener, so item focus changes arrive in
        // onChildFocusChange.
        setFocusChangeListener(this);
    }

    public void fillHistoryAndHot(List<CardBean> historyList, List<String> hotList) {
        viewHolder.fillHistoryAndHot(historyList, hotList);
        // Called after the holder has changed the children, so the items now present report their
        // focus.
        registerChildFocusChangeListener();
        setSelectPosition(viewHolder.getSelectPosition());
    }

    public void addHistory(CardBean card) {
        // Listeners are registered again only when addHistory returns true.
        if (viewHolder.addHistory(card))
            registerChildFocusChangeListener();
    }

    public void showHistoryAndHot() {
        viewHolder.showHistoryAndHot();
        registerChildFocusChangeListener();
        setSelectPosition(viewHolder.getSelectPosition());
    }

    public void fillGuss(String key, List<SearchGlobalBean.GuessBean> guessBeans) {
        gussKey = key;
        viewHolder.fillGuess(key, guessBeans);
        registerChildFocusChangeListener();
        // The guess list always selects position 1 rather than asking the holder for a position,
        // as the history and hot views do.
        setSelectPosition(1);
    }

    @Override
    public void onChildFocusChange(View view, boolean hasFocus) {
        // Selection follows focus, and lastFocusView is updated on both gain and loss, so it holds
        // the item whose focus changed most recently.
        view.setSelected(hasFocus);
        lastFocusView = view;
        if (hasFocus) {
            if (callBack != null && view instanceof SearchMiddleItemView) {
                CharSequence content = ((SearchMiddleItemView) view).getTextView().getText();
                if (!TextUtils.isEmpty(content)) {
                    // Example: the label "全部热门" calls onHotListSelected, a label containing
                    // "的全部结果" calls onSearchRequested(null, gussKey), and a label such as "ABC"
                    // calls onSearchRequested("ABC", null); empty labels and non-item views
                    // trigger nothing.
                    if (TextUtils.equals("全部热门", content.toString())) {
                        callBack.onHotListSelected();
                    } else if (content.toString().contains("的全部结果")) {
                        callBack.onSearchRequested(null, gussKey);
                    } else {
                        callBack.onSearchRequested(content.toString(), null);
                    }
                }

            }
        }
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, @Nullable Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        if (gainFocus) {
            if (callBack != null) {
                callBack.onViewFocused();
            }
        } else {
            if (callBack != null) {
                callBack.onViewUnfocused();
            }
        }
        // keep the last focused item highlighted once focus leaves this view
        if (!gainFocus) {
            // Nothing is highlighted if no item has had focus yet.
            if (lastFocusView != null) {
                lastFocusView.setSelected(true);
            }
        }
    }

    @Override
    public void onHistoryItemClick(CardBean card) {
        if (callBack != null) {
            callBack.onHistoryItemSelected(card);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the key code is checked, so both the press and the release of the right arrow are
        // consumed while blocking is on.
        if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT && blockKeycodeRight) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    public void setBlockKeycodeRight(boolean blockKeycodeRight) {
        this.blockKeycodeRight = blockKeycodeRight;
    }
}
