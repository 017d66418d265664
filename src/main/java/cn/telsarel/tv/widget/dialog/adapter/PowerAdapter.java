/*
 * Binds PowerInfoBean.ItemsBean entries to RecyclerView rows through BaseAdapter. a(parent,
 * viewType) wraps a PowerItemHolder inflated from the fixed layout returned by a(int), and on bind
 * that holder is unwrapped and given the row's item.
 */
package cn.telsarel.tv.widget.dialog.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import cn.telsarel.tv.R;
import cn.telsarel.tv.bean.PowerInfoBean;

import com.owen.tvrecyclerview.BaseAdapter;

public class PowerAdapter extends BaseAdapter<PowerInfoBean.ItemsBean> {


    @Override
    public void a(final ViewHolder holder, PowerInfoBean.ItemsBean data, int position) {
        // The cast relies on a(parent, viewType) below always wrapping a PowerItemHolder.
        PowerItemHolder powerItemHolder = (PowerItemHolder) holder.a();
        powerItemHolder.bind(data);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return a(parent, viewType);
    }

    public PowerAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder a(@NonNull ViewGroup parent, int viewType) {
        final ViewHolder holder = new ViewHolder(new PowerItemHolder(a, parent,
                a(viewType), 0));
        return holder;
    }

    @Override
    public int a(int viewType) {
        return R.layout.item_vote_photo;
    }

    public void refresh() {
        // Rebinds every current row with its item; an empty list gives an empty range.
        this.notifyItemRangeChanged(0, getItemCount());
    }

}
