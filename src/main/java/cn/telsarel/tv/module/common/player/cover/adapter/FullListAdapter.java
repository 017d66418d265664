/*
 * Feeds a RecyclerView with rows of channel entries, each showing a number, title and subtitle. It
 * styles every row from three pieces of state: whether the row's view holds focus, the playing
 * position, and the selected position or a keep-activated flag. Callers set that state by index or
 * by show id. No setter notifies the adapter, so the caller must trigger a re-bind for the change
 * to show.
 */
package cn.telsarel.tv.module.common.player.cover.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.telsarel.tv.R;
import cn.telsarel.tv.bean.ChannelListBean;
import cn.telsarel.tv.module.common.CardBeanHelper;

import java.util.List;

public class FullListAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<ChannelListBean.ChannelListItemBean> channels;
    /**
     * Position of the playing channel. It is -1 until set, which matches no row, so no playing
     * icon is shown.
     */
    private int playingIndex = -1;
    /**
     * Defaults to the first row, so row 0 is drawn activated before any selection is made, unless
     * keepActivated is set.
     */
    private int selectedIndex = 0;
    /**
     * When true, every unfocused row that is not playing is drawn activated, not only the row at
     * selectedIndex.
     */
    private boolean keepActivated;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createItemHolder is where onCreateViewHolder gets every holder
        // for this adapter.
        bindItemHolder((FullListViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    public FullListAdapter(Context context, List<ChannelListBean.ChannelListItemBean> channels) {
        this.context = context;
        this.channels = channels;
    }

    @NonNull
    public FullListViewHolder createItemHolder(@NonNull ViewGroup parent, int viewType) {
        return new FullListViewHolder(
                LayoutInflater.from(context).inflate(R.layout.item_channel_full_list, parent, false));
    }

    public void bindItemHolder(@NonNull FullListViewHolder holder, int position) {
        holder.numberView.setText(channels.get(position).getShowId());
        holder.titleView.setText(channels.get(position).getTitle());
        holder.subtitleView.setText(channels.get(position).getSubTitle());

        // Focus is read at bind time, so a row's look changes only when it is bound again after
        // focus moves. A focused row is always activated and never selected, whatever the indexes
        // say.
        if (holder.itemView.hasFocus()) {
            holder.itemView.setActivated(true);
            holder.itemView.setSelected(false);

            if (playingIndex == position) {
                holder.playingIcon.setVisibility(View.VISIBLE);
                // This resource must be an animation list, because the next line casts the
                // drawable to AnimationDrawable and starts it.
                holder.playingIcon.setImageResource(R.drawable.playing_bai);
                ((AnimationDrawable) holder.playingIcon.getDrawable()).start();
            } else {
                holder.playingIcon.setVisibility(View.GONE);
            }
        } else {
            // An unfocused playing row is marked selected rather than activated and shows the
            // other animated icon.
            if (playingIndex == position) {
                holder.itemView.setActivated(false);
                holder.itemView.setSelected(true);

                holder.playingIcon.setVisibility(View.VISIBLE);
                holder.playingIcon.setImageResource(R.drawable.playing_cheng);
                ((AnimationDrawable) holder.playingIcon.getDrawable()).start();
            } else {
                holder.playingIcon.setVisibility(View.GONE);
                if (keepActivated) {
                    holder.itemView.setActivated(true);
                    holder.itemView.setSelected(false);
                } else {
                    // Example: with playingIndex 3, selectedIndex 5 and keepActivated false,
                    // unfocused row 5 is activated, row 3 is selected with its icon, and row 4 is
                    // neither.
                    if (position == selectedIndex) {
                        holder.itemView.setActivated(true);
                        holder.itemView.setSelected(false);
                    } else {
                        holder.itemView.setActivated(false);
                        holder.itemView.setSelected(false);
                    }
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return channels.size();
    }

    public int getPlayingIndex() {
        return playingIndex;
    }

    public void setPlayingById(String showId) {
        // A null or empty id leaves the previous playing index in place. Otherwise the index
        // becomes whatever findItemIndex returns for that id.
        if (!TextUtils.isEmpty(showId)) {
            this.playingIndex = CardBeanHelper.findItemIndex(channels, showId);
        }
    }

    public void setKeepActivated(boolean keepActivated) {
        this.keepActivated = keepActivated;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public void setSelectedById(String showId) {
        if (!TextUtils.isEmpty(showId)) {
            this.selectedIndex = CardBeanHelper.findItemIndex(channels, showId);
        }
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an id does not stay with a channel if the list is reordered.
        return position;
    }

    class FullListViewHolder extends RecyclerView.ViewHolder {

        private TextView titleView;
        private TextView numberView;
        private TextView subtitleView;
        private ImageView playingIcon;

        FullListViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.tv_title);
            numberView = view.findViewById(R.id.tv_no);
            subtitleView = view.findViewById(R.id.tv_subtitle);
            playingIcon = view.findViewById(R.id.iv_playing);
        }

    }

}
