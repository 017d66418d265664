/*
 * Adapts CardBean items for a tvrecyclerview BaseAdapter list. It inflates item_menu_video for
 * every view type and wraps each MenuVideoItemHolder in a BaseAdapter.ViewHolder. Binding hands
 * each card, its position, the stored category name and the card style to the item holder.
 */
package cn.telsarel.tv.module.common.player.view.menuview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import cn.telsarel.tv.R;
import cn.telsarel.tv.bean.CardBean;

import com.owen.tvrecyclerview.BaseAdapter;

public class MenuVideoListAdapter extends BaseAdapter {

    /**
     * Read on each bind, so setCategoryName affects only rows bound after it is called.
     */
    private String categoryName;
    private int cardStyle;

    @Override
    public void a(BaseAdapter.ViewHolder holder, Object item, int position) {
        // Items are cast to CardBean, so the list must hold only CardBean objects.
        bindCardHolder(holder, (CardBean) item, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return a(parent, viewType);
    }

    public MenuVideoListAdapter(Context context) {
        super(context);
    }

    @Override
    public int a(int viewType) {
        return R.layout.item_menu_video;
    }

    public void bindCardHolder(BaseAdapter.ViewHolder holder, CardBean cardBean, int position) {
        ((MenuVideoItemHolder) holder.a()).bind(cardBean, position, categoryName, cardStyle);
    }

    @NonNull
    @Override
    public BaseAdapter.ViewHolder a(@NonNull ViewGroup parent, int viewType) {
        return new BaseAdapter.ViewHolder(new MenuVideoItemHolder(a, parent, a(viewType), 0));
    }

    void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }
}
