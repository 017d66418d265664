/*
 * Binds channel items into rows that show a number, a title and a subtitle. Each row is marked
 * from three pieces of adapter state (the playing position, the hover position and the
 * keep-selected flag) plus the row's own focus. Callers set the positions directly by index or by
 * show id, and bindItem reads them to choose the activated and selected states and which animated
 * playing icon to show. None of the setters triggers a rebind, so new state reaches only rows
 * bound after it is set.
 */
package cn.telsarel.tv.player.cover.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.telsarel.tv.R;
import cn.telsarel.tv.bean.ChannelListBean;
import cn.telsarel.tv.module.common.CardListUtils;

import java.util.List;

public class FullListAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<ChannelListBean.ChannelListItemBean> channels;
    /**
     * -1 matches no row, so no playing icon shows until a playing item is set.
     */
    private int playingPosition = -1;
    /**
     * Starts at 0, so the first row is activated while unfocused until another hover is set.
     */
    private int hoverPosition = 0;
    /**
     * When true, every unfocused row that is not playing is activated, not only the hover row.
     */
    private boolean keepSelected;

    public FullListAdapter(Context context, List<ChannelListBean.ChannelListItemBean> channels){
        this.context = context;
        this.channels = channels;

    }

    @Override
    public int getItemCount() {
        return channels.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder viewHolder = (ItemViewHolder) holder;
        bindItem(viewHolder, position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an item's id changes if the list is reordered.
        return position;
    }

    public ItemViewHolder createItemHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.item_channel_full_list, parent, false));
    }

    public void bindItem(ItemViewHolder holder, int position) {
        holder.numberView.setText(channels.get(position).getShowId());//序号
        holder.titleView.setText(channels.get(position).getTitle());
        holder.subtitleView.setText(channels.get(position).getSubTitle());
        // Focus overrides stored state: a focused row is activated and never selected, whatever
        // the hover or keep-selected values are.
        if (holder.itemView.hasFocus()) {
            holder.itemView.setActivated(true);
            holder.itemView.setSelected(false);
            if (playingPosition != position) {
                holder.playingIcon.setVisibility(View.GONE);
            } else {
                holder.playingIcon.setVisibility(View.VISIBLE);//播放图标
                // The image is set before the cast so that getDrawable returns this animation,
                // which must be an AnimationDrawable or the cast fails.
                holder.playingIcon.setImageResource(R.drawable.playing_bai);//播放动画
                ((AnimationDrawable)holder.playingIcon.getDrawable()).start();
            }
        } else {
            if (playingPosition != position) {
                holder.playingIcon.setVisibility(View.GONE);
                // Example: playing 3, hover 5, keepSelected false gives unfocused row 5 activated,
                // row 3 selected with its icon running, and every other row neither.
                if (keepSelected || position == hoverPosition) {
                    holder.itemView.setActivated(true);
                } else {
                    holder.itemView.setActivated(false);
                }
                holder.itemView.setSelected(false);
            } else {
                // The unfocused playing row uses the selected state instead of activated, with a
                // different animation than the focused case.
                holder.itemView.setActivated(false);
                holder.itemView.setSelected(true);
                holder.playingIcon.setVisibility(View.VISIBLE);
                holder.playingIcon.setImageResource(R.drawable.playing_cheng);
                ((AnimationDrawable)holder.playingIcon.getDrawable()).start();
            }
        }
    }

    public void setHoverPosition(int hoverPosition) {
        this.hoverPosition = hoverPosition;
    }

    public void setKeepSelected(boolean keepSelected) {
        this.keepSelected = keepSelected;
    }

    public int getPlayingPosition() {
        return playingPosition;  //播放的哪一个
    }
    public void setPlayingByShowId(String showId) {
        // A null or empty id leaves the playing position unchanged; otherwise the CardListUtils
        // index is stored as returned.
        if (!TextUtils.isEmpty(showId)) {
            int index = CardListUtils.indexOfChannelListItem(channels, showId);
            //index是播放的哪一个showid
            playingPosition = index;
        }
    }

    public int getHoverPosition() {
        return hoverPosition;
    }

    public void setHoverByShowId(String showId) {
        // Same lookup as setPlayingByShowId, but it moves the hover position instead.
        if (!TextUtils.isEmpty(showId)) {
            int hoverIndex = CardListUtils.indexOfChannelListItem(channels, showId);
            hoverPosition = hoverIndex;
        }
    }

    //视频集选择栏的条目
    class ItemViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;//标题
        private TextView numberView;//序号
        private TextView subtitleView;
        private ImageView playingIcon;

        ItemViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            numberView = (TextView) itemView.findViewById(R.id.tv_no);
            subtitleView = (TextView) itemView.findViewById(R.id.tv_subtitle);
            playingIcon = (ImageView) itemView.findViewById(R.id.iv_playing);
        }
    }
}
