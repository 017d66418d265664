/*
 * Finds the fragment's grid, loader, empty layout and empty-text views by id in the inflated view
 * and assigns them to its fields. Each lookup fails if the view is absent or of the wrong type.
 * unbind nulls those fields and drops the fragment reference.
 */
package cn.telsarel.tv.module.main.record.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.telsarel.tv.R;
import cn.telsarel.tv.widget.LoadingView;

import com.owen.tvrecyclerview.widget.TvRecyclerView;

public class RecordBaseFragment_ViewBinding implements Unbinder {
  private RecordBaseFragment target;

  @UiThread
  public RecordBaseFragment_ViewBinding(RecordBaseFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.tv_recyclerview, "field 'mRecyclerView'", TvRecyclerView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.record_progress, "field 'mProgressBar'", LoadingView.class);
    target.mEmptyLayout = Utils.findRequiredView(source, R.id.empty_layout, "field 'mEmptyLayout'");
    target.mEmptyTextView = Utils.findRequiredViewAsType(source, R.id.btn_retry, "field 'mEmptyTextView'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    RecordBaseFragment target = this.target;
    // Because the reference is cleared below, a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mProgressBar = null;
    target.mEmptyLayout = null;
    target.mEmptyTextView = null;
  }
}
