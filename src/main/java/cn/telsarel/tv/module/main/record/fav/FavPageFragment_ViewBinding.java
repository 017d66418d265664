/*
 * Butter Knife binding that fills FavPageFragment's four view fields from the root view in its
 * constructor and sets them back to null in unbind.
 */
package cn.telsarel.tv.module.main.record.fav;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.telsarel.tv.R;
import cn.telsarel.tv.module.main.record.RecordTabLayout;
import cn.telsarel.tv.module.main.record.base.RecordDeleteView;

public class FavPageFragment_ViewBinding implements Unbinder {
  private FavPageFragment target;

  @UiThread
  public FavPageFragment_ViewBinding(FavPageFragment target, View source) {
    this.target = target;

    // Butter Knife's Utils throws with this field description if the id is missing from the
    // layout.
    target.menuVideo = Utils.findRequiredView(source, R.id.menu_video, "field 'menuVideo'");
    target.menuAlbum = Utils.findRequiredView(source, R.id.menu_album, "field 'menuAlbum'");
    target.mRecordTabLayout = Utils.findRequiredViewAsType(source, R.id.record_fav_tab_layout, "field 'mRecordTabLayout'", RecordTabLayout.class);
    target.mRecordDeleteView = Utils.findRequiredViewAsType(source, R.id.record_delete_view, "field 'mRecordDeleteView'", RecordDeleteView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FavPageFragment target = this.target;
    // A second unbind throws; clearing target first makes every later call fail this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.menuVideo = null;
    target.menuAlbum = null;
    target.mRecordTabLayout = null;
    target.mRecordDeleteView = null;
  }
}
