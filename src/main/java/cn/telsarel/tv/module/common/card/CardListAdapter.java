/*
 * Adapter for a TvRecyclerView of CardBean items in which every row is a CardHolder built on the
 * card_list_item layout and filled through CardHolder.bind. Layout ids come from a(int), which
 * returns the same layout for every view type.
 */
package cn.telsarel.tv.module.common.card;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.ViewGroup;

import cn.telsarel.tv.R;
import cn.telsarel.tv.bean.CardBean;

import com.owen.tvrecyclerview.BaseAdapter;

public class CardListAdapter extends BaseAdapter<CardBean> {

    public CardListAdapter(Context context) {
        super(context);
    }

    @Override
    public void a(ViewHolder holder, CardBean data, int position) {
        // The holder's wrapped object is cast back to the CardHolder that a(ViewGroup, int) stored
        // in it, so the two methods must stay in step.
        CardHolder cardHolder = (CardHolder) holder.a();
        cardHolder.bind(data);
    }

    @NonNull
    @Override
    public ViewHolder a(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(new CardHolder(a, parent, a(viewType), 0));
    }

    @Override
    public int a(int viewType) {
        return R.layout.card_list_item;
    }
}
