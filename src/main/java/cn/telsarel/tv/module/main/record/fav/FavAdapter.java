/*
 * Adapts grouped favourite records to a Metro-style TV grid. Every position reports view type 1,
 * so onCreateViewHolder goes through onCreateViewHolder2 and builds a FavCardHolder inflated from
 * card_list_item. bindItem casts each item to FavBean and binds it, then sets its layout params.
 * The a method inflates a card_list_title header showing a group's title, or returns null when
 * there is no item or the title is empty.
 */
package cn.telsarel.tv.module.main.record.fav;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.telsarel.tv.R;
import cn.telsarel.tv.bean.FavBean;
import cn.telsarel.tv.bean.RecordConvertListBean;
import cn.telsarel.tv.module.base.BaseMetroAdapter;

import com.owen.tvrecyclerview.a_2;
import com.owen.tvrecyclerview.widget.MetroGridLayoutManager;
import com.owen.tvrecyclerview.widget.MetroTitleItemDecoration;

public final class FavAdapter extends BaseMetroAdapter implements MetroTitleItemDecoration.a {
    /**
     * Stays 0 here and is handed to every FavCardHolder this adapter creates.
     */
    private int mode = 0;
    private FavCardHolder.FavView favView;

    public FavAdapter(Context context, FavCardHolder.FavView favView) {
        super(context);
        this.favView = favView;
    }

    /**
     * A constant 1 means onCreateViewHolder2 takes its FavCardHolder branch for every item typed
     * by this adapter.
     */
    @Override
    public int getItemViewType(int position) {
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateViewHolder2(parent, viewType);
    }

    @Override
    public View a(int position, RecyclerView parentView) {
        // The item at this position is read as a whole group, not a single FavBean, so that its
        // title can be shown.
        RecordConvertListBean.ListBean<FavBean> group = (RecordConvertListBean.ListBean<FavBean>) getItem(position);
        if (group == null) {
            return null;
        }
        String title = group.getTitle();
        if (!TextUtils.isEmpty(title)) {
            View view = LayoutInflater.from(parentView.getContext()).inflate(R.layout.card_list_title, parentView, false);
            TextView textView = (TextView) view.findViewById(R.id.title);
            textView.setText(title);
            return view;
        } else {
            return null;
        }
    }

    public void bindFavItem(ViewHolder holder, final FavBean data, int position, int viewType) {
        a_2 h = holder.getItemHolder();

        View view = holder.itemView;
        // The cast requires the item view's params to come from MetroGridLayoutManager; any other
        // params type throws ClassCastException.
        MetroGridLayoutManager.LayoutParams params = (MetroGridLayoutManager.LayoutParams) view.getLayoutParams();
        params.g = viewType;
        if (h instanceof FavCardHolder) {
            ((FavCardHolder) h).bindData(data);
            // params.a and params.b are set only for FavCardHolder items; other holders keep
            // whatever values their params already had.
            params.a = 9;
            params.b = 16;
        }
        // Reassigning the params applies the edited fields to the view.
        view.setLayoutParams(params);
    }

    @Override
    public void bindItem(ViewHolder holder, Object data, int position, int viewType) {
        bindFavItem(holder, (FavBean)data, position, viewType);
    }

    @Override
    public ViewHolder onCreateViewHolder2(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            return new ViewHolder(new FavCardHolder(context, parent, getLayoutId(viewType), mode, favView));
        } else {
            return super.onCreateViewHolder2(parent, viewType);
        }
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.card_list_item;
    }

}
