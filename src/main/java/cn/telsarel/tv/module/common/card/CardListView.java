/*
 * Vertical layout that shows one titled row of cards. fill inflates layout_video_list into this
 * view, sets the title from a CardListBean and puts a CardListAdapter on the inner TvRecyclerView.
 * Item events from that list go to the caller's CardItemListener, with the clicked CardBean looked
 * up in the adapter. Focus changes of the list go to the given OnFocusChangeListener.
 */
package cn.telsarel.tv.module.common.card;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.telsarel.tv.R;
import cn.telsarel.tv.bean.CardBean;
import cn.telsarel.tv.bean.CardListBean;
import cn.telsarel.tv.tools.ScreenUtils;

import com.owen.tvrecyclerview.widget.TvRecyclerView;

public class CardListView extends LinearLayout {
    public CardListView(Context context) {
        super(context);
        init();
    }

    public CardListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CardListView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(LinearLayout.VERTICAL);
    }

    /**
     * Both listeners may be null; the item callbacks check the listener before use, and the focus
     * listener is simply set as given.
     */
    public void fill(CardListBean listBean, CardItemListener listener, View.OnFocusChangeListener focusChangeListener) {
        ScreenUtils.inflate(getContext(), R.layout.layout_video_list, this);
        TextView title = (TextView) findViewById(R.id.title);
        TvRecyclerView tvRecyclerView = (TvRecyclerView) findViewById(R.id.card_group_tvrecyclerView);
        title.setText(listBean.getTitle());
        CardListAdapter adapter = new CardListAdapter(getContext());
        // The adapter is filled with the whole bean before it is attached to the list.
        adapter.a(listBean);
        tvRecyclerView.setSpacingWithMargins(10, 40);
        tvRecyclerView.setAdapter(adapter);
        tvRecyclerView.setOnItemListener(new com.owen.tvrecyclerview.widget.b() {
            @Override
            public void a(TvRecyclerView parent, View itemView, int position) {
                if (listener != null) {
                    listener.onItemSelected(parent, itemView, position);
                }
            }

            @Override
            public void b(TvRecyclerView parent, View itemView, int position) {
                if (listener != null) {
                    // The CardBean comes from adapter.b at the clicked position and is handed to
                    // onItemClick together with the row view.
                    CardBean item = adapter.b(position);
                    listener.onItemClick(parent, itemView, position, item);

                }
            }
        });
        tvRecyclerView.setOnFocusChangeListener(focusChangeListener);
    }

    /**
     * Receiver for item events of the card list; only onItemClick also gets the CardBean of the
     * row.
     */
    public interface CardItemListener {
        void onItemSelected(TvRecyclerView parent, View itemView, int position);

        void onItemClick(TvRecyclerView parent, View itemView, int position, CardBean item);
    }
}
