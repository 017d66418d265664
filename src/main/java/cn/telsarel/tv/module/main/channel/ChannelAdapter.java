/*
 * Shows channel rows, each with a number and a title, and marks one row as selected with an
 * animated playing icon. setCarouselId turns a carousel id into a row index through
 * CardBeanHelper.getPosition, stores it in selectedPosition and rebinds every row. bindViewHolder
 * then compares each position with that index. The selected row's look depends on whether the row
 * has focus at bind time.
 */
package cn.telsarel.tv.module.main.channel;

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

public class ChannelAdapter extends RecyclerView.Adapter {

    private Context context;

    private List<ChannelListBean.ChannelListItemBean> items;

    /**
     * -1 matches no row index, so every row binds unselected until setCarouselId stores a
     * position.
     */
    private int selectedPosition = -1;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates ChannelViewHolder.
        bindViewHolder((ChannelViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createChannelViewHolder(parent, viewType);
    }

    ChannelAdapter(Context context, List<ChannelListBean.ChannelListItemBean> items) {
        this.context = context;
        this.items = items;
    }

    @NonNull
    public ChannelAdapter.ChannelViewHolder createChannelViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ChannelViewHolder(LayoutInflater.from(context).inflate(R.layout.item_channel_list,
                parent, false));
    }

    public void bindViewHolder(@NonNull ChannelAdapter.ChannelViewHolder holder, int position) {
        // Text is filled only when the list and the entry exist; the selection styling below runs
        // either way.
        if (items != null && items.get(position) != null) {
            holder.numberView.setText(items.get(position).getShowId());
            holder.titleView.setText(items.get(position).getTitle());
        }

        if (selectedPosition == position) {
            // A focused selected row gets activated false with playing_hei, and an unfocused one
            // gets activated true with playing_cheng; the fragment's updateItemState uses the same
            // pairs.
            if (holder.itemView.hasFocus()) {
                holder.itemView.setActivated(false);
                holder.playingIcon.setBackgroundResource(R.drawable.playing_hei);

            } else {
                holder.itemView.setActivated(true);
                holder.playingIcon.setBackgroundResource(R.drawable.playing_cheng);
            }
            holder.playingIcon.setVisibility(View.VISIBLE);
            ((AnimationDrawable) holder.playingIcon.getBackground()).start();

        } else {
            // Recycled holders may still carry the icon from another position, so unselected rows
            // reset both states.
            holder.itemView.setActivated(false);
            holder.playingIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class ChannelViewHolder extends RecyclerView.ViewHolder {
        private TextView numberView;
        private TextView titleView;
        private ImageView playingIcon;

        ChannelViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_title);
            playingIcon = itemView.findViewById(R.id.iv_playing);
            numberView = itemView.findViewById(R.id.tv_number);
        }
    }

    void setCarouselId(String carouselId) {
        // A null or empty id keeps the old selection but still triggers a full rebind.
        if (!TextUtils.isEmpty(carouselId)) {
            int pos = CardBeanHelper.getPosition(items, carouselId);
            selectedPosition = pos;
        }
        // A full rebind also clears the previously selected row, not just the new one.
        notifyDataSetChanged();
    }

    int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
