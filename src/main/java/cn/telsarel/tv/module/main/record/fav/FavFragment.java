/*
 * Shows the user's favourites in a paged TV grid and reacts to the presenter's loading callbacks.
 * onInitView binds the list, adapter and listeners. onInitView and onRefresh then call
 * loadData(true), and the load-more listener calls loadData(false). onDataLoaded merges each page
 * into the adapter's grouped data and rebuilds the layout manager's row table. The optional
 * EmptyCallback is told whether there is anything to show.
 */
package cn.telsarel.tv.module.main.record.fav;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import cn.telsarel.net.exception.ResponseThrowable;
import cn.telsarel.tv.R;
import cn.telsarel.tv.bean.FavBean;
import cn.telsarel.tv.bean.RecordConvertListBean;
import cn.telsarel.tv.module.base.BaseFragment;
import cn.telsarel.tv.module.base.BasePresenter;
import cn.telsarel.tv.module.common.CommonManager;
import cn.telsarel.tv.module.main.record.RecordListener;
import cn.telsarel.tv.module.main.show.ShowActivity;

import com.owen.tvrecyclerview.widget.MetroGridLayoutManager;
import com.owen.tvrecyclerview.widget.MetroTitleItemDecoration;
import com.owen.tvrecyclerview.widget.TvRecyclerView;

import java.util.List;

public class FavFragment extends BaseFragment implements RecordListener, FavCardHolder.FavView, Refreshable {
    @BindView(R.id.tv_recyclerview)
    TvRecyclerView mRecyclerView;
    @BindView(R.id.progress)
    ProgressBar mProgressBar;
    @BindView(R.id.empty_layout)
    View mEmptyLayout;
    @BindView(R.id.btn_retry)
    TextView mEmptyTextView;

    private FavAdapter adapter;

    /**
     * Optional: every use checks it for null first.
     */
    private EmptyCallback emptyListener;

    /**
     * Set by onRefresh and cleared by the next non-empty onDataLoaded, which then moves the
     * selection back to position 0.
     */
    private boolean scrollToTopPending;

    /**
     * Showing the spinner also clears the adapter's data, so after a reload onDataLoaded sees an
     * empty adapter and replaces its data instead of merging. Visibility is changed only when it
     * differs.
     */
    private void setLoading(boolean show) {
        if (show) {
            if (mProgressBar.getVisibility() != View.VISIBLE) {
                mProgressBar.setVisibility(View.VISIBLE);
            }
            if (adapter != null && adapter.getItemCount() > 0) {
                adapter.getData().clear();
                adapter.notifyDataSetChanged();
            }
        } else {
            if (mProgressBar.getVisibility() != View.GONE) {
                mProgressBar.setVisibility(View.GONE);
            }
        }
    }

    private void initRecyclerView() {
        adapter = new FavAdapter(getContext(), this);
        mRecyclerView.addItemDecoration(new MetroTitleItemDecoration(adapter));
        mRecyclerView.setAdapter(adapter);
        int space = (int) com.owen.tvrecyclerview.focus.a.a().a(28.0F);
        mRecyclerView.setSpacingWithMargins(space, space);
        mRecyclerView.setLoadMoreBeforehandCount(6);

    }

    private void initListeners() {
        mRecyclerView.setOnItemListener(new com.owen.tvrecyclerview.widget.b() {
            @Override
            public void a(TvRecyclerView recyclerView, View itemView, int position) {
                moveFocusBorder(itemView, 1.138F, 1.138F, 0.0F);
            }
        });

        mRecyclerView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The focus border is visible only while the list itself has focus.
                focusBorder.setVisible(hasFocus);
            }
        });

        mRecyclerView.setOnLoadMoreListener(new TvRecyclerView.d() {
            @Override
            public boolean a() {
                ((FavPresenter) presenter).loadData(false);
                return false;
            }
        });
    }

    @Override
    protected Object getLayoutId() {
        return R.layout.fragment_record_list;
    }

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void onInitView(Bundle savedInstanceState, View rootView) {
        // This text belongs to the empty layout that onLoadError reveals.
        mEmptyTextView.setText("还没有记录，去看看热门推荐");
        initRecyclerView();
        initListeners();
        ((FavPresenter) presenter).loadData(true);
    }

    @Override
    public void onLoadStart() {
        setLoading(true);
        if (emptyListener != null) {
            emptyListener.setEmpty(true);
        }
        mEmptyLayout.setVisibility(View.GONE);
    }

    /**
     * Also stops further load-more requests until onDataLoaded resets setHasMoreData from the
     * presenter.
     */
    @Override
    public void onLoadEnd() {
        setLoading(false);
        if (emptyListener != null) {
            emptyListener.setEmpty(true);
        }
        mRecyclerView.setHasMoreData(false);
    }

    @Override
    public void onLoadError(ResponseThrowable error) {
        setLoading(false);
        if (emptyListener != null) {
            emptyListener.setEmpty(true);
        }
        // The list is hidden and the empty layout shown, and both stay that way until a non-empty
        // onDataLoaded makes the list visible again.
        mRecyclerView.setVisibility(View.GONE);
        mEmptyLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRefresh() {
        scrollToTopPending = true;
        ((FavPresenter) presenter).loadData(true);
    }

    @Override
    public void onDataLoaded(RecordConvertListBean<FavBean> data) {
        setLoading(false);
        if (data != null && data.getList().size() != 0) {
            if (emptyListener != null) {
                emptyListener.setEmpty(false);
            }
            // The count before merging decides the notification below: 0 means a full reset,
            // otherwise a ranged insert starting at this position.
            int itemCount = adapter.getItemCount();
            int numInsert = 0;
            if (adapter.getData() != null && adapter.getData().size() != 0) {
                List<RecordConvertListBean.ListBean<FavBean>> newData = data.getList();
                List<RecordConvertListBean.ListBean<FavBean>> oldData = adapter.getData();

                // numInsert counts every item in the new page, including the first group, which is
                // removed from newData just after.
                for (RecordConvertListBean.ListBean<FavBean> list : newData) {
                    numInsert += list.size();
                }

                String oldLastGroupTitle = oldData.get(oldData.size() - 1).getTitle();
                RecordConvertListBean.ListBean<FavBean> lastGroup =
                        oldData.get(oldData.size() - 1);
                RecordConvertListBean.ListBean<FavBean> group = newData.remove(0);


                // A titled group with a new title starts a new group. The previous group is padded
                // with nulls up to a multiple of 3: for example 7 items gives 7 % 3 = 1, so ex
                // runs 1 and 2, adding 2 nulls (9 items) and raising numInsert by 2.
                if (!TextUtils.isEmpty(group.getTitle()) && !TextUtils.equals(group.getTitle(), oldLastGroupTitle)) {
                    oldData.add(group);
                    // pad the previous group so that the new group starts on a new row
                    int extraSize = lastGroup.size() % 3;
                    if (extraSize != 0) {
                        for (int ex = extraSize; ex < 3; ++ex) {
                            lastGroup.add(null);
                            numInsert++;
                        }
                    }
                } else {
                    // An empty title or the same title as the last shown group joins these items
                    // onto that group.
                    lastGroup.addAll(group);
                }

                if (newData.size() > 0) {
                    oldData.addAll(newData);
                }
            } else {
                adapter.setData(data.getList());
            }
            mRecyclerView.setVisibility(View.VISIBLE);
            mRecyclerView.setHasMoreData(((FavPresenter) presenter).hasMoreData());

            MetroGridLayoutManager manager = (MetroGridLayoutManager) mRecyclerView.getLayoutManager();

            // Rounds up to one entry per three items: 10 items give (10 + 2) / 3 = 4 entries, each
            // set to 48.
            int groups = (adapter.getItemCount() + 3 - 1) / 3;
            int[] groupTable = new int[groups];
            for (int i = 0; i < groups; ++i) {
                groupTable[i] = 48;
            }
            manager.a(groupTable);
            if (itemCount == 0) {
                adapter.setData(data.getList());
                adapter.notifyDataSetChanged();
            } else {
                // Passes the old count and the number of inserted items, padding nulls included.
                adapter.a(itemCount, numInsert);
            }

            if (scrollToTopPending) {
                scrollToTopPending = false;
                if (mRecyclerView.getSelectedPosition() != 0) {
                    // The selection change is posted to run later on the UI thread, after this
                    // data update, and is skipped when position 0 is already selected.
                    mRecyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            mRecyclerView.setSelection(0);
                        }
                    });
                }
            }
        } else {
            // A null or empty page leaves the adapter unchanged and only reports empty.
            if (emptyListener != null) {
                emptyListener.setEmpty(true);
            }
        }
    }

    @Override
    public void onItemClick(FavBean data) {
        reportEvent("30000297", "3344", CommonManager.getInstance().getReportValue(data.getVideoID()));
        // The click is reported with the video id's report value first, then the show screen is
        // opened by materiel id.
        ShowActivity.a(getActivity(), data.getMaterielId());

    }

    public void setEmptyCallback(EmptyCallback listener) {
        emptyListener = listener;
    }

    /**
     * createPresenter delegates here. The casts elsewhere require the result to be a FavPresenter
     * or a subclass of it.
     */
    protected FavPresenter newPresenter() {
        return new FavPresenter();
    }

    /**
     * Receives false only when a non-empty page arrives; load start, load end, errors and empty
     * pages all send true.
     */
    public interface EmptyCallback {
        public void setEmpty(boolean isEmpty);
    }

}
