/*
 * RecyclerView adapter that shows ResolutionRatioBean items as menu buttons. onCreateViewHolder
 * wraps a new MenuButtonHolder built from getLayoutId, which returns item_menu_button whatever the
 * viewType. bindBean then passes each bean to that holder's bind method.
 */
package cn.telsarel.tv.module.common.player.view.menuview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.ViewGroup;

import cn.telsarel.krplayer.bean.ResolutionRatioBean;
import cn.telsarel.tv.R;
import cn.telsarel.tvrecyclerview.BaseAdapter;

public class MenuButtonAdapter extends BaseAdapter<ResolutionRatioBean, MenuButtonHolder> {

    private Context context;

    MenuButtonAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void bindBean(ViewHolder<MenuButtonHolder> holder, ResolutionRatioBean o, int position) {
        MenuButtonHolder addHolder = holder.getItemHolder();
        addHolder.bind(o);
    }

    @Override
    @NonNull
    public ViewHolder<MenuButtonHolder> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder<>(new MenuButtonHolder(context, parent, getLayoutId(viewType), 0));
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_menu_button;
    }

}
