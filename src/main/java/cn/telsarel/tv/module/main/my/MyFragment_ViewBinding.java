/*
 * Wires MyFragment's views and click handlers from a layout root, then undoes that wiring. The
 * constructor finds each required view by id, casts it into the matching fragment field, and
 * attaches click listeners for update, logout and protocol. The three clicked views are kept so
 * unbind can detach their listeners. unbind must follow the constructor and may run only once.
 */
package cn.telsarel.tv.module.main.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.telsarel.tv.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class MyFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private MyFragment target;

  private View updateView;

  private View loginOutView;

  private View protocolView;

  @UiThread
  public MyFragment_ViewBinding(final MyFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException, naming the field quoted in the string,
    // if the id is missing from the layout or has another type.
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", SimpleDraweeView.class);
    target.tvUserId = Utils.findRequiredViewAsType(source, R.id.tv_user_id, "field 'tvUserId'", TextView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'tvNickName'", TextView.class);
    // btn_update is both the btnUpdate field and the updateClick target, so it is looked up once
    // and cast afterwards.
    view = Utils.findRequiredView(source, R.id.btn_update, "field 'btnUpdate' and method 'updateClick'");
    target.btnUpdate = Utils.castView(view, R.id.btn_update, "field 'btnUpdate'", Button.class);
    updateView = view;
    // DebouncingOnClickListener ignores repeat clicks that come in quick succession, so a fast
    // double press reaches updateClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.updateClick();
      }
    });
    target.tvVersionName = Utils.findRequiredViewAsType(source, R.id.version_name, "field 'tvVersionName'", TextView.class);
    target.tvNewVersionHint = Utils.findRequiredViewAsType(source, R.id.new_version_hint, "field 'tvNewVersionHint'", TextView.class);
    target.mUpdateLayout = Utils.findRequiredViewAsType(source, R.id.update_layout, "field 'mUpdateLayout'", RelativeLayout.class);
    // btn_login_out and btn_protocol have click handlers but no fields, so they are fetched
    // without a cast.
    view = Utils.findRequiredView(source, R.id.btn_login_out, "method 'loginOutClick'");
    loginOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.loginOutClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_protocol, "method 'protocolClick'");
    protocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.protocolClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyFragment target = this.target;
    // A second call throws here instead of working on views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHead = null;
    target.tvUserId = null;
    target.tvNickName = null;
    target.btnUpdate = null;
    target.tvVersionName = null;
    target.tvNewVersionHint = null;
    target.mUpdateLayout = null;

    // Removing the listeners stops the views from holding the fragment through the anonymous
    // listener classes.
    updateView.setOnClickListener(null);
    updateView = null;
    loginOutView.setOnClickListener(null);
    loginOutView = null;
    protocolView.setOnClickListener(null);
    protocolView = null;
  }
}
