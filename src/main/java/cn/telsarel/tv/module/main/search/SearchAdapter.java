/*
 * Feeds search result cards into a grouped metro grid and supplies group title views to the title
 * item decoration. Every position reports view type 1, which builds a CardHolder over the card
 * list layout. Binding casts each item to CardBean, gives it to the holder and sets the size
 * fields on its layout params. The decoration-facing method a inflates a title row from group i's
 * title, or returns null when that group is missing.
 */
package cn.telsarel.tv.module.main.search;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.telsarel.tv.R;
import cn.telsarel.tv.bean.CardBean;
import cn.telsarel.tv.bean.CardListBean;
import cn.telsarel.tv.module.base.BaseMetroAdapter;
import cn.telsarel.tv.module.common.card.CardHolder;

import com.owen.tvrecyclerview.a_2;
import com.owen.tvrecyclerview.widget.MetroGridLayoutManager;
import com.owen.tvrecyclerview.widget.MetroTitleItemDecoration;

public final class SearchAdapter extends BaseMetroAdapter implements MetroTitleItemDecoration.a {

    @Override
    public void bindItem(ViewHolder holder, Object item, int position, int groupPosition) {
        // Each item must be a CardBean; any other item type throws ClassCastException.
        bindCard(holder, (CardBean) item, position, groupPosition);
    }

    public SearchAdapter(Context context) {
        super(context);
    }

    public void bindCard(ViewHolder holder, CardBean card, int position, int groupPosition) {
        a_2 wrapper = holder.getWrapper();
        View root = holder.itemView;
        // Assumes the item view carries MetroGridLayoutManager params; any other params type
        // throws ClassCastException.
        MetroGridLayoutManager.LayoutParams layoutParams = (MetroGridLayoutManager.LayoutParams) root.getLayoutParams();
        if (wrapper instanceof CardHolder) {
            ((CardHolder) wrapper).bindData(card);
            // Only CardHolder wrappers get a and b set, to 9 and 16; other wrappers keep their
            // params, but setLayoutParams still runs for them.
            layoutParams.a = 9;
            layoutParams.b = 16;
        }
        root.setLayoutParams(layoutParams);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        return createHolder(parent, viewType);
    }

    @Override
    public int getLayoutId(int viewType) {
        switch (viewType) {
            case 1:
                return R.layout.card_list_item;
        }
        // Any view type other than 1 yields -1, which is not a layout id.
        return -1;
    }

    @NonNull
    @Override
    public BaseMetroAdapter.ViewHolder createHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 1) {
            // Type 1 wraps a new CardHolder, passing 0 as its last argument, in the base
            // ViewHolder; other types fall back to the base adapter.
            return new ViewHolder(new CardHolder(context, parent, getLayoutId(viewType), 0));
        }

        return super.createHolder(parent, viewType);
    }

    @Override
    public int getItemViewType(int position) {
        // Every position is type 1, so createHolder's fallback is never chosen for this adapter's
        // own items.
        return 1;
    }

    @Override
    public View a(int i, RecyclerView recyclerView) {
        // The group is cast to CardListBean; a null group yields no title view at all.
        CardListBean item = (CardListBean) getGroup(i);

        if (item != null) {
            // Inflated against the list for its layout params but not attached, so the decoration
            // gets a detached view.
            View view = LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.search_right_list_title, recyclerView, false);
            TextView title = view.findViewById(R.id.title);
            title.setText(item.getTitle());
            return view;
        }
        return null;
    }
}
