/*
 * Adapter on a TvRecyclerView BaseAdapter that inflates item_menu_video into a
 * MenuVideoViewHolder, wraps it in a BaseAdapter.ViewHolder, and lets that holder bind each card
 * along with the selection key and index.
 */
package cn.telsarel.tv.player.view.menuview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import cn.telsarel.tv.R;
import cn.telsarel.tv.bean.CardBean;

import com.owen.tvrecyclerview.BaseAdapter;

public class MenuVideoListAdapter extends BaseAdapter {
    private int selectedIndex;
    private String selectedKey;

    public MenuVideoListAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Creation goes through c so that the layout chosen by d is used.
        return c(parent, viewType);
    }

    public void bindCard(BaseAdapter.ViewHolder holder, CardBean bean, int position) {
        // The cast relies on c placing a MenuVideoViewHolder inside every wrapper.
        MenuVideoViewHolder menuViewHolder = (MenuVideoViewHolder) holder.z();
        menuViewHolder.bind(bean, position, selectedKey, selectedIndex);
    }

    void setSelectedKey(String selectedKey) {
        this.selectedKey = selectedKey;
    }

    @Override
    public void a(BaseAdapter.ViewHolder holder, Object item, int position) {
        // Items must be CardBean instances or this cast fails.
        bindCard(holder, (CardBean) item, position);
    }

    @Override
    public int d(int viewType) {
        return R.layout.item_menu_video;
    }

    @Override
    public BaseAdapter.ViewHolder c(ViewGroup parent, int viewType) {
        return new BaseAdapter.ViewHolder(new MenuVideoViewHolder(a, parent, d(viewType), 0));
    }
}
