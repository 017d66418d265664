/*
 * Runs the TV search screen: a horizontal row holding a left input panel, a middle
 * history/hot/guess panel and a right result grid. On start it asks the presenter for initial data
 * and shows the global list as one titled group. Each search clears the grid on a first page and
 * shows progress until results, an empty state or an error arrive. Two flags steer it:
 * searchActive picks whether load-more fetches global or search pages, and panelExpanded tracks
 * whether the row is scrolled past the left panel to give the grid room.
 */
package cn.telsarel.tv.module.main.search;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import cn.telsarel.net.exception.ResponseThrowable;
import cn.telsarel.tv.R;
import cn.telsarel.tv.bean.CardBean;
import cn.telsarel.tv.bean.CardListBean;
import cn.telsarel.tv.bean.SearchGlobalBean;
import cn.telsarel.tv.bean.SearchGlobalResultListBean;
import cn.telsarel.tv.bean.SearchInitBean;
import cn.telsarel.tv.module.base.BaseFragment;
import cn.telsarel.tv.module.base.BasePresenter;
import cn.telsarel.tv.module.common.CardBeanHelper;
import cn.telsarel.tv.module.common.FavoriteManager;
import cn.telsarel.tv.module.common.statistic.StatisticManager;
import cn.telsarel.tv.module.main.show.ShowActivity;
import cn.telsarel.tv.tools.ScreenUtils;
import cn.telsarel.tv.widget.LoadingView;

import com.owen.tvrecyclerview.widget.MetroGridLayoutManager;
import com.owen.tvrecyclerview.widget.MetroTitleItemDecoration;
import com.owen.tvrecyclerview.widget.TvRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class SearchFragment extends BaseFragment implements SearchLeftView.SearchLeftCallback,SearchMiddleView.MiddleViewCallback, SearchView {

    @BindView(R.id.main)
    HorizontalScrollView main;

    @BindView(R.id.tv_recyclerview)
    TvRecyclerView mRecyclerView;

    @BindView(R.id.search_left)
    SearchLeftView mSearchLeftView;

    @BindView(R.id.search_middle)
    SearchMiddleView mSearchMiddleView;

    @BindView(R.id.search_progress)
    LoadingView mProgressBar;

    @BindView(R.id.empty_layout)
    View mEmptyLayout;

    @BindView(R.id.btn_retry)
    TextView mEmptyTextView;

    @BindView(R.id.search_right_shadow)
    View mSearchRightShadow;

    @BindView(R.id.search_scroll_view)
    ScrollView mSearchScrollView;

    /**
     * Set only in onViewFocused and cleared only in collapsePanel; Back and focus loss both depend
     * on it.
     */
    private boolean panelExpanded;
    /**
     * Recreated by setupAdapter each time a first page is shown, so an older reference keeps stale
     * data.
     */
    private SearchAdapter searchAdapter;
    /**
     * False while the global list is showing and true after onSearchStart; it chooses the
     * load-more source and is passed inverted into presenter searches.
     */
    private boolean searchActive;
    /**
     * Kept from onInitLoaded so leaving a search can redisplay the global list without a new
     * request; it stays null if init failed.
     */
    private SearchInitBean searchInitBean;

    @Override
    protected BasePresenter createPresenter() {
        return createSearchPresenter();
    }

    public static SearchFragment newInstance() {
        return new SearchFragment();
    }


    @Override
    protected Object getLayout() {
        return R.layout.fragment_search;
    }


    protected SearchPresenter createSearchPresenter() {
        return new SearchPresenter();
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState, @NonNull View view) {
        // The adapter and listeners exist before initial data is requested, so the presenter's
        // callbacks find a ready grid.
        setupViews();
        bindListeners();
        ((SearchPresenter) presenter).loadInit();
    }


    @Override
    public boolean handleBackPressed() {
        // Consumes Back only while expanded, collapsing the row and refocusing the left panel;
        // otherwise it returns false so the caller handles Back.
        if (panelExpanded) {
            collapsePanel();
            focusLeftView();
            return true;
        }
        return false;
    }

    private void setupViews() {
        mEmptyTextView.setText("暂时没有相关结果");
        setupAdapter();
        focusLeftView();
    }

    private void setupAdapter() {
        searchAdapter = new SearchAdapter(getContext());

        // Only index 0 is removed, so repeated calls keep a single title decoration as long as it
        // is the only decoration on the list.
        if (mRecyclerView.getItemDecorationCount() > 0) {
            mRecyclerView.removeItemDecorationAt(0);
        }
        mRecyclerView.addItemDecoration(new MetroTitleItemDecoration(searchAdapter));
        mRecyclerView.setAdapter(searchAdapter);
        // The spacing goes through the library's focus helper rather than being used as raw
        // pixels, and the same value is applied in both directions.
        int spacingPx = (int) com.owen.tvrecyclerview.focus.a.a().a(28f);
        mRecyclerView.setSpacingWithMargins(spacingPx, spacingPx);

        mRecyclerView.setLoadMoreBeforehandCount(6);
    }

    private void focusLeftView(){
        // Delayed by 10 ms and null-checked because unbind may clear the bound view before the
        // runnable runs.
        mSearchLeftView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mSearchLeftView!=null)
                mSearchLeftView.requestDefaultFocus();
            }
        },10);
    }

    private void bindListeners() {
        mRecyclerView.setOnItemListener(new com.owen.tvrecyclerview.widget.b() {
            @Override
            public void a(TvRecyclerView parent, View itemView, int position) {
                // Passes the item view to requestFocusAt with a 1.138 scale on both axes.
                requestFocusAt(itemView, 1.138f, 1.138f, 0f);
            }

            @Override
            public void b(TvRecyclerView parent, View itemView, int position) {
                // Null items are ignored. Otherwise the click is logged and the show screen
                // opened, and only cards with a non-empty subtitle are added to FavoriteManager
                // and the middle panel's history.
                CardBean cardBean = (CardBean) searchAdapter.getItem(position);
                if (cardBean == null)
                    return;
                trackEventWithParams("30000296", "3372", StatisticManager.getInstance().buildVideoParams(cardBean.getVideoID()));
                ShowActivity.start(getActivity(), cardBean.getMaterielId(),CardBeanHelper.convert(cardBean));
                if (!TextUtils.isEmpty(cardBean.getSubTitle())) {
                    FavoriteManager.getInstance().add(cardBean);
                    mSearchMiddleView.addHistory(cardBean);
                }
            }
        });

        mRecyclerView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The grid's own focus state switches the focus highlight on and off.
                setFocusVisible(hasFocus);
            }
        });

        mRecyclerView.setOnLoadMoreListener(new TvRecyclerView.d() {
            @Override
            public boolean a() {
                // Global pages are loaded while no search is active, and search pages once one is.
                if (!searchActive) {
                   ((SearchPresenter) presenter).loadMoreGlobal();
                } else {
                   ((SearchPresenter) presenter).loadMoreSearch();
                }
                return false;
            }

            @Override
            public boolean b() {
                return false;
            }
        });

        mRecyclerView.setOnInBorderKeyEventListener(new TvRecyclerView.b() {
            @Override
            public boolean a(int direction, View focused) {
                // Returns true only for FOCUS_UP at the grid's border; every other direction
                // returns false.
                if (direction == View.FOCUS_UP)
                    return true;
                return false;
            }
        });


        mSearchLeftView.setCallback(this);

        mSearchMiddleView.setCallBack(this);

    }

    /**
     * Always hides progress first. Empty or null results show the empty layout only on a first
     * page, so a later empty page leaves the grid as it is. A first page or an init result
     * rebuilds the adapter with one titled group. Any other page is appended to group 0.
     */
    private void showResults(SearchGlobalResultListBean result, boolean fromInit) {
        mProgressBar.hideLoadingView();
        mProgressBar.setVisibility(View.GONE);
        // The presenter's first-page check decides whether an empty page replaces the grid or is
        // silently dropped.
        if (result == null || result.getResult() == null || result.getResult().size() == 0) {
            if (((SearchPresenter) presenter).isFirstPage()) {
                mEmptyLayout.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
            }
            return;
        }

        mEmptyLayout.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
        mSearchMiddleView.setBlockKeycodeRight(false);
        mRecyclerView.setHasMoreData(((SearchPresenter) presenter).hasMore());
        // fromInit forces a rebuild even when the presenter is past its first page, which happens
        // when the cached global list is reshown.
        if (((SearchPresenter) presenter).isFirstPage() || fromInit) {
            List<CardListBean> groups = new ArrayList<>();
            CardListBean group = new CardListBean();
            group.setTitle("搜索结果");
            group.addAll(result.getResult());
            groups.add(group);
            setupAdapter();
            searchAdapter.setDataList(groups);
            updateGridSpans();
            searchAdapter.notifyDataSetChanged();

            // Posted so the jump to the top happens after the new data is laid out; the null check
            // covers views cleared by unbind.
            mRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    if(mRecyclerView!=null)
                        mRecyclerView.scrollToPosition(0);
                }
            });
        } else {
            if (searchAdapter == null) return;
            // The start is taken before appending: with 12 items and a page of 9, inserts are
            // announced at positions 12 to 20.
            int startPosition = searchAdapter.getItemCount();
            CardListBean group = (CardListBean) searchAdapter.getDataList().get(0);
            group.addAll(result.getResult());
            updateGridSpans();
            searchAdapter.notifyItemRangeInserted(startPosition, result.getResult().size());
        }
    }

    // One span entry per row of three cards.
    private void updateGridSpans(){
        // The grid's layout manager must be a MetroGridLayoutManager or the cast throws.
        MetroGridLayoutManager metroGridLayoutManager = (MetroGridLayoutManager) mRecyclerView.getLayoutManager();
        // Ceiling division: 7 items give (7+2)/3 = 3 rows, each set to 48, and 0 items give an
        // empty array.
        int count = (searchAdapter.getItemCount() + 3 - 1) / 3;
        int[] spans = new int[count];
        for (int i = 0; i < count; i++) {
            spans[i] = 48;
        }

        metroGridLayoutManager.a(spans);
    }



    @Override
    public void onInitLoaded(@NonNull SearchInitBean initBean) {
        // History comes from FavoriteManager and hot entries from the init response; init's global
        // list is shown with fromInit set.
        List<CardBean> history = FavoriteManager.getInstance().getList();
        searchInitBean = initBean;
        mSearchMiddleView.fillHistoryAndHot(history, initBean.getHot());

        showResults(initBean.getGlobal(), true);
    }

    @Override
    public void onInitError(ResponseThrowable e) {
        // searchInitBean stays null here, so clearing a search later cannot bring back a global
        // list.
        mEmptyLayout.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);
        List<CardBean> history = FavoriteManager.getInstance().getList();
        mSearchMiddleView.fillHistoryAndHot(history, null);
    }

    @Override
    public void onNoMoreData() {
        mRecyclerView.setHasMoreData(false);
    }

    @Override
    public void onSearchStart() {
        // Right key on the middle view stays blocked until showResults has results to move to. Old
        // items are cleared at once for a first page so stale results never show.
        mSearchMiddleView.setBlockKeycodeRight(true);
        // From here on, load-more pulls search pages.
        searchActive = true;
        if (searchAdapter != null && ((SearchPresenter) presenter).isFirstPage()) {
            searchAdapter.getDataList().clear();
            searchAdapter.notifyDataSetChanged();
        }
        if (((SearchPresenter) presenter).isFirstPage()) {
            mProgressBar.showLoadingShowing(false);
            mProgressBar.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        }
        mEmptyLayout.setVisibility(View.GONE);
    }

    @Override
    public void onSearchResult(@NonNull SearchGlobalBean result) {
        // Guess suggestions are refreshed only on a first page the presenter marks for guessing.
        if (((SearchPresenter) presenter).shouldShowGuess() && ((SearchPresenter) presenter).isFirstPage()) {
            mSearchMiddleView.fillGuss(((SearchPresenter) presenter).getSearchKey(), result.getGuess());
        }
        showResults(result.getGlobal(), false);
    }

    private void updateLayoutMargins(boolean show){
        int rightRvMargin = (int) com.owen.tvrecyclerview.focus.a.a().a(80f);
        int rightProgressMargin = (int) com.owen.tvrecyclerview.focus.a.a().a(880f);
        // Expanded: progress and empty views are offset by half of the screen width minus the
        // middle panel and a scaled margin, and the shadow hides. For example, 1920, 400 and 80
        // give (1920-400-80)/2 = 720. Collapsed: the left panel's width is also subtracted for
        // progress, the empty view's margin returns to 0, and the shadow shows.
        if (show){
            ((RelativeLayout.LayoutParams)mProgressBar.getLayoutParams()).leftMargin = (ScreenUtils.getScreenWidth(mProgressBar.getContext())-mSearchMiddleView.getWidth() - rightRvMargin)/2;
            mProgressBar.requestLayout();
            ((RelativeLayout.LayoutParams)mEmptyLayout.getLayoutParams()).leftMargin = (ScreenUtils.getScreenWidth(mEmptyLayout.getContext())-mSearchMiddleView.getWidth() - rightProgressMargin)/2;
            mEmptyLayout.requestLayout();

            mSearchRightShadow.setVisibility(View.GONE);
        }else {
            ((RelativeLayout.LayoutParams)mProgressBar.getLayoutParams()).leftMargin = (ScreenUtils.getScreenWidth(mProgressBar.getContext())-mSearchLeftView.getWidth()-mSearchMiddleView.getWidth() - rightRvMargin)/2;
            mProgressBar.requestLayout();
            ((RelativeLayout.LayoutParams)mEmptyLayout.getLayoutParams()).leftMargin = 0;
            mEmptyLayout.requestLayout();

            mSearchRightShadow.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onSearchError(ResponseThrowable e) {
        // Unlike an empty result, an error shows the empty layout and hides the grid on any page,
        // not only the first.
        mProgressBar.hideLoadingView();
        mProgressBar.setVisibility(View.GONE);
        mEmptyLayout.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);

        if (((SearchPresenter) presenter).shouldShowGuess() && ((SearchPresenter) presenter).isFirstPage()) {
            mSearchMiddleView.fillGuss(((SearchPresenter) presenter).getSearchKey(), null);
        }
    }

    /**
     * Nothing is done on reset.
     */
    @Override
    public void onSearchReset() {

    }

    @Override
    public void onSearchFinished() {
        // Turns off load-more so the grid stops asking for pages.
        mProgressBar.hideLoadingView();
        mProgressBar.setVisibility(View.GONE);
        mRecyclerView.setHasMoreData(false);
    }

    /**
     * Typing searches with only the display key and no key; the last argument is true when no
     * search was active yet.
     */
    @Override
    public void onKeyChanged(String key) {
        ((SearchPresenter) presenter).search(null, key, true, !searchActive);
    }

    @Override
    public void onSearchCleared() {
        // Restores history and hot, leaves search mode and, if init data exists, resets presenter
        // paging and reshows the cached global list as a fresh first page.
        mSearchMiddleView.showHistoryAndHot();
        searchActive = false;
        if (searchAdapter != null && searchInitBean != null) {
            ((SearchPresenter) presenter).reset();
            showResults(searchInitBean.getGlobal(), true);
        }
    }

    @Override
    public void onHotListSelected() {
        // The middle panel always scrolls to the top, but the global list is restored only if a
        // search was active.
        mSearchScrollView.scrollTo(0,0);
        if (searchActive) {
            searchActive = false;
            if (searchAdapter != null && searchInitBean != null) {
                ((SearchPresenter) presenter).reset();
                showResults(searchInitBean.getGlobal(), true);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page tracking uses the same id as onPause, so each resume is matched by an end.
        startPage("30000296");
    }

    @Override
    public void onPause() {
        super.onPause();
        endPage("30000296");
    }

    /**
     * Like onKeyChanged, but the real key is passed and the third argument is false.
     */
    @Override
    public void onSearchRequested(String key, String showKey) {
        ((SearchPresenter) presenter).search(key, showKey, false, !searchActive);
    }

    @Override
    public void onHistoryItemSelected(CardBean bean) {
        // Unlike a grid click, this logs and opens the show screen without touching history.
        if (bean == null)
            return;
        trackEventWithParams("30000296", "3372", StatisticManager.getInstance().buildVideoParams(bean.getVideoID()));
        ShowActivity.start(getActivity(), bean.getMaterielId(),CardBeanHelper.convert(bean));
    }

    @Override
    public void onViewFocused() {

        // Expands only when the grid has items and the row is not already expanded; scrolling by
        // the left panel's width hides that panel.
        if (searchAdapter == null || searchAdapter.getItemCount() == 0)
            return;
        if (panelExpanded) {
            return;
        }
        panelExpanded = true;
        main.smoothScrollTo(mSearchLeftView.getWidth(), 0);
        updateLayoutMargins(true);
    }

    @Override
    public void onViewUnfocused() {

        if (!panelExpanded) {
            return;
        }
        if (main == null) {
            return;
        }
        // Deferred to the next message so the check sees where focus went; the row stays expanded
        // if the grid took focus.
        main.post(new Runnable() {
            @Override
            public void run() {
                if (mRecyclerView != null && !mRecyclerView.hasFocus()) {
                    collapsePanel();
                }
            }
        });
    }

    private void collapsePanel() {

        // The guard makes repeated calls harmless, for example Back arriving after a focus-loss
        // collapse.
        if (!panelExpanded)
            return;
        panelExpanded = false;
        main.smoothScrollTo(0, 0);
        updateLayoutMargins(false);

    }
}
