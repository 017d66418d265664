/*
 * Shows a list of information items, each with a title and an animated playing indicator on at
 * most one row. The playing row is held as an index in playingPosition. setPlayingId sets it by
 * matching an item id and then redraws the whole list. Binding, clicks and selection all go
 * through updatePlayingIcon, which starts the indicator's animation on the playing row and stops
 * and clears it on every other row.
 */
package cn.telsarel.tv.module.main.information;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.telsarel.tv.R;
import cn.telsarel.tv.bean.InformationListBean;

import cn.telsarel.tvrecyclerview.widget.TvRecyclerView;

import java.util.List;

public class InformationListAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<InformationListBean.ItemBean> items;
    /**
     * -1 matches no position, so no row shows the indicator until setPlayingId finds a matching
     * id.
     */
    private int playingPosition = -1;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createItemViewHolder makes every holder and there is only one
        // view type.
        bindViewHolder((ItemViewHolder) holder, position);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {

        private TextView titleView;
        private ImageView iconView;

        ItemViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.information_list_item_title);
            iconView = itemView.findViewById(R.id.information_list_item_icon);
        }
    }

    InformationListAdapter(Context context, List<InformationListBean.ItemBean> items) {
        this.context = context;
        this.items = items;
        // Ids are declared stable, but getItemId returns the position, so an id follows the index
        // rather than the item at it.
        setHasStableIds(true);
    }

    @NonNull
    public ItemViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.information_list_item, parent, false));
    }

    public void bindViewHolder(@NonNull ItemViewHolder holder, int position) {
        holder.titleView.setText(items.get(position).getTitle());
        updatePlayingIcon(holder.iconView, position);
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return items == null ? 0 : items.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public InformationListBean.ItemBean getItem(int position) {
        // Returns null for a null list or an out-of-range position, for example position 5 in a
        // list of 5 items.
        if (items != null && (position >= 0 && items.size() > position)) {
            return items.get(position);
        }
        return null;
    }

    void setPlayingId(String playingId) {
        // An empty id or a missing list leaves the current playing position unchanged.
        if (TextUtils.isEmpty(playingId) || items == null) {
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            if (TextUtils.equals(playingId, items.get(i).getId())) {
                // The first matching index wins. The list is redrawn only when that index moves,
                // and an id that matches nothing keeps the old position.
                if (i != playingPosition) {
                    this.playingPosition = i;
                    // A full refresh lets the old row drop its icon and the new row gain it in one
                    // pass.
                    notifyDataSetChanged();
                }
                return;
            }
        }
    }

    // Shows and animates the playing indicator only on the currently playing item
    private void updatePlayingIcon(ImageView iconView, int position) {
        if (iconView == null) {
            return;
        }
        if (position == playingPosition) {
            iconView.setImageResource(R.drawable.selector_information_list_item_playing);
            // The start runs later from the view's queue, so it re-reads the drawable, which may
            // have been cleared by then.
            iconView.post(new Runnable() {
                @Override
                public void run() {
                    if (iconView.getDrawable() == null) {
                        return;
                    }
                    // getCurrent returns the selector's drawable for the view's present state, and
                    // only that drawable is started if it animates.
                    Drawable drawable = iconView.getDrawable().getCurrent();
                    if (drawable instanceof AnimationDrawable) {
                        ((AnimationDrawable) drawable).start();
                    }
                }
            });
        } else {
            // A running animation is stopped before the image is cleared, so a recycled view does
            // not keep animating.
            if (iconView.getDrawable() != null) {
                Drawable drawable = iconView.getDrawable().getCurrent();
                if (drawable instanceof AnimationDrawable) {
                    ((AnimationDrawable) drawable).stop();
                }
            }
            iconView.setImageDrawable(null);
        }
    }

    /**
     * Re-applies the icon for this row alone, so the selector's state-dependent drawable is
     * restarted after a click or focus change.
     */
    public void onItemClick(TvRecyclerView parent, View itemView, int position) {
        updatePlayingIcon(getIconView(itemView), position);
    }

    public void onItemSelected(TvRecyclerView parent, View itemView, int position) {
        updatePlayingIcon(getIconView(itemView), position);
    }

    private ImageView getIconView(View itemView) {
        return itemView == null ? null : itemView.findViewById(R.id.information_list_item_icon);
    }
}
