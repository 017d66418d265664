/*
 * A keyboard panel that builds the search text. Six key rows are filled with A to Z and 0 to 9,
 * and together with the delete container they report back to this view. The typed text is kept in
 * a TextView and reported to a SearchLeftCallback. Key clicks append a character and delete
 * removes the last one. Whenever the text becomes empty, through delete or clear, onSearchCleared
 * is reported instead of onKeyChanged.
 */
package cn.telsarel.tv.module.main.search;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.telsarel.tv.R;
import cn.telsarel.tv.tools.ScreenUtils;

public class SearchLeftView extends LinearLayout implements SearchLeftDeleteContainer.Callback, SearchLeftKeyInputContainer.KeyClickListener {

    private TextView mSearchKeyTextView;
    private LinearLayout mSearchLeftContainer;
    private SearchLeftKeyInputContainer mSearchLeftInputContainer1;
    private SearchLeftKeyInputContainer mSearchLeftInputContainer2;
    private SearchLeftKeyInputContainer mSearchLeftInputContainer3;
    private SearchLeftKeyInputContainer mSearchLeftInputContainer4;
    private SearchLeftKeyInputContainer mSearchLeftInputContainer5;
    private SearchLeftKeyInputContainer mSearchLeftInputContainer6;
    private SearchLeftDeleteContainer mSearchLeftDeleteContainer;
    /**
     * Optional listener: when it is null, the text still changes but nothing is reported.
     */
    private SearchLeftCallback callback;

    public SearchLeftCallback getCallback() {
        return callback;
    }

    public void setCallback(SearchLeftCallback callback) {
        this.callback = callback;
    }

    public SearchLeftView(Context context) {
        super(context);
        init();
    }

    public SearchLeftView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SearchLeftView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    /**
     * Focuses the first child of the top row, the row labelled A to F.
     */
    public void requestDefaultFocus() {
        mSearchLeftInputContainer1.getChildAt(0).requestFocus();
    }

    private void init() {
        // Sets vertical orientation so the inflated rows stack top to bottom.
        setOrientation(VERTICAL);
        ScreenUtils.inflate(getContext(), R.layout.search_left, this, true);
        mSearchKeyTextView = findViewById(R.id.search_key);
        mSearchLeftContainer = findViewById(R.id.search_left_container);
        mSearchLeftInputContainer1 = findViewById(R.id.search_left_input_container1);
        mSearchLeftInputContainer2 = findViewById(R.id.search_left_input_container2);
        mSearchLeftInputContainer3 = findViewById(R.id.search_left_input_container3);
        mSearchLeftInputContainer4 = findViewById(R.id.search_left_input_container4);
        mSearchLeftInputContainer5 = findViewById(R.id.search_left_input_container5);
        mSearchLeftInputContainer6 = findViewById(R.id.search_left_input_container6);
        mSearchLeftDeleteContainer = findViewById(R.id.search_left_delete_container);
        // Thirty-six keys in all; rows five and six together hold the digits 1 to 9 and then 0.
        mSearchLeftInputContainer1.fill("A", "B", "C", "D", "E", "F");
        mSearchLeftInputContainer2.fill("G", "H", "I", "J", "K", "L");
        mSearchLeftInputContainer3.fill("M", "N", "O", "P", "Q", "R");
        mSearchLeftInputContainer4.fill("S", "T", "U", "V", "W", "X");
        mSearchLeftInputContainer5.fill("Y", "Z", "1", "2", "3", "4");
        mSearchLeftInputContainer6.fill("5", "6", "7", "8", "9", "0");
        // This view receives every key click and every delete or clear, so all edits go through
        // its handlers below.
        mSearchLeftInputContainer1.setCallback(this);
        mSearchLeftInputContainer2.setCallback(this);
        mSearchLeftInputContainer3.setCallback(this);
        mSearchLeftInputContainer4.setCallback(this);
        mSearchLeftInputContainer5.setCallback(this);
        mSearchLeftInputContainer6.setCallback(this);
        mSearchLeftDeleteContainer.setCallback(this);
    }

    @Override
    public void onKeyClick(String key) {
        // Example: the text is "AB" and "C" is clicked, so the text becomes "ABC" and
        // onKeyChanged("ABC") fires with the full text, not just the key.
        mSearchKeyTextView.append(key);
        if (callback != null) callback.onKeyChanged(mSearchKeyTextView.getText().toString());
    }

    @Override
    public void onClearClick() {
        // onSearchCleared is reported even if the text was already empty.
        mSearchKeyTextView.setText(null);
        if (callback != null) callback.onSearchCleared();
    }

    @Override
    public void onDeleteClick() {
        String current = mSearchKeyTextView.getText().toString();
        // With empty text, delete does nothing and no callback fires.
        if (TextUtils.isEmpty(current)) return;
        String next = null;
        // Example: "A" reports onSearchCleared and leaves next null, which empties the view; "ABC"
        // reports onKeyChanged("AB").
        if (current.length() == 1) {
            if (callback != null) callback.onSearchCleared();
        } else {
            next = current.substring(0, current.length() - 1);
            if (callback != null) callback.onKeyChanged(next);
        }
        // The text is updated after the callback, so during the callback the TextView still holds
        // the old text.
        mSearchKeyTextView.setText(next);
    }

    public interface SearchLeftCallback {
        void onSearchCleared();

        void onKeyChanged(String searchKey);
    }
}
