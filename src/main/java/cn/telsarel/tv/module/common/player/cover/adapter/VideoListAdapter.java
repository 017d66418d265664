/*
 * Feeds a RecyclerView with rows of ChannelBean entries, each with a formatted title and a release
 * description. The one row at playingIndex is marked activated and shows a running animated icon.
 * The playing row can be set directly by position or looked up by show id. Neither setter re-binds
 * rows, so the caller must notify the adapter afterwards.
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
import cn.telsarel.tv.bean.ChannelBean;
import cn.telsarel.tv.module.common.CardBeanHelper;

import java.util.List;

public class VideoListAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<ChannelBean> channels;

    /**
     * A value of -1 matches no position, so no row is shown as playing until a setter is called.
     */
    private int playingIndex = -1;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItemHolder((VideoListViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    public VideoListAdapter(Context context, List<ChannelBean> channels) {
        this.context = context;
        this.channels = channels;
    }

    @NonNull
    public VideoListViewHolder createItemHolder(@NonNull ViewGroup parent, int viewType) {
        return new VideoListViewHolder(
                LayoutInflater.from(context).inflate(R.layout.item_channel_video_list, parent, false));
    }

    public void bindItemHolder(@NonNull VideoListViewHolder holder, int position) {
        String title = channels.get(position).getTitle();
        String subTitle = channels.get(position).getSubTitle();
        // The title and subtitle are both passed to the channel_title format resource, which
        // decides how they are combined.
        holder.titleView.setText(context.getString(R.string.channel_title, title, subTitle));
        holder.timeView.setText(channels.get(position).getEpisodesReleaseDec());

        // Both branches set the activated state and the icon visibility, so a recycled holder
        // never keeps the previous row's playing look.
        if (playingIndex == position) {
            holder.itemView.setActivated(true);
            // The drawable on iv_playing in the layout must be an AnimationDrawable, or the cast
            // below fails on the playing row.
            holder.playingIcon.setVisibility(View.VISIBLE);
            ((AnimationDrawable) holder.playingIcon.getDrawable()).start();
        } else {
            holder.itemView.setActivated(false);
            holder.playingIcon.setVisibility(View.GONE);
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
        // Null or empty ids are ignored, which keeps the earlier index.
        if (!TextUtils.isEmpty(showId)) {
            this.playingIndex = CardBeanHelper.findChannelIndex(channels, showId);
        }
    }

    public void setPlayingIndex(int index) {
        this.playingIndex = index;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class VideoListViewHolder extends RecyclerView.ViewHolder {

        private TextView titleView;
        private TextView timeView;
        private ImageView playingIcon;

        VideoListViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.tv_title);
            timeView = view.findViewById(R.id.tv_time);
            playingIcon = view.findViewById(R.id.iv_playing);
        }

    }

}
