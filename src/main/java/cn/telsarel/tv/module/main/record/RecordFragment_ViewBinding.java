/*
 * Fills RecordFragment's menu, badge, tab strip and head image fields from a layout root, and
 * clears them again on unbind; it attaches no click listeners. Each lookup throws if its id is
 * missing from the layout, and unbind throws when called a second time.
 */
package cn.telsarel.tv.module.main.record;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.telsarel.tv.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class RecordFragment_ViewBinding implements Unbinder {
  private RecordFragment target;

  @UiThread
  public RecordFragment_ViewBinding(RecordFragment target, View source) {
    this.target = target;

    // The four menu entries are stored as plain Views with no type check; RecordFragment compares
    // them by identity in onChildFocusChange.
    target.menuHistory = Utils.findRequiredView(source, R.id.menu_history, "field 'menuHistory'");
    target.menuFav = Utils.findRequiredView(source, R.id.menu_fav, "field 'menuFav'");
    target.menuShare = Utils.findRequiredView(source, R.id.menu_share, "field 'menuShare'");
    target.menuMine = Utils.findRequiredView(source, R.id.menu_mine, "field 'menuMine'");
    target.mUpdateNew = Utils.findRequiredViewAsType(source, R.id.update_new, "field 'mUpdateNew'", ImageView.class);
    target.mRecordTabLayout = Utils.findRequiredViewAsType(source, R.id.record_tab_layout, "field 'mRecordTabLayout'", RecordTabLayout.class);
    target.mHeadImage = Utils.findRequiredViewAsType(source, R.id.head_image, "field 'mHeadImage'", SimpleDraweeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks the binding as used, so any later unbind call fails at the check
    // above.
    this.target = null;

    target.menuHistory = null;
    target.menuFav = null;
    target.menuShare = null;
    target.menuMine = null;
    target.mUpdateNew = null;
    target.mRecordTabLayout = null;
    target.mHeadImage = null;
  }
}
