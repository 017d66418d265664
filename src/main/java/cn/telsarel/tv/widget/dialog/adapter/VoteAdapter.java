/*
 * Shows VoteInfoBean.OptionsBean entries as vote rows with one selection shared by the whole list.
 * updateSelection stores that flag and position and rebinds every row, passing each row its own
 * position alongside them.
 */
package cn.telsarel.tv.widget.dialog.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import cn.telsarel.tv.R;
import cn.telsarel.tv.bean.VoteInfoBean;

import com.owen.tvrecyclerview.BaseAdapter;

public class VoteAdapter extends BaseAdapter<VoteInfoBean.OptionsBean> {

    /**
     * Both fields start as false and 0 and are passed unchanged to every bind.
     */
    private boolean selected;
    private int selectedPosition;

    @Override
    public void a(final ViewHolder holder, VoteInfoBean.OptionsBean optionsBean, int position) {
        VoteItemHolder voteItemHolder = (VoteItemHolder) holder.a();
        voteItemHolder.bind(optionsBean, position, selected, selectedPosition);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return a(parent, viewType);
    }

    public VoteAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder a(@NonNull ViewGroup parent, int viewType) {
        final ViewHolder holder = new ViewHolder(new VoteItemHolder(a, parent,
                a(viewType), 0));
        return holder;
    }

    public void updateSelection(int position, boolean selected) {
        this.selected = selected;
        selectedPosition = position;
        // Every row is rebound, not just the old and new choice: updateSelection(2, true) on five
        // items rebinds rows 0 to 4, and each is given (2, true).
        this.notifyItemRangeChanged(0, getItemCount());
    }

    @Override
    public int a(int viewType) {
        return R.layout.item_vote_button;
    }
}
