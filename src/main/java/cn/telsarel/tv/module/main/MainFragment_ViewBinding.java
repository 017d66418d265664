/*
 * Wires a MainFragment to its layout. The constructor looks up each required view by id into the
 * fragment's fields. It also attaches debounced click listeners that call mineClick, onSearchClick
 * and onRecordClick. unbind clears those fields and listeners; a second call throws.
 */
package cn.telsarel.tv.module.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.telsarel.tv.R;
import cn.telsarel.tv.widget.focus.AutoFocusLinearLayout;
import cn.telsarel.tv.widget.tablayout.TvTabLayout;

import com.facebook.drawee.view.SimpleDraweeView;

public class MainFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; null afterwards, which makes a repeated unbind fail fast.
   */
  private MainFragment target;

  /**
   * The three clicked views are kept only so unbind can remove their listeners.
   */
  private View viewMineLayout;

  private View viewMainSearch;

  private View viewMainRecord;

  @UiThread
  public MainFragment_ViewBinding(final MainFragment target, View source) {
    this.target = target;

    // Each lookup throws, naming the field in its message, when the id is missing from source, so
    // every id here must exist in the fragment's layout.
    target.mTopLayout = Utils.findRequiredView(source, R.id.top_layout, "field 'mTopLayout'");
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TvTabLayout.class);
    target.mTimeTextView = Utils.findRequiredViewAsType(source, R.id.main_top_time, "field 'mTimeTextView'", TextView.class);
    target.mNickName = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'mNickName'", TextView.class);
    target.mMainView = Utils.findRequiredViewAsType(source, R.id.main, "field 'mMainView'", AutoFocusLinearLayout.class);
    target.mWifiStatusView = Utils.findRequiredViewAsType(source, R.id.main_top_wifi_status, "field 'mWifiStatusView'", ImageView.class);
    target.mHeadSimpleDraweeView = Utils.findRequiredViewAsType(source, R.id.head_image, "field 'mHeadSimpleDraweeView'", SimpleDraweeView.class);
    // mine_layout is looked up once for both roles: castView checks its type before it goes into
    // the field, and the same view then gets the click listener.
    View view = Utils.findRequiredView(source, R.id.mine_layout, "field 'mMineLayout' and method 'mineClick'");
    target.mMineLayout = Utils.castView(view, R.id.mine_layout, "field 'mMineLayout'", RelativeLayout.class);
    viewMineLayout = view;
    // The debouncing listener filters out rapid repeat clicks before calling the fragment's
    // handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.mineClick();
      }
    });
    target.mGuideLayout = Utils.findRequiredViewAsType(source, R.id.guide_layout, "field 'mGuideLayout'", RelativeLayout.class);
    target.mTabGuide0 = Utils.findRequiredViewAsType(source, R.id.tab_guide_0, "field 'mTabGuide0'", TextView.class);
    target.mTabGuide4 = Utils.findRequiredViewAsType(source, R.id.tab_guide_4, "field 'mTabGuide4'", TextView.class);
    target.mNavGuide4 = Utils.findRequiredViewAsType(source, R.id.nav_guide_2, "field 'mNavGuide4'", TextView.class);
    target.mHeadLayout = Utils.findRequiredViewAsType(source, R.id.head_layout, "field 'mHeadLayout'", FrameLayout.class);
    // The search and record views are bound for clicks only and never stored on the fragment.
    view = Utils.findRequiredView(source, R.id.main_search, "method 'onSearchClick'");
    viewMainSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSearchClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.main_record, "method 'onRecordClick'");
    viewMainRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRecordClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeated call hits the check above instead of nulling fields again.
    this.target = null;

    target.mTopLayout = null;
    target.mTabLayout = null;
    target.mTimeTextView = null;
    target.mNickName = null;
    target.mMainView = null;
    target.mWifiStatusView = null;
    target.mHeadSimpleDraweeView = null;
    target.mMineLayout = null;
    target.mGuideLayout = null;
    target.mTabGuide0 = null;
    target.mTabGuide4 = null;
    target.mNavGuide4 = null;
    target.mHeadLayout = null;

    // Detaching the listeners drops the anonymous classes' hold on the fragment through the views.
    viewMineLayout.setOnClickListener(null);
    viewMineLayout = null;
    viewMainSearch.setOnClickListener(null);
    viewMainSearch = null;
    viewMainRecord.setOnClickListener(null);
    viewMainRecord = null;
  }
}
