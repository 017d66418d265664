/*
 * Binds FavFragment's four view fields from the source view by id and clears them again. The
 * constructor assigns each field and throws if a required view is missing or has the wrong type.
 * unbind nulls all four fields and clears target on its first call, so a second call throws
 * IllegalStateException.
 */
package cn.telsarel.tv.module.main.record.fav;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.telsarel.tv.R;

import com.owen.tvrecyclerview.widget.TvRecyclerView;

public class FavFragment_ViewBinding implements Unbinder {
  private FavFragment target;

  public FavFragment_ViewBinding(FavFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.tv_recyclerview, "field 'mRecyclerView'", TvRecyclerView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgressBar'", ProgressBar.class);
    target.mEmptyLayout = Utils.findRequiredView(source, R.id.empty_layout, "field 'mEmptyLayout'");
    target.mEmptyTextView = Utils.findRequiredViewAsType(source, R.id.btn_retry, "field 'mEmptyTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    FavFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mProgressBar = null;
    target.mEmptyLayout = null;
    target.mEmptyTextView = null;
  }
}
