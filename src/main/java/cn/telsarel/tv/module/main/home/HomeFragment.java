/*
 * Hosts the home list: the presenter loads grouped HomeListDataBean data, onData hands it to a
 * HomeAdapter and gives the grid layout manager one four-column configuration per full row, and
 * onHistoryData later swaps in fresh watch history. The TvRecyclerView's item callbacks set a
 * focus scale per item type, open cards, and forward to the adapter, which runs the carousel and
 * big-card previews. Lifecycle calls pause, resume and release those previews, event-bus messages
 * mark the list for reload on the next onResume, and screens opened with request codes 101 and 102
 * refresh visible cards on return.
 */
package cn.telsarel.tv.module.main.home;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.BindView;

import cn.telsarel.krplayer.play.PlayerManager;
import cn.telsarel.net.exception.ResponseThrowable;
import cn.telsarel.tv.R;
import cn.telsarel.tv.bean.CardBean;
import cn.telsarel.tv.bean.CardDetailBean;
import cn.telsarel.tv.bean.HistoryBean;
import cn.telsarel.tv.bean.HomeDataBean;
import cn.telsarel.tv.bean.HomeListDataBean;
import cn.telsarel.tv.module.base.BaseFragment;
import cn.telsarel.tv.module.common.CardBeanHelper;
import cn.telsarel.tv.module.common.event.EventMessage;
import cn.telsarel.tv.module.common.card.CardView;
import cn.telsarel.tv.module.common.card.listener.CardCallback;
import cn.telsarel.tv.module.common.card.listener.CardListener;
import cn.telsarel.tv.module.main.MainFragment;
import cn.telsarel.tv.module.main.home.header.listener.HeaderListener;
import cn.telsarel.tv.tools.ListFocusUtils;

import com.owen.tvrecyclerview.widget.MetroGridLayoutManager;
import com.owen.tvrecyclerview.widget.MetroTitleItemDecoration;
import com.owen.tvrecyclerview.widget.TvRecyclerView;

import java.util.List;

/**
 * 首页
 */

public final class HomeFragment extends BaseFragment<HomePresenter> implements CardListener, MainFragment.Refreshable, HomeView, HeaderListener {

    /**
     * Set by the owner through setNavigator; until then every open or tab action returns without
     * doing anything.
     */
    private MainFragment.ShowNavigator navigator;
    @BindView(R.id.tv_recyclerview)
    TvRecyclerView mRecyclerView;
    /**
     * Created in initView and nulled in onDestroy; posted runnables and callbacks check it for
     * null because of that.
     */
    private HomeAdapter homeAdapter;
    /**
     * 需要刷新
     */
    private boolean needsRefresh;

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    protected HomePresenter createPresenter() {
        return new HomePresenter();
    }

    @Override
    protected Object getLayout() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        initAdapter();
        setupListeners();

        applyParams();
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    public void setNavigator(MainFragment.ShowNavigator navigator) {
        this.navigator = navigator;
    }

    @Override
    protected void onEvent(@NonNull EventMessage event) {
        // Any of these event types marks the list stale; the reload itself waits for onResume
        // instead of running here.
        if (event.getType() == 10 ||
                event.getType() == 3 ||
                event.getType() == 4 ||
                event.getType() == 6 ||
                event.getType() == 9) {
            needsRefresh = true;
        }
    }

    @Override
    public boolean handleBackPressed() {
        // canScrollVertically(-1) is true when the list is not at its top; then focus is cleared
        // and reset through ListFocusUtils, previews are reset 1500 ms later and the press is
        // consumed, otherwise the press passes on.
        if (mRecyclerView != null && mRecyclerView.canScrollVertically(-1)) {
            mRecyclerView.clearFocus();
            ListFocusUtils.resetFocus(mRecyclerView, false);
            refreshDelayed(1500);
            return true;
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needsRefresh) {
            // The flag is cleared before reloading so a later resume does not reload again unless
            // a new event arrives.
            needsRefresh = false;
            if (presenter != null) {
                presenter.reload();
            }
        }
        if (homeAdapter != null) {
            homeAdapter.resumeVisibleCards(mRecyclerView);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (homeAdapter != null) {
            homeAdapter.pauseVisibleCards(mRecyclerView);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (homeAdapter != null) {
            // Drops the data, detaches the adapter and releases the presenter; the null checks in
            // refreshDelayed and notifyItemChangedAt rely on these fields being nulled here.
            homeAdapter.setGroups(null);
            homeAdapter = null;
        }
        if (mRecyclerView != null) {
            mRecyclerView.setAdapter(null);
            mRecyclerView = null;
        }
        if (presenter != null) {
            presenter.release();
            presenter = null;
        }
    }

    private void initAdapter() {
        homeAdapter = new HomeAdapter(getContext(), this, this);
        mRecyclerView.addItemDecoration(new MetroTitleItemDecoration(homeAdapter));

        // The same computed spacing value is used for both directions.
        int px = (int) com.owen.tvrecyclerview.focus.a.a().a(28.0F);
        mRecyclerView.setSpacingWithMargins(px, px);
        mRecyclerView.setLoadMoreBeforehandCount(4);
    }

    private void setupListeners() {
        mRecyclerView.setOnItemListener(new com.owen.tvrecyclerview.widget.b() {
            @SuppressWarnings("unchecked")
            @Override
            public void a(TvRecyclerView parent, View itemView, int position) {
                if (homeAdapter == null) return;
                // Default focus scale is 1.138; big cards use 1.067, the carousel 1.04 when the
                // focused view is a CardView and 1.12 otherwise, and the history header scales
                // with its entry count only when the focused view belongs to the header.
                float scale = 1.138f;
                HomeDataBean item = homeAdapter.getItem(position);
                if (item != null) {
                    if (item.getType() == 5) {
                        scale = 1.067f;
                    } else if (item.getType() == 2) {
                        if (itemView instanceof CardView) {
                            scale = 1.04f;
                        } else {
                            scale = 1.12f;
                        }
                    } else if (item.getType() == 1) {
                        // 头部区域的缩放随观看历史条数（最多 3 条）增大
                        if (homeAdapter.isHeaderFocused(itemView)) {
                            List<HistoryBean> historyBeanList = (List<HistoryBean>) item.getData();
                            int size = historyBeanList == null ? 0 : historyBeanList.size();
                            // Example: 0 entries give 1 + 0.138 × 1 / 4 = 1.0345, 2 entries give 1
                            // + 0.138 × 3 / 4 = 1.1035, and 3 or more cap at 1.138, the default; a
                            // null list counts as 0.
                            scale = 1f + (0.13800001f * (Math.min(size, 3) + 1) / (float) 4);
                        }
                    }
                }
                // The scale is applied before the adapter updates carousel and preview state for
                // this focus.
                requestFocusAt(itemView, scale, scale, 0);

                homeAdapter.onItemFocused(parent, itemView, position);
            }

            @Override
            public void b(TvRecyclerView parent, View itemView, int position) {
                if (homeAdapter == null) return;
                HomeDataBean item = homeAdapter.getItem(position);
                if (item == null) return;

                // Only types 4 and 5 act here: a small card opens through onCardClick with its
                // CardBean, a big card through onCardDetailClick with the view's tag, which is
                // null when no tag is set and is then ignored there.
                int type = homeAdapter.getItemViewType(position);
                switch (type) {
                    case 4: // 小卡片
                        CardBean card = (CardBean) item.getData();
                        onCardClick(card);
                        break;
                    case 5: // 大卡片
                        onCardDetailClick((CardDetailBean) itemView.getTag());
                        break;
                }
            }

            @Override
            public void c(TvRecyclerView parent, View itemView, int position) {
                if (homeAdapter == null) return;
                HomeDataBean item = homeAdapter.getItem(position);
                if (item == null) return;
                // The history header always skips the focus animation; the carousel item skips it
                // only when the view belongs to the carousel.
                if (item.getType() == 1) {
                    setFocusDuration(0L);
                } else if (item.getType() == 2) {
                    if (homeAdapter.isCarouselFocused(itemView)) {
                        setFocusDuration(0L);
                    }
                }

                homeAdapter.onItemSelected(parent, itemView, position);
            }
        });
        mRecyclerView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (homeAdapter == null) return;
                // The fragment's focus highlight follows whether the list itself holds focus.
                HomeFragment.this.setFocusVisible(hasFocus);

                homeAdapter.onFocusChanged(v, hasFocus);
            }
        });
    }

    /**
     * Stops the current preview right away and calls stopCarousel after delay ms; the runnable
     * rechecks homeAdapter because onDestroy may have nulled it by then.
     */
    private void refreshDelayed(int delay) {
        if (mRecyclerView == null || homeAdapter == null) return;
        homeAdapter.clearFocusedCard();
        mRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (homeAdapter != null) {
                    homeAdapter.stopCarousel();
                }
            }
        }, delay);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onData(Object data) {
        if (homeAdapter == null || mRecyclerView == null) return;
        // The adapter is set after the groups so the list binds the new data.
        homeAdapter.setGroups((List<HomeListDataBean>) data);
        mRecyclerView.setAdapter(homeAdapter);

        MetroGridLayoutManager lm = (MetroGridLayoutManager) mRecyclerView.getLayoutManager();
        int columnCount = 4;
        // One configuration per full row of four: 10 items give 10 / 4 = 2 rows, each set to 4 <<
        // 4 = 64, and the 2 leftover items get no entry.
        int rows = homeAdapter.getItemCount() / columnCount;
        int[] configurations = new int[rows];
        for (int i = 0; i < rows; i++) {
            configurations[i] = columnCount << 4;
        }
        lm.a(configurations);

        homeAdapter.notifyDataSetChanged();
        refreshDelayed(500);
    }

    @Override
    public void onError(ResponseThrowable throwable) {
        showRetryLayout();
    }

    @Override
    public void onHistoryData(List<HistoryBean> historyList) {
        if (mRecyclerView == null) {
            return;
        }
        // History is replaced only when the first group exists, is non-empty and starts with a
        // type-1 item; otherwise the new list is dropped.
        if (homeAdapter != null && homeAdapter.getGroups() != null && homeAdapter.getGroups().size() > 0 && homeAdapter.getGroups().get(0) != null
                && ((HomeListDataBean) homeAdapter.getGroups().get(0)).size() > 0
                && ((HomeListDataBean) homeAdapter.getGroups().get(0)).get(0).getType() == 1) {
            ((HomeListDataBean) homeAdapter.getGroups().get(0)).set(0, new HomeDataBean(1, historyList));
            // The header is rebound now only while the first visible position is 0 or 1; further
            // down, the replaced data is used when position 0 is bound again.
            if (mRecyclerView.getFirstVisiblePosition() < 2) {
                homeAdapter.notifyItemChanged(0);
            }
        }
    }

    @Override
    public void refresh() {
        if (presenter == null) return;
        // Loads again only while the retry layout is shown; with data on screen refresh does
        // nothing.
        if (this.isRetryLayoutShown()) {
            presenter.load();
        }
    }

    @Override
    public void loadCard(String id, CardCallback callback) {
        presenter.loadCard(id, callback);
    }

    @Override
    public void onItemChanged(int position) {
        notifyItemChangedAt(position);
    }

    @Override
    public void onItemUpdated(int position) {
        notifyItemChangedAt(position);
    }

    /**
     * Both change callbacks post the notify to the view's message queue instead of notifying at
     * once; the runnable rechecks the fields since the fragment may be destroyed first, and
     * negative positions are skipped.
     */
    private void notifyItemChangedAt(final int position) {
        if (mRecyclerView == null || homeAdapter == null) {
            return;
        }
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                if (mRecyclerView == null || homeAdapter == null) {
                    return;
                }

                if (position > -1) {
                    homeAdapter.notifyItemChanged(position);
                }
            }
        });
    }

    @Override
    public void onCardClick(CardBean card) {
        if (navigator == null) return;
        if (card == null) return;
        // Jump type 5 switches to the information tab instead of opening a show; other types open
        // the show with request code 102, which onFragmentResult recognises on return.
        if (card.getJumpType() == 5) {
            navigator.selectInformationTab();
        } else {
            navigator.openShow(card.getMaterielId(), CardBeanHelper.convert(card), 102);
        }
    }

    @Override
    public void onHistoryClick(HistoryBean historyBean) {
        if (navigator == null) return;
        // A null history entry opens the record list; otherwise the entry's show opens with
        // request code 102.
        if (historyBean == null) {
            navigator.openRecord();
        } else {
            navigator.openShow(historyBean.getMaterielId(), CardBeanHelper.convert(historyBean), 102);
        }
    }

    @Override
    public void onCardDetailClick(CardDetailBean detail) {
        if (navigator == null) return;
        if (detail == null) return;

        // The player's current position divided by 1000 is stored as the watch duration before the
        // detail opens with request code 101.
        detail.setWatchDuration(PlayerManager.getInstance().getCurrentPosition() / 1000);

        navigator.openCardDetail(detail, 101);
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        if (homeAdapter == null) {
            return;
        }
        // Both request codes used by this fragment refresh the visible cards with that code; other
        // codes only reach the base class.
        if (requestCode == 102) {
            homeAdapter.refreshVisibleCards(mRecyclerView, requestCode);
        } else if (requestCode == 101) {
            homeAdapter.refreshVisibleCards(mRecyclerView, requestCode);
        }
    }

    @Override
    public void onCardEvent(int requestCode, int resultCode) {

    }

}
