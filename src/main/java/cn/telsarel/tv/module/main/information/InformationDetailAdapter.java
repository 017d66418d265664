/*
 * Lists the detail items of an information entry and marks the one being played. selectedItem is
 * turned into an index by equality in refreshSelectedPosition. Each bind and each selection
 * callback runs updateItemState, which uses that index to set the selected and activated flags,
 * indent the title and start or clear the playing animation. The fragment sends it row callbacks
 * from its TvRecyclerView and changes the played item through setSelectedItem, which redraws the
 * list only when the index moves.
 */
package cn.telsarel.tv.module.main.information;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.telsarel.tv.R;
import cn.telsarel.tv.bean.InformationDetailBean;
import cn.telsarel.image.ImageLoader;

import com.facebook.drawee.view.SimpleDraweeView;
import cn.telsarel.tvrecyclerview.widget.TvRecyclerView;

import java.util.List;

public class InformationDetailAdapter extends RecyclerView.Adapter<InformationDetailAdapter.DetailViewHolder> {

    private Context context;
    private List<InformationDetailBean.ItemBean> items;
    private InformationDetailBean.ItemBean selectedItem;
    /**
     * -1 means no row has matched yet. When a new selectedItem is not in items, it keeps its last
     * value.
     */
    private int selectedPosition = -1;

    InformationDetailAdapter(Context context, List<InformationDetailBean.ItemBean> items, InformationDetailBean.ItemBean selectedItem) {
        this.context = context;
        this.items = items;
        this.selectedItem = selectedItem;
        // Item ids are plain positions (see getItemId). The flag is set here because RecyclerView
        // rejects a change to it once the adapter has an observer.
        setHasStableIds(true);
        refreshSelectedPosition();
    }

    @NonNull
    @Override
    public DetailViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DetailViewHolder(LayoutInflater.from(context).inflate(R.layout.information_list_detail_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final DetailViewHolder holder, int position) {
        // updateTitle, called inside updateItemState, overwrites this text and adds the selection
        // indent.
        holder.titleView.setText(items.get(position).getTitle());
        ImageLoader.loadInto(holder.imageView, items.get(position).getImgUrl());
        updateItemState(holder.itemView, holder.playingIcon, holder.titleView, position);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public InformationDetailBean.ItemBean getItem(int position) {
        // Returns null instead of throwing when the list is missing or the position is out of
        // range, for example -1.
        return items != null && position >= 0 && items.size() > position ? items.get(position) : null;
    }

    void setSelectedItem(InformationDetailBean.ItemBean selectedItem) {
        this.selectedItem = selectedItem;

        // A full redraw is used because both the old row and the new row change their look.
        if (refreshSelectedPosition()) {
            notifyDataSetChanged();
        }
    }

    /**
     * Takes the first equal item whose index differs from the current one. Example: with items [A,
     * B, A], selectedPosition 0 and A selected, index 0 is skipped, index 2 is chosen and true is
     * returned. A match only at the current index, no match at all, or a null item returns false.
     */
    private boolean refreshSelectedPosition() {
        if (selectedItem == null) return false;
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                if (selectedItem.equals(items.get(i)) && i != selectedPosition) {
                    selectedPosition = i;
                    return true;
                }
            }
        }
        return false;
    }


    private int getSelectedPosition() {
        return selectedPosition;
    }

    private void updatePlayingIcon(final ImageView playingIcon, final int position) {
        if (playingIcon == null) return;
        if (position == selectedPosition) {
            playingIcon.setImageResource(R.drawable.selector_information_list_detail_playing);
            // The start is posted so it runs after the current pass. getCurrent() then yields the
            // child the selector shows for the row's state, and only a frame animation is started.
            playingIcon.post(new Runnable() {
                @Override
                public void run() {
                    if (playingIcon.getDrawable() != null) {
                        Drawable drawable = playingIcon.getDrawable().getCurrent();
                        if (drawable instanceof AnimationDrawable) {
                            ((AnimationDrawable) drawable).start();
                        }
                    }
                }
            });
        } else {
            // A running frame animation is stopped before its drawable is dropped from the icon.
            if (playingIcon.getDrawable() != null) {
                Drawable drawable = playingIcon.getDrawable().getCurrent();
                if (drawable instanceof AnimationDrawable) {
                    ((AnimationDrawable) drawable).stop();
                }
            }
            playingIcon.setImageDrawable(null);
        }
    }

    private void updateTitle(TextView titleView, int position) {
        if (titleView == null || position < 0 || items == null || position >= items.size()) return;

        String title = items.get(position).getTitle();
        if (title == null) title = "";
        if (position == selectedPosition) {
            // The selected title is indented by five spaces, and the playing icon appears only on
            // this same row.
            titleView.setText("     " + title);
        } else {
            titleView.setText(title);
        }
    }

    private void updateItemState(View itemView, ImageView playingIcon, TextView titleView, int position) {
        // The selected index is always activated and never selected. Any other row is selected
        // only while its item view holds focus; for example, a focused row that is not playing
        // gets selected=true and activated=false.
        if (!itemView.hasFocus()) {
            if (position == getSelectedPosition()) {
                itemView.setSelected(false);
                itemView.setActivated(true);
            } else {
                itemView.setSelected(false);
                itemView.setActivated(false);
            }
        } else {
            if (position == getSelectedPosition()) {
                itemView.setSelected(false);
                itemView.setActivated(true);
            } else {
                itemView.setSelected(true);
                itemView.setActivated(false);
            }
        }
        updateTitle(titleView, position);
        updatePlayingIcon(playingIcon, position);
    }

    public void onItemSelected(TvRecyclerView rv, View itemView, int position) {
        // The views are looked up by id because these callbacks receive only the item view, not
        // its holder.
        updateItemState(itemView, findPlayingIcon(itemView), findTitleView(itemView), position);
    }

    public void onItemDeselected(TvRecyclerView rv, View itemView, int position) {
        updateItemState(itemView, findPlayingIcon(itemView), findTitleView(itemView), position);
    }

    private ImageView findPlayingIcon(View itemView) {
        return itemView == null ? null : (ImageView) itemView.findViewById(R.id.information_list_detail_playing);
    }

    private TextView findTitleView(View itemView) {
        return itemView == null ? null : (TextView) itemView.findViewById(R.id.information_list_item_detail_title);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as stable ids, so an item keeps its id only while the order of the list
        // is unchanged.
        return position;
    }

    class DetailViewHolder extends RecyclerView.ViewHolder {

        private TextView titleView;
        private SimpleDraweeView imageView;
        private ImageView playingIcon;

        DetailViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.information_list_item_detail_title);
            imageView = (SimpleDraweeView) itemView.findViewById(R.id.information_list_item_detail_img);
            playingIcon = (ImageView) itemView.findViewById(R.id.information_list_detail_playing);
        }
    }
}
