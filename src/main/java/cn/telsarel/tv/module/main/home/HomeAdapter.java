/*
 * Adapts the home screen's grouped HomeDataBean items into a metro-grid TvRecyclerView with four
 * item kinds: a watch-history header, a carousel header, small list cards and big cards.
 * getItemViewType passes each item's own type through, onCreateViewHolder and getLayoutId map that
 * type to a wrapper and a layout, and bindHolder fills the wrapper and writes per-kind values into
 * the item's grid layout params. The bound carousel and history holders, and the big card whose
 * preview is running, are kept in fields. That lets focus callbacks and the fragment's lifecycle
 * calls (pause, resume, result refresh) reach them later. Group title views are built by a.
 */
package cn.telsarel.tv.module.main.home;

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
import cn.telsarel.tv.bean.HistoryBean;
import cn.telsarel.tv.bean.HomeDataBean;
import cn.telsarel.tv.bean.HomeListDataBean;
import cn.telsarel.tv.bean.HomeTopCarouselBean;
import cn.telsarel.tv.module.base.BaseMetroAdapter;
import cn.telsarel.tv.module.common.card.BigCard;
import cn.telsarel.tv.module.common.card.listener.CardListener;
import cn.telsarel.tv.module.main.home.holder.HomeCarouselHolder;
import cn.telsarel.tv.module.main.home.holder.HomeCardListHolder;
import cn.telsarel.tv.module.main.home.holder.HomeHistoryHolder;
import cn.telsarel.tv.module.main.home.header.listener.HeaderListener;
import cn.telsarel.tv.module.main.home.header.view.HeaderCarouselView;
import cn.telsarel.tv.module.main.home.header.view.HeaderChildFocusableView;

import com.owen.tvrecyclerview.widget.MetroGridLayoutManager;
import com.owen.tvrecyclerview.widget.MetroTitleItemDecoration;
import com.owen.tvrecyclerview.widget.TvRecyclerView;

import java.util.List;

public final class HomeAdapter extends BaseMetroAdapter<HomeDataBean> implements MetroTitleItemDecoration.a {

    /**
     * View-type constants equal the type values carried by HomeDataBean, because getItemViewType
     * returns item.getType() unchanged; HomeFragment compares against the same literal numbers 1,
     * 2, 4 and 5, so changing one here means changing those too.
     */
    private static final int LAYOUT_HEADER_HISTORY = 1;
    private static final int LAYOUT_HEADER_CAROUSEL = 2;
    private static final int LAYOUT_CARD_LIST = 4;
    private static final int LAYOUT_CARD_BIG = 5;

    private HeaderListener headerListener;
    private CardListener cardListener;

    /**
     * Last carousel and history holders bound; bindHolder overwrites them on each bind and they
     * stay null until the first such bind, which is why every use below is null-checked.
     */
    private HomeCarouselHolder carouselHolder;
    private HomeHistoryHolder historyHolder;

    /**
     * Big card whose preview was started; clearFocusedCard stops it and nulls the field before any
     * other card starts, so this adapter starts at most one preview at a time.
     */
    private BigCard focusedCard;

    public HomeAdapter(Context context, HeaderListener headerListener, CardListener cardListener) {
        super(context);
        this.headerListener = headerListener;
        this.cardListener = cardListener;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void bindHolder(ViewHolder holder, HomeDataBean item, int position, int layoutId) {
        // The wrapper inside the generic ViewHolder picks the branch, and the item's data is cast
        // to whatever that wrapper expects, so data of another type than its holder expects fails
        // with ClassCastException here.
        com.owen.tvrecyclerview.a_2 content = holder.getWrapper();

        View itemView = holder.itemView;

        MetroGridLayoutManager.LayoutParams params = (MetroGridLayoutManager.LayoutParams) itemView.getLayoutParams();
        // The layout id is written for every item, while the other two fields are set only for the
        // four known wrappers: history 18 and 16, carousel 18 and 48, list card 9 and 16, big card
        // 18 and 32.
        params.c = layoutId;

        if (content instanceof HomeHistoryHolder) {
            List<HistoryBean> datum = (List<HistoryBean>) item.getData();
            historyHolder = (HomeHistoryHolder)content;
            historyHolder.bind(datum);

            params.a = 18;
            params.b = 16;
        } else if (content instanceof HomeCarouselHolder) {
            HomeTopCarouselBean datum = (HomeTopCarouselBean) item.getData();
            carouselHolder = (HomeCarouselHolder)content;
            carouselHolder.bind(datum, headerListener, cardListener, position);

            params.a = 18;
            params.b = 48;
        } else if (content instanceof HomeCardListHolder) {
            CardBean datum = (CardBean) item.getData();
            HomeCardListHolder holder1 = (HomeCardListHolder)content;
            holder1.bind(datum);

            params.a = 9;
            params.b = 16;
        } else if (content instanceof BigCard) {
            CardBean datum = (CardBean) item.getData();
            BigCard holder1 = (BigCard)content;
            holder1.bind(datum, position, cardListener);

            params.a = 18;
            params.b = 32;
        }

        // Setting the edited params back on the view makes it request a new layout with them.
        itemView.setLayoutParams(params);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each known type gets its own wrapper built with the layout from getLayoutId; only the
        // history header receives the header listener at creation, the big card and carousel get
        // theirs at bind time. Unknown types, including -1 for a missing item, go to the base
        // adapter.
        if (viewType == LAYOUT_HEADER_HISTORY) {
            com.owen.tvrecyclerview.a_2 content = new HomeHistoryHolder(context, parent, getLayoutId(viewType), 0, headerListener);
            return new ViewHolder(content);
        } else if (viewType == LAYOUT_HEADER_CAROUSEL) {
            com.owen.tvrecyclerview.a_2 content = new HomeCarouselHolder(context, parent, getLayoutId(viewType), 0);
            return new ViewHolder(content);
        } else if (viewType == LAYOUT_CARD_LIST) {
            com.owen.tvrecyclerview.a_2 content = new HomeCardListHolder(context, parent, getLayoutId(viewType), 0);
            return new ViewHolder(content);
        } else if (viewType == LAYOUT_CARD_BIG) {
            com.owen.tvrecyclerview.a_2 content = new BigCard(context, parent, getLayoutId(viewType), 0);
            return new ViewHolder(content);
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public int getItemViewType(int position) {
        // A null item yields -1, which matches no constant, so onCreateViewHolder and getLayoutId
        // both treat it as unknown.
        HomeDataBean item = getItem(position);
        return item == null ? -1 : item.getType();
    }

    @Override
    public int getLayoutId(int type) {
        if (type == LAYOUT_HEADER_HISTORY) {
            return R.layout.home_header_history;
        } else if (type == LAYOUT_HEADER_CAROUSEL) {
            return R.layout.home_header_carousel;
        } else if (type == LAYOUT_CARD_LIST) {
            return R.layout.card_list_item_home;
        } else if (type == LAYOUT_CARD_BIG) {
            return R.layout.card_list_item_big;
        }
        return -1;
    }

    @Override
    public View a(int position, RecyclerView parent) {
        // Returns a title view for the group getGroup gives for this position: null when that
        // group's title is null or empty, otherwise an inflated title row whose icon is shown only
        // for the icon ids hot and wonderful and is GONE for any other id.
        HomeListDataBean homeListDataBean = (HomeListDataBean) getGroup(position);
        if (!TextUtils.isEmpty(homeListDataBean.getTitle())) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_list_title, parent, false);
            TextView title = (TextView) view.findViewById(R.id.title);
            title.setText(homeListDataBean.getTitle());

            ImageView icon = (ImageView) view.findViewById(R.id.icon);
            if (TextUtils.equals(homeListDataBean.getIconId(), "hot")) {
                icon.setImageResource(R.mipmap.ic_category_hot_nor);
                icon.setVisibility(View.VISIBLE);
            } else if (TextUtils.equals(homeListDataBean.getIconId(), "wonderful")) {
                icon.setImageResource(R.mipmap.ic_category_wonderful_nor);
                icon.setVisibility(View.VISIBLE);
            } else {
                icon.setVisibility(View.GONE);
            }
            return view;
        }
        return null;
    }

    public void onItemSelected(TvRecyclerView parent, View itemView, int position) {
        int type = getItemViewType(position);
    }

    public void onItemFocused(TvRecyclerView parent, View itemView, int position) {
        // Focus on the carousel view itself or on a focusable child inside a header is ignored,
        // leaving carousel and preview state unchanged.
        if (itemView instanceof HeaderCarouselView) {
            return;
        }
        if (itemView instanceof HeaderChildFocusableView) {
            return;
        }
        int type = getItemViewType(position);
        // Headers stop any preview and activate the carousel; big cards deactivate the carousel,
        // stop the old preview, then record and start this card; every other type deactivates the
        // carousel and stops the preview.
        if (type == LAYOUT_HEADER_CAROUSEL || type == LAYOUT_HEADER_HISTORY) {
            clearFocusedCard();

            if (carouselHolder != null) {
                carouselHolder.activate();
            }
        } else if (type == LAYOUT_CARD_BIG) {
            if (carouselHolder != null) {
                carouselHolder.deactivate();
            }
            clearFocusedCard();

            // If the RecyclerView's holder for this view is not this adapter's ViewHolder or wraps
            // something other than a BigCard, no preview starts and focusedCard stays null.
            RecyclerView.ViewHolder viewHolder = parent.getChildViewHolder(itemView);
            if (viewHolder instanceof ViewHolder) {
                ViewHolder holder = (ViewHolder) viewHolder;
                if (holder.getWrapper() instanceof BigCard) {
                    BigCard card = (BigCard) holder.getWrapper();
                    focusedCard = card;
                    card.startPreview();
                }
            }
        } else {
            if (carouselHolder != null) {
                carouselHolder.deactivate();
            }
            clearFocusedCard();
        }
    }

    public void onFocusChanged(View view, boolean hasFocus) {

    }

    /**
     * The carousel is paused even when recyclerView is null; then each big card in the visible
     * focusable range is paused, and positions without a bound holder give null and fail the
     * instanceof check. The resume and refresh methods below walk the same range the same way.
     */
    public void pauseVisibleCards(TvRecyclerView recyclerView) {
        if (carouselHolder != null) {
            carouselHolder.pause();
        }

        if (recyclerView == null) {
            return;
        }
        int first = recyclerView.getFirstVisibleAndFocusablePosition();
        int last = recyclerView.getLastVisibleAndFocusablePosition();
        for (int i = first; i <= last; i++) {
            RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(i);
            if (viewHolder instanceof ViewHolder) {
                ViewHolder holder = (ViewHolder) viewHolder;
                if (holder.getWrapper() instanceof BigCard) {
                    BigCard card = (BigCard) holder.getWrapper();
                    card.pause();
                }
            }
        }
    }

    /**
     * Counterpart of pauseVisibleCards, called from the fragment's onResume.
     */
    public void resumeVisibleCards(TvRecyclerView recyclerView) {
        if (carouselHolder != null) {
            carouselHolder.resume();
        }

        if (recyclerView == null) {
            return;
        }
        int first = recyclerView.getFirstVisibleAndFocusablePosition();
        int last = recyclerView.getLastVisibleAndFocusablePosition();
        for (int i = first; i <= last; i++) {
            RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(i);
            if (viewHolder instanceof ViewHolder) {
                ViewHolder holder = (ViewHolder) viewHolder;
                if (holder.getWrapper() instanceof BigCard) {
                    BigCard card = (BigCard) holder.getWrapper();
                    card.resume();
                }
            }
        }
    }

    /**
     * Passes the request code of a returning screen to the carousel and to each visible big card.
     */
    public void refreshVisibleCards(TvRecyclerView recyclerView, int requestCode) {
        if (carouselHolder != null) {
            carouselHolder.onResult(requestCode);
        }

        if (recyclerView == null) {
            return;
        }
        int first = recyclerView.getFirstVisibleAndFocusablePosition();
        int last = recyclerView.getLastVisibleAndFocusablePosition();
        for (int i = first; i <= last; i++) {
            RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(i);
            if (viewHolder instanceof ViewHolder) {
                ViewHolder holder = (ViewHolder) viewHolder;
                if (holder.getWrapper() instanceof BigCard) {
                    BigCard card = (BigCard) holder.getWrapper();
                    card.onResult(requestCode);
                }
            }
        }
    }

    /**
     * Calls activate on the carousel; the fragment schedules this after new data arrives and after
     * a consumed back press.
     */
    public void stopCarousel() {
        if (carouselHolder != null) {
            carouselHolder.activate();
        }
    }

    /**
     * True only when a history header has been bound and contains the child; the fragment uses it
     * to size the header's focus scale.
     */
    public boolean isHeaderFocused(View child) {
        if (historyHolder != null) {
            return historyHolder.contains(child);
        }
        return false;
    }

    /**
     * Same check against the carousel holder; the fragment uses it to set the focus duration to
     * zero.
     */
    public boolean isCarouselFocused(View child) {
        if (carouselHolder != null) {
            return carouselHolder.contains(child);
        }
        return false;
    }

    /**
     * Does nothing when no preview is recorded, so callers invoke it unconditionally before
     * changing focus state.
     */
    public void clearFocusedCard() {
        if (focusedCard != null) {
            focusedCard.stopPreview();
            focusedCard = null;
        }
    }
}
