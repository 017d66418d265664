package cn.telsarel.tv.module.main.category;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import cn.telsarel.krplayer.play.PlayerManager;
import cn.telsarel.net.exception.ResponseThrowable;
import cn.telsarel.tv.R;
import cn.telsarel.tv.bean.AllVideoBean;
import cn.telsarel.tv.bean.CardBean;
import cn.telsarel.tv.bean.CardDetailBean;
import cn.telsarel.tv.bean.CardListBean;
import cn.telsarel.tv.module.base.BaseFragment;
import cn.telsarel.tv.module.base.BaseMetroAdapter;
import cn.telsarel.tv.module.common.CardBeanHelper;
import cn.telsarel.tv.module.common.card.BigCard;
import cn.telsarel.tv.module.common.card.listener.CardCallback;
import cn.telsarel.tv.module.common.card.listener.CardListener;
import cn.telsarel.tv.module.common.statistic.StatisticManager;
import cn.telsarel.tv.module.main.MainFragment;
import cn.telsarel.tv.tools.ListFocusUtils;

import com.owen.tvrecyclerview.widget.MetroGridLayoutManager;
import com.owen.tvrecyclerview.widget.MetroTitleItemDecoration;
import com.owen.tvrecyclerview.widget.TvRecyclerView;

import java.util.List;

public final class CategoryFragment extends BaseFragment
    implements CardListener, MainFragment.Refreshable, CategoryView
{
    @BindView(R.id.tv_recyclerview) TvRecyclerView mRecyclerView;

    private CategoryAdapter adapter;

    private MainFragment.ShowNavigator navigator;
    private String uiCode;
    private String categoryId;

    /**
     * The bundle keys must match the ones read in handleArguments.
     */
    public static CategoryFragment newInstance(String categoryId, String uiCode)
    {
        CategoryFragment fragment = new CategoryFragment();
        Bundle bundle = new Bundle();
        bundle.putString("categoryID", categoryId);
        bundle.putString("uiCode", uiCode);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override protected Object getLayout()
    {
        return R.layout.fragment_category;
    }

    @Override protected CategoryPresenter createPresenter()
    {
        return new CategoryPresenter();
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState, @NonNull View view)
    {
        initAdapter();
        setupListeners();

        // categoryId is already set here by handleArguments. An empty id sends no request.
        if (!TextUtils.isEmpty(categoryId))
        {
            applyParams(new String[]{categoryId});
        }
    }

    @Override protected void handleArguments(@NonNull Bundle arguments)
    {
        categoryId = arguments.getString("categoryID");
        this.uiCode = arguments.getString("uiCode");
    }

    /**
     * Consumes back only while the list can still scroll up. At the top it returns false so the
     * caller handles back.
     */
    @Override public boolean handleBackPressed()
    {
        if (mRecyclerView != null && mRecyclerView.canScrollVertically(-1))
        {
            mRecyclerView.clearFocus();
            ListFocusUtils.scrollToTop(mRecyclerView, false);
            // Playback restarts 1500 ms later, after the scroll to the top has had time to bring
            // the first cards into view.
            playFirstVisibleCardDelayed(1500);
            return true;
        }
        return false;
    }

    /**
     * Fields are nulled here, so the callbacks posted to the list check mRecyclerView and adapter
     * for null before use.
     */
    @Override public void onDestroy()
    {
        super.onDestroy();
        if (adapter != null)
        {
            adapter.setGroups(null);
            adapter = null;
        }

        if (mRecyclerView != null)
        {
            mRecyclerView.setAdapter(null);
            mRecyclerView = null;
        }

        if (presenter != null)
        {
            ((CategoryPresenter) presenter).destroy();
            presenter = null;
        }
    }

    @Override public void onResume()
    {
        super.onResume();
        if (!TextUtils.isEmpty(uiCode))
        {
            onPageResume(uiCode);
        }
        if (adapter != null)
        {
            adapter.startVisibleCards(mRecyclerView);
        }
    }

    @Override public void onPause()
    {
        super.onPause();
        if (!TextUtils.isEmpty(uiCode))
        {
            onPagePause(uiCode);
        }
        if (adapter != null)
        {
            adapter.stopVisibleCards(mRecyclerView);
        }
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data)
    {
        super.onFragmentResult(requestCode, resultCode, data);
        if (adapter == null)
        {
            return;
        }

        // Only codes 101 and 102 reach the visible BigCards. openDetail starts the detail page
        // with 101.
        if (requestCode == 101 || requestCode == 102)
        {
            adapter.dispatchVisibleCardEvent(mRecyclerView, requestCode);
        }
    }

    public void setNavigator(MainFragment.ShowNavigator navigator)
    {
        this.navigator = navigator;
    }

    private void setupListeners()
    {
        mRecyclerView.setOnItemListener(new com.owen.tvrecyclerview.widget.b()
        {

            @Override public void a(TvRecyclerView parent, View child, int position)
            {
                if (adapter == null)
                {
                    return;
                }

                // Big cards grow less on focus than regular ones, 1.067 against 1.138 times their
                // size.
                float scale = 1.138f;
                if (adapter.getItemViewType(position) == 2)
                {
                    scale = 1.067f;
                }
                requestFocusAt(child, scale, scale, 0.0f);

                adapter.onItemFocused(parent, child, position);
            }

            @Override public void b(TvRecyclerView parent, View child, int position)
            {
                if (adapter == null || navigator == null)
                {
                    return;
                }

                int viewType = adapter.getItemViewType(position);
                CardBean item = adapter.getItem(position);
                if (viewType == 1)
                {
                    openCard(item);
                }
                else if (viewType == 2)
                {

                    // The tag holds a CardDetailBean only when the big card has set one. Without
                    // it the click opens the card like a regular one.
                    CardDetailBean cardDetailBean = (CardDetailBean) child.getTag();
                    if (cardDetailBean != null)
                    {
                        openDetail(cardDetailBean);
                    }
                    else
                    {
                        openCard(item);
                    }
                }
            }

            @Override
            public void c(TvRecyclerView parent, View itemView, int position)
            {
                super.c(parent, itemView, position);
            }
        });
        mRecyclerView.setOnFocusChangeListener(new View.OnFocusChangeListener()
        {
            @Override
            public void onFocusChange(View v, boolean hasFocus)
            {
                setFocusVisible(hasFocus);
            }
        });

        mRecyclerView.setOnLoadMoreListener(new TvRecyclerView.d()
        {
            @Override public boolean a()
            {
                // The presenter loads the next page; results come back through onMoreData or
                // onMoreDataError.
                if (presenter != null)
                {
                    ((CategoryPresenter) presenter).loadMore();
                }
                return false;
            }

            @Override public boolean b()
            {
                return false;
            }
        });
    }

    private void openCard(CardBean card)
    {
        if (card != null)
        {
            StatisticManager.getInstance()
                .onEvent(uiCode, "3477",
                    StatisticManager.getInstance().buildVideoInfo(card.getVideoID()));

            navigator.openShowByIds(card.getMaterielId(), CardBeanHelper.getIds(card));
        }
    }

    private void openDetail(CardDetailBean cardDetailBean)
    {
        // Integer division truncates, e.g. 95500 gives 95.
        cardDetailBean.setWatchDuration(PlayerManager.getInstance().getCurrentPosition() / 1000);
        navigator.openCardDetail(cardDetailBean, 101);
    }

    private void initAdapter()
    {
        adapter = new CategoryAdapter(getContext(), uiCode, this);
        mRecyclerView.addItemDecoration(new MetroTitleItemDecoration(adapter));

        int divider = (int) com.owen.tvrecyclerview.focus.a.a().a(28.0f);
        mRecyclerView.setSpacingWithMargins(divider, divider);

        mRecyclerView.setLoadMoreBeforehandCount(8);
    }

    /**
     * The current card is released at once. After the delay only the first visible BigCard is
     * played, and the loop stops there.
     */
    private void playFirstVisibleCardDelayed(int delay)
    {
        if (mRecyclerView != null && adapter != null)
        {
            adapter.releasePlayingCard();
            mRecyclerView.postDelayed(new Runnable()
            {
                @Override public void run()
                {
                    // The fragment may have been destroyed during the delay.
                    if (mRecyclerView == null)
                    {
                        return;
                    }

                    int currentOffset =
                        mRecyclerView.getFirstVisibleAndFocusablePosition();
                    int end = mRecyclerView.getLastVisibleAndFocusablePosition();
                    while (currentOffset <= end)
                    {
                        RecyclerView.ViewHolder viewHolder = mRecyclerView
                            .findViewHolderForAdapterPosition(currentOffset);
                        if (viewHolder instanceof BaseMetroAdapter.ViewHolder)
                        {
                            BaseMetroAdapter.ViewHolder vh =
                                (BaseMetroAdapter.ViewHolder) viewHolder;
                            if (vh.getWrapper() instanceof BigCard)
                            {
                                ((BigCard) vh.getWrapper()).play();
                                break;
                            }
                        }

                        currentOffset++;
                    }
                }
            }, delay);
        }
    }

    @Override public void onData(Object obj)
    {
        // A null list leaves the current content unchanged.
        List<CardListBean> pojo = (List<CardListBean>) obj;
        if (pojo == null)
        {
            return;
        }

        // Row spans are set before the adapter gets the data, so the first layout already uses the
        // new row count.
        applySpanSizes(pojo);
        adapter.setGroups(pojo);
        mRecyclerView.setAdapter(adapter);

        mRecyclerView.setHasMoreData(((CategoryPresenter) presenter).hasMoreData());
        adapter.notifyDataSetChanged();

        // The short delay lets the list lay out its holders before a BigCard is searched for.
        playFirstVisibleCardDelayed(100);
    }

    @Override public void onMoreData(AllVideoBean pojo)
    {
        if (mRecyclerView != null && adapter != null)
        {
            // An empty page ends paging without touching the list.
            if (pojo == null || pojo.getList() == null
                || pojo.getList().size() == 0)
            {
                mRecyclerView.setHasMoreData(false);
                return;
            }

            List<CardListBean> groups = adapter.getGroups();
            // The count is taken before appending, so the insert range starts at the old end. With
            // 20 items and 8 new ones, positions 20 to 27 are inserted.
            int count = adapter.getItemCount();

            CardListBean cardListBean = groups.get(groups.size() - 1);
            // New items always go into the last group.
            cardListBean.addAll(pojo.getList());

            // Spans are recomputed because the appended items can add rows.
            applySpanSizes(groups);

            mRecyclerView.setHasMoreData(((CategoryPresenter) presenter).hasMoreData());

            adapter.notifyItemRangeInserted(count, pojo.getList().size());
        }
    }

    @Override public void onMoreDataError(ResponseThrowable error)
    {
        mRecyclerView.setHasMoreData(false);
    }

    @Override public void onError(ResponseThrowable error)
    {
        showRetryLayout();
    }

    @Override public void onEmptyClick()
    {
        showEmptyLayout();
    }

    /**
     * One entry per row, as counted by SpanCalculator with 4, and every row gets 64. The array is
     * rebuilt for the whole list on each change.
     */
    private void applySpanSizes(List<CardListBean> pojo)
    {
        MetroGridLayoutManager layoutManager =
            (MetroGridLayoutManager) mRecyclerView.getLayoutManager();

        final int[] unitSpanSizes = new int[SpanCalculator.getRowCount(pojo, 4)];
        for (int i = 0; i < unitSpanSizes.length; i++)
        {
            unitSpanSizes[i] = 64;
        }
        layoutManager.a(unitSpanSizes);
    }

    @Override public void refresh()
    {
        if (isRetryLayoutShown() && !TextUtils.isEmpty(categoryId))
        {
            applyParams(new String[]{categoryId});
        }
    }

    @Override public void requestCard(String channle, CardCallback callback)
    {
        ((CategoryPresenter) presenter).requestCard(channle, callback);
    }

    @Override public void onPlayRateChanged(int playRateCode, int videoId)
    {
        //do nothing
    }

    @Override public void onCardUpdate(int position)
    {
        refreshItemAt(position);
    }

    @Override public void onCardRefresh(int position)
    {
        refreshItemAt(position);
    }

    /**
     * The change is posted and both fields are checked again when it runs, since the fragment can
     * be destroyed in between. Negative positions are ignored.
     */
    private void refreshItemAt(final int position)
    {
        if (mRecyclerView != null && adapter != null)
        {
            mRecyclerView.post(new Runnable()
            {
                @Override public void run()
                {
                    if (mRecyclerView != null && adapter != null)
                    {
                        if (position > -1)
                        {
                            adapter.notifyItemChanged(position);
                        }
                    }
                }
            });
        }
    }
}
