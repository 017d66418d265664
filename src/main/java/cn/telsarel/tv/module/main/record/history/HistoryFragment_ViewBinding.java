/*
 * Butter Knife binding that extends the base record binding with HistoryFragment's delete view,
 * binding it after the base fields and clearing it before them.
 */
package cn.telsarel.tv.module.main.record.history;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import cn.telsarel.tv.R;
import cn.telsarel.tv.module.main.record.base.RecordBaseFragment_ViewBinding;
import cn.telsarel.tv.module.main.record.base.RecordDeleteView;

public class HistoryFragment_ViewBinding extends RecordBaseFragment_ViewBinding {
  private HistoryFragment target;

  @UiThread
  public HistoryFragment_ViewBinding(HistoryFragment target, View source) {
    super(target, source);
    this.target = target;

    target.mRecordDeleteView = Utils.findRequiredViewAsType(source, R.id.record_delete_view, "field 'mRecordDeleteView'", RecordDeleteView.class);
  }

  @Override
  public void unbind() {
    HistoryFragment target = this.target;
    // A second unbind throws because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecordDeleteView = null;

    // The base fields are cleared after this class's own field.
    super.unbind();
  }
}
