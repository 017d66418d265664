/*
 * Shows a paged, grouped list of records in a three-column grid and drives it through the
 * presenter. initView requests the first page and the load-more listener requests later ones. The
 * presenter answers through onLoadingState, onLoadSuccess, onLoadError and onNoMoreData. New pages
 * are merged into the adapter's group list, which reloads and deletes also edit. The menu key
 * turns on a delete mode kept in the adapter: selecting an item then deletes it, and back turns
 * the mode off. Subclasses supply the adapter, the click action and whether records are keyed by
 * album id.
 */
package cn.telsarel.tv.module.main.record.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.telsarel.net.exception.ResponseThrowable;
import cn.telsarel.tv.R;
import cn.telsarel.tv.bean.RecordBean;
import cn.telsarel.tv.bean.RecordConvertListBean;
import cn.telsarel.tv.bean.RecordListBean;
import cn.telsarel.tv.module.base.BaseFragment;
import cn.telsarel.tv.module.main.record.RecordActionListener;
import cn.telsarel.tv.module.main.record.RecordListHelper;
import cn.telsarel.tv.widget.LoadingView;

import com.owen.tvrecyclerview.widget.MetroGridLayoutManager;
import com.owen.tvrecyclerview.widget.MetroTitleItemDecoration;
import com.owen.tvrecyclerview.widget.TvRecyclerView;

import java.util.List;

public abstract class RecordBaseFragment<V extends RecordListView, T extends RecordBean, P extends RecordPresenter<T, ? extends RecordListBean<T>, V>>
        extends BaseFragment<V, P>
        implements RecordDeleteView.DeleteListener,
        RecordBaseViewHolder.ItemClickListener,
        RecordListView<T>, KeyEventHandler, RecordActionListener {

  @BindView(R.id.tv_recyclerview)
  TvRecyclerView mRecyclerView;
  @BindView(R.id.record_progress)
  LoadingView mProgressBar;
  @BindView(R.id.empty_layout)
  View mEmptyLayout;
  @BindView(R.id.btn_retry)
  TextView mEmptyTextView;

  private RecordBaseAdapter<T, ? extends RecordBaseViewHolder> adapter;
  private boolean scrollToTop;
  private RecordStateListener callback;

  public void setStateListener(RecordStateListener callback) {
    this.callback = callback;
  }

  /**
   * Builds a new adapter on every call, including after deletes. Removing decoration 0 first keeps
   * only one title decoration on the list.
   */
  private void setupRecyclerView() {
    adapter = createAdapter();
    adapter.setItemListener(this);
    if (mRecyclerView.getItemDecorationCount() > 0) {
      mRecyclerView.removeItemDecorationAt(0);
    }
    mRecyclerView.addItemDecoration(new MetroTitleItemDecoration(adapter));
    mRecyclerView.setAdapter(adapter);
    int spacing = (int) com.owen.tvrecyclerview.focus.a.a().a(28f);
    mRecyclerView.setSpacingWithMargins(spacing, spacing);
    mRecyclerView.setLoadMoreBeforehandCount(2 * 3);
  }

  public abstract RecordBaseAdapter<T, ? extends RecordBaseViewHolder> createAdapter();

  /**
   * Showing the loader also empties the adapter's group list in place, so a full reload starts
   * from no items. The visibility checks skip repeated show or hide calls.
   */
  private void toggleLoading(boolean show) {
    if (show) {
      if (mProgressBar.getVisibility() != View.VISIBLE) {
        mProgressBar.showLoadingShowing(false);
        mProgressBar.setVisibility(View.VISIBLE);
      }
      if (adapter != null && adapter.getItemCount() > 0) {
        adapter.getGroups().clear();
        adapter.notifyDataSetChanged();
      }
    } else {
      if (mProgressBar.getVisibility() != View.GONE) {
        mProgressBar.hideLoadingView();
        mProgressBar.setVisibility(View.GONE);
      }
    }
  }

  @Override
  protected void initView(@Nullable Bundle savedInstanceState, @NonNull View contentView) {
    mEmptyTextView.setText("还没有记录，去看看热门推荐");
    setupRecyclerView();
    bindListeners();

    presenter.loadRecords(true);
  }

  private void bindListeners() {
    mRecyclerView.setOnItemListener(new com.owen.tvrecyclerview.widget.b() {
      @Override
      public void a(TvRecyclerView parent, View itemView, int position) {
        requestFocusAt(itemView, 1.138f, 1.138f, 0);
      }
    });
    mRecyclerView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        setFocusVisible(hasFocus);
      }
    });
    mRecyclerView.setOnLoadMoreListener(new TvRecyclerView.d() {
      @Override
      public boolean a() {
        presenter.loadRecords(false);
        return false;
      }

      @Override
      public boolean b() {
        return false;
      }
    });
  }

  protected void showRecords(RecordConvertListBean<T> data) {
    toggleLoading(false);
    // A null or empty result, including a load error with nothing shown, shows the empty layout and
    // drops all groups, even ones shown before.
    if (data == null || data.getList().size() == 0) {
      showEmpty();
      return;
    }
    if (callback != null) {
      callback.onStateChanged(false);
    }

    // Item count before merging, used below to choose between a full refresh and a ranged insert.
    int pos = adapter.getItemCount();
    if (adapter.getGroups() == null || adapter.getGroups().size() == 0) {
      adapter.setGroups(data.getList());
    } else {
      // The new page's first group joins the last shown group when its title is empty or equal;
      // otherwise it becomes a new group, and the rest are appended. Example: shown groups end in
      // Today and the page is [Today, Earlier], so Today grows and Earlier is added as a new
      // group.
      List<RecordConvertListBean.ListBean<T>> list = data.getList();
      List<RecordConvertListBean.ListBean<T>> target = adapter.getGroups();
      String section = target.get(target.size() - 1).getTitle();
      RecordConvertListBean.ListBean lastGroup = target.get(target.size() - 1);
      // remove(0) changes the list inside data, so data.getList() no longer holds that first group
      // after this.
      RecordConvertListBean.ListBean nextGroup = list.remove(0);
      if (TextUtils.isEmpty(nextGroup.getTitle()) ||
              TextUtils.equals(nextGroup.getTitle(), section)) {
        lastGroup.addAll(nextGroup);
      } else {
        target.add(nextGroup);
      }
      if (list.size() > 0) {
        target.addAll(list);
      }
    }

    RecordListHelper.arrange(adapter.getGroups());

    mRecyclerView.setVisibility(View.VISIBLE);
    mRecyclerView.setHasMoreData(presenter.hasMoreData());

    MetroGridLayoutManager layoutManager = (MetroGridLayoutManager) mRecyclerView.getLayoutManager();

    // one row height entry for every three items
    final int ROW_H = 48;
    int spanCount = 3;
    int totalSize = adapter.getItemCount();
    // Rounds up: 7 items give (7 + 2) / 3 = 3 rows.
    int rows = (totalSize + spanCount - 1) / spanCount;
    int[] rowSizes = new int[rows];
    for (int i = 0; i < rows; i++) {
      rowSizes[i] = ROW_H;
    }
    layoutManager.a(rowSizes);

    // pos 0 means nothing was shown before, so the whole set is redrawn. Otherwise only the new
    // tail is announced, e.g. pos 9 with 15 items inserts 6 starting at index 9.
    if (pos == 0) {
      adapter.setGroups(data.getList());
      adapter.notifyDataSetChanged();
    } else {
      adapter.notifyItemRangeInserted(pos, adapter.getItemCount() - pos);
    }

    // scrollToTop is set only by onRefresh and is cleared after one use.
    if (scrollToTop) {
      scrollToTop = false;
      if (mRecyclerView.getSelectedPosition() != 0) {
        mRecyclerView.setSelection(0);
      }
    }
  }

  /**
   * Reports the empty state, drops every group and swaps the grid for the empty layout.
   */
  private void showEmpty() {
    if (callback != null) {
      callback.onStateChanged(true);
    }
    adapter.setGroups((List) null);
    mRecyclerView.setVisibility(View.GONE);
    mEmptyLayout.setVisibility(View.VISIBLE);
  }

  /**
   * Menu-down is consumed every time, even when nothing changes; it turns delete mode on only when
   * there are items and the mode is off. Back-down is consumed only to leave delete mode, and
   * every other key returns false.
   */
  @Override
  public boolean handleKeyEvent(KeyEvent event) {
    if (event.getKeyCode() == KeyEvent.KEYCODE_MENU &&
            event.getAction() == KeyEvent.ACTION_DOWN) {
      if (!adapter.isDeleteMode() && adapter.getItemCount() != 0) {
        adapter.setDeleteMode(true);
        adapter.notifyDataSetChanged();
        if (!mRecyclerView.hasFocus()) {
          // Focus is requested in a posted task, so it runs after the current key event is
          // handled.
          mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
              mRecyclerView.requestFocus();
            }
          });
        }
        onDeleteModeChanged(true);
        return true;
      }
      return true;
    } else if (event.getKeyCode() == KeyEvent.KEYCODE_BACK &&
            event.getAction() == KeyEvent.ACTION_DOWN) {
      if (adapter.isDeleteMode()) {
        adapter.setDeleteMode(false);
        adapter.notifyDataSetChanged();
        onDeleteModeChanged(false);
        return true;
      }
    }
    return false;
  }

  private void deleteRecord(String id, int position) {
    presenter.deleteRecord(id, position);
  }

  @Override
  public void onDeleteAll() {
    presenter.deleteAll();
  }

  @Override
  public void onLoadingState() {
    toggleLoading(true);
    if (callback != null) {
      callback.onStateChanged(true);
    }
    mEmptyLayout.setVisibility(View.GONE);
  }

  @Override
  public void onLoadSuccess(RecordConvertListBean<T> data) {
    showRecords(data);
  }

  @Override
  public void onLoadError(ResponseThrowable throwable) {
    // A failed load keeps any items already shown and only hides the loader. With nothing shown it
    // falls through to the empty state.
    if (adapter != null && adapter.getItemCount() > 0) {
      toggleLoading(false);
      return;
    }
    showRecords(null);
  }

  @Override
  public void onNoMoreData() {
    // Hides the loader and stops load-more. The listener is told true here even when items are
    // shown.
    toggleLoading(false);
    if (callback != null) {
      callback.onStateChanged(true);
    }
    mRecyclerView.setHasMoreData(false);
  }

  @Override
  public void onRefresh() {
    scrollToTop = true;
    presenter.loadRecords(true);
  }

  @Override
  public void onItemSelected(RecordBean item, int position) {
    if (adapter.isDeleteMode()) {
      // Deleting the last remaining item goes through deleteAll instead of a single delete. The id
      // sent is the album id in album mode, otherwise the materiel id.
      if (adapter.getItemCount() == 1) {
        onDeleteAll();
      } else {
        deleteRecord(isAlbumMode() ? item.getAlbumId() : item.getMaterielId(), position);
      }
    } else {
      onRecordClick(item);
    }
  }

  public abstract void onRecordClick(RecordBean record);

  protected boolean isAlbumMode() {
    return false;
  }

  /**
   * Removes the record locally. list holds groups, so a drop in its size means a group became
   * empty: the grid then gets a new adapter, delete mode is set again on it and focus is restored.
   * Otherwise the selection moves back one place and the grid rebinds.
   */
  @Override
  public void onItemDeleted(String id, int position) {
    List<RecordConvertListBean.ListBean<T>> list = adapter.getGroups();
    int count = list.size();
    RecordListHelper.removeRecord(list, id, isAlbumMode());
    if (list.size() < count) {
      setupRecyclerView();
      adapter.setGroups(list);
      adapter.setDeleteMode(true);
      adapter.notifyDataSetChanged();
      mRecyclerView.post(new Runnable() {
        @Override
        public void run() {
          mRecyclerView.requestFocus();
        }
      });
    } else {
      mRecyclerView.setSelectPosition(mRecyclerView.getSelectedPosition() - 1);
      adapter.notifyDataSetChanged();
    }
  }

  @Override
  public void onDeleteSuccess(String id, int position) {

  }

  @Override
  public void onDeleteAllDone() {

  }

  /**
   * Leaves delete mode and shows the empty layout through the null path of showRecords.
   */
  @Override
  public void onRecordsCleared() {
    adapter.setDeleteMode(false);
    showRecords(null);
  }

  /**
   * Hook run when the menu or back key switches delete mode; it does nothing here.
   */
  public void onDeleteModeChanged(boolean on) {

  }

  /**
   * isEmpty is true on loading, on an empty or failed-empty result and on onNoMoreData, and false
   * when records are shown.
   */
  public interface RecordStateListener {
    void onStateChanged(boolean isEmpty);
  }

}
