/*
 * Binds channel beans into rows with a combined title line and a release-description line. Only
 * the row at the playing position is activated and shows a running playing animation. The playing
 * position is set directly or looked up by name, and it affects only rows bound afterwards, since
 * nothing here triggers a rebind.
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
import cn.telsarel.tv.bean.ChannelBean;
import cn.telsarel.tv.module.common.CardListUtils;

import java.util.List;

public class VideoListAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<ChannelBean> channels;
    /**
     * -1 matches no row, so every row starts inactive with its icon hidden.
     */
    private int playingPosition = -1;

    public VideoListAdapter(Context context, List<ChannelBean> channels) {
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
        VideoItemViewHolder viewHolder = (VideoItemViewHolder) holder;
        bindItem(viewHolder, position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they follow list order rather than the channel itself.
        return position;
    }

    public VideoItemViewHolder createItemHolder(ViewGroup parent, int viewType) {
        return new VideoItemViewHolder(LayoutInflater.from(context).inflate(R.layout.item_channel_video_list, parent, false));
    }

    public void bindItem(VideoItemViewHolder holder, int position) {
        String title = channels.get(position).getTitle();
        String subTitle = channels.get(position).getSubTitle();
        // Title and subtitle fill the two arguments of the channel_title string resource, so their
        // order and the surrounding text come from that resource.
        holder.titleView.setText(context.getString(R.string.channel_title, title, subTitle));
        holder.timeView.setText(channels.get(position).getEpisodesReleaseDec());
        if (playingPosition == position) {
            holder.itemView.setActivated(true);
            holder.playingIcon.setVisibility(View.VISIBLE);
            ((AnimationDrawable) holder.playingIcon.getDrawable()).start();
        } else {
            // Both branches set the activated state and the icon visibility, because recycled
            // holders keep whatever an earlier position left on them.
            holder.itemView.setActivated(false);
            holder.playingIcon.setVisibility(View.GONE);
        }
    }

    public void setPlayingPosition(int playingPosition) {
        this.playingPosition = playingPosition;
    }

    public int getPlayingPosition() {
        return playingPosition;
    }

    public void setPlayingByName(String name) {
        // A null or empty name leaves the playing position unchanged.
        if (!TextUtils.isEmpty(name)) {
            int index = CardListUtils.indexOfChannel(channels, name);
            playingPosition = index;
        }
    }

    class VideoItemViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;  //标题
        private TextView timeView;
        private ImageView playingIcon;  //播放动画

        VideoItemViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            timeView = (TextView) itemView.findViewById(R.id.tv_time);
            playingIcon = (ImageView) itemView.findViewById(R.id.iv_playing);
        }
    }
}
