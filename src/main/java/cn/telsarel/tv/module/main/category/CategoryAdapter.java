/*
 * Adapts grouped card data to a Metro grid list that has two item kinds, big cards and regular
 * cards, and supplies a title header view for each group to the title decoration. Binding sets the
 * item's grid layout params from its card kind and group. The adapter also tracks the one big card
 * that is playing: focus changes start and release it. Three visible-range methods forward a
 * request result, resume or pause to each big card currently on screen.
 */
package cn.telsarel.tv.module.main.category;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.telsarel.tv.R;
import cn.telsarel.tv.bean.CardBean;
import cn.telsarel.tv.bean.CardListBean;
import cn.telsarel.tv.module.base.BaseMetroAdapter;
import cn.telsarel.tv.module.common.card.BigCard;
import cn.telsarel.tv.module.common.card.CardHolder;
import cn.telsarel.tv.module.common.card.listener.CardListener;

import com.owen.tvrecyclerview.widget.MetroGridLayoutManager;
import com.owen.tvrecyclerview.widget.MetroTitleItemDecoration;
import com.owen.tvrecyclerview.widget.TvRecyclerView;

public final class CategoryAdapter extends
    BaseMetroAdapter<CardBean, CardListBean> implements MetroTitleItemDecoration.a
{
    /**
     * The big card that is currently playing. It is set only in onItemFocused and cleared only by
     * releasePlayingCard, so at most one card plays at a time.
     */
    private BigCard playingCard;
    private CardListener cardListener;


    public CategoryAdapter(Context context, String key, CardListener listener)
    {
        super(context);
        this.cardListener = listener;
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        // Delegates to createItemHolder so that the mapping from view type to holder lives in one
        // place.
        return createItemHolder(parent, viewType);
    }

    @Override public void bindItem(ViewHolder holder, CardBean cardBean,
        int position, int groupPosition)
    {
        com.owen.tvrecyclerview.a_2 wrapper = holder.getWrapper();
        View itemView = holder.itemView;

        MetroGridLayoutManager.LayoutParams params =
            (MetroGridLayoutManager.LayoutParams) itemView.getLayoutParams();
        // params.c takes the group position. A big card sets params.a and params.b to 18 and 32, a
        // regular card to 9 and 16, and any other wrapper leaves them unchanged.
        params.c = groupPosition;

        if (wrapper instanceof BigCard)
        {
            ((BigCard) wrapper).bind(cardBean, position, cardListener);
            params.a = 18;
            params.b = 32;
        }
        else if (wrapper instanceof CardHolder)
        {
            ((CardHolder) wrapper).bind(cardBean);

            params.a = 9;
            params.b = 16;
        }

        // Setting the params back on the view requests a new layout with the changed values.
        itemView.setLayoutParams(params);
    }

    @Override public int getItemViewType(int position)
    {
        CardBean bean = getItem(position);
        // Type 2 means a big card; every other item, including a null one, is type 1.
        return (bean != null && bean.isBigCard()) ? 2 : 1;
    }

    @Override public int getLayoutId(int viewType)
    {
        if (viewType == 1)
        {
            return R.layout.card_list_item;
        }
        else if (viewType == 2)
        {
            return R.layout.card_list_item_big;
        }

        // Any other type yields -1. createItemHolder calls this method only for types 1 and 2.
        return -1;
    }

    @Override
    @NonNull
    public ViewHolder createItemHolder(@NonNull ViewGroup parent, int viewType)
    {
        if (viewType == 1)
        {
            return new ViewHolder(
                new CardHolder(context, parent, getLayoutId(viewType), 0));
        }
        else if (viewType == 2)
        {
            return new ViewHolder(
                new BigCard(context, parent, getLayoutId(viewType), 0));
        }

        // Types other than 1 and 2 fall back to the base adapter's holder creation.
        return super.createItemHolder(parent, viewType);
    }

    /**
     * Builds the header for a group. It returns null when the group is missing or its title is
     * empty, so that group shows no title; otherwise it returns a newly inflated title layout.
     */
    @Override public View a(int groupPosition, RecyclerView parent)
    {
        CardListBean group = getGroup(groupPosition);
        if (group == null)
        {
            return null;
        }

        String title = group.getTitle();
        if (!TextUtils.isEmpty(title))
        {
            View titleView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_list_title, parent, false);
            TextView titleText = titleView.findViewById(R.id.title);
            titleText.setText(title);

            ImageView icon = titleView.findViewById(R.id.icon);
            // The icon shows only for the ids "hot" and "wonderful". Any other id, null included,
            // hides the icon and frees its space.
            if (TextUtils.equals(group.getIconId(), "hot"))
            {
                icon.setImageResource(R.mipmap.ic_category_hot_nor);
                icon.setVisibility(View.VISIBLE);
            }
            else if (TextUtils.equals(group.getIconId(), "wonderful"))
            {
                icon.setImageResource(R.mipmap.ic_category_wonderful_nor);
                icon.setVisibility(View.VISIBLE);
            }
            else
            {
                icon.setVisibility(View.GONE);
            }

            return titleView;
        }

        return null;
    }

    public void onItemFocused(TvRecyclerView parent, View child, int position)
    {
        // Focusing a different big card releases the old one before the new one plays. Refocusing
        // the card already playing leaves it running. If a type-2 position has no BigCard wrapper,
        // the current playback is left untouched.
        if (this.getItemViewType(position) == 2)
        {
            RecyclerView.ViewHolder childViewHolder =
                parent.getChildViewHolder(child);
            if (childViewHolder instanceof ViewHolder)
            {
                ViewHolder holder = (ViewHolder) childViewHolder;
                if (holder.getWrapper() instanceof BigCard && playingCard
                    != holder.getWrapper())
                {
                    releasePlayingCard();
                    playingCard = (BigCard) holder.getWrapper();
                    playingCard.play();
                }
            }
        }
        else
        {
            // Focus on a regular card stops playback entirely.
            releasePlayingCard();
        }
    }

    public void releasePlayingCard()
    {
        if (playingCard != null)
        {
            playingCard.release();
            // The field is cleared after release so that a repeated call does nothing and the next
            // focused big card is not compared against a released one.
            playingCard = null;
        }
    }

    public void dispatchVisibleCardEvent(TvRecyclerView mRecyclerView, int requestCode)
    {
        if (mRecyclerView != null)
        {
            // Walks the visible, focusable adapter positions inclusively; for example, first 3 and
            // last 6 visit 3, 4, 5 and 6. A position without a bound holder returns null, fails
            // the instanceof check and is skipped. Each big card found receives requestCode.
            int currentOffset = mRecyclerView.getFirstVisibleAndFocusablePosition();
            int end = mRecyclerView.getLastVisibleAndFocusablePosition();
            while (currentOffset <= end)
            {
                RecyclerView.ViewHolder viewHolder =
                    mRecyclerView.findViewHolderForAdapterPosition(currentOffset);
                if (viewHolder instanceof ViewHolder)
                {
                    ViewHolder vh = (ViewHolder) viewHolder;
                    if (vh.getWrapper() instanceof BigCard)
                    {
                        ((BigCard) vh.getWrapper()).onRequestResult(requestCode);
                    }
                }
                currentOffset++;
            }
        }
    }

    public void startVisibleCards(TvRecyclerView mRecyclerView)
    {
        if (mRecyclerView != null)
        {
            // Uses the same walk as dispatchVisibleCardEvent but resumes each visible big card.
            // playingCard is not changed.
            int currentOffset = mRecyclerView.getFirstVisibleAndFocusablePosition();
            int end = mRecyclerView.getLastVisibleAndFocusablePosition();
            while (currentOffset <= end)
            {
                RecyclerView.ViewHolder viewHolder =
                    mRecyclerView.findViewHolderForAdapterPosition(currentOffset);
                if (viewHolder instanceof ViewHolder)
                {
                    ViewHolder vh = (ViewHolder) viewHolder;
                    if (vh.getWrapper() instanceof BigCard)
                    {
                        ((BigCard) vh.getWrapper()).resume();
                    }
                }
                currentOffset++;
            }
        }
    }

    public void stopVisibleCards(TvRecyclerView mRecyclerView)
    {
        if (mRecyclerView != null)
        {
            // Pauses each visible big card. playingCard keeps its reference, so focusing that same
            // card again does not call play.
            int currentOffset = mRecyclerView.getFirstVisibleAndFocusablePosition();
            int end = mRecyclerView.getLastVisibleAndFocusablePosition();
            while (currentOffset <= end)
            {
                RecyclerView.ViewHolder viewHolder =
                    mRecyclerView.findViewHolderForAdapterPosition(currentOffset);
                if (viewHolder instanceof ViewHolder)
                {
                    ViewHolder vh = (ViewHolder) viewHolder;
                    if (vh.getWrapper() instanceof BigCard)
                    {
                        ((BigCard) vh.getWrapper()).pause();
                    }
                }
                currentOffset++;
            }
        }
    }
}
