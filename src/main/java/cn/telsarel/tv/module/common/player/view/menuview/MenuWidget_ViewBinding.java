/*
 * Wires a MenuWidget to its layout. The constructor looks up each required child view by id and
 * stores it in the widget's fields. It also attaches debounced click listeners that call
 * collectionVideoClick and collectionAlbumClick. unbind reverses all of this and may run only once
 * per binding.
 */
package cn.telsarel.tv.module.common.player.view.menuview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.telsarel.tv.R;

import com.owen.tvrecyclerview.widget.TvRecyclerView;

public class MenuWidget_ViewBinding implements Unbinder {
  /**
   * Held until unbind sets it to null; that null is how a second unbind call is detected.
   */
  private MenuWidget target;

  /**
   * The two clicked views are kept so unbind can remove their listeners; the other bound views
   * need no such handle.
   */
  private View viewCollectionVideo;

  private View viewCollectionAlbum;

  @UiThread
  public MenuWidget_ViewBinding(MenuWidget target, View source) {
    this.target = target;

    // Each lookup throws, naming the field in its message, when the id is absent from source, so
    // the layout must contain every id listed here.
    target.rlCollectionLayout = Utils.findRequiredViewAsType(source, R.id.collection_layout, "field 'rlCollectionLayout'", RelativeLayout.class);
    target.mSettingFocusLayout = Utils.findRequiredViewAsType(source, R.id.setting_focus_layout, "field 'mSettingFocusLayout'", LinearLayout.class);
    target.menuWidgetLayout = Utils.findRequiredViewAsType(source, R.id.menu_layout, "field 'menuWidgetLayout'", RelativeLayout.class);
    target.mRvPositive = Utils.findRequiredViewAsType(source, R.id.rv_positive, "field 'mRvPositive'", TvRecyclerView.class);
    target.mRvAlbum = Utils.findRequiredViewAsType(source, R.id.rv_album, "field 'mRvAlbum'", TvRecyclerView.class);
    target.mRvHot = Utils.findRequiredViewAsType(source, R.id.rv_hot, "field 'mRvHot'", TvRecyclerView.class);
    target.mCollectionBtnLayout = Utils.findRequiredViewAsType(source, R.id.collection_btn_layout, "field 'mCollectionBtnLayout'", LinearLayout.class);
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.line2 = Utils.findRequiredView(source, R.id.line2, "field 'line2'");
    target.line3 = Utils.findRequiredView(source, R.id.line3, "field 'line3'");
    // The message names a method rather than a field because this view is used only for its click;
    // the same local is reused for the album view below.
    View view = Utils.findRequiredView(source, R.id.collection_video, "method 'collectionVideoClick'");
    viewCollectionVideo = view;
    // The debouncing listener filters out rapid repeat clicks before forwarding to the widget's
    // handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.collectionVideoClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.collection_album, "method 'collectionAlbumClick'");
    viewCollectionAlbum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.collectionAlbumClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MenuWidget target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so a repeated call fails the check above instead of nulling
    // fields twice.
    this.target = null;

    target.rlCollectionLayout = null;
    target.mSettingFocusLayout = null;
    target.menuWidgetLayout = null;
    target.mRvPositive = null;
    target.mRvAlbum = null;
    target.mRvHot = null;
    target.mCollectionBtnLayout = null;
    target.line = null;
    target.line2 = null;
    target.line3 = null;

    // Detaching the listeners drops the anonymous classes' hold on the widget through the views.
    viewCollectionVideo.setOnClickListener(null);
    viewCollectionVideo = null;
    viewCollectionAlbum.setOnClickListener(null);
    viewCollectionAlbum = null;
  }
}
