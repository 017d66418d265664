/*
 * Wires LoginFragment's view fields and click handlers from a root view, and undoes them in
 * unbind. The constructor looks up each view by id and fails when a view is missing or has the
 * wrong type. The btn_update view is both a field and a click target, while btn_protocol is only a
 * click target. Both views are kept so that unbind can detach their listeners. unbind works once:
 * a second call throws.
 */
package cn.telsarel.tv.module.main.login;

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

public class LoginFragment_ViewBinding implements Unbinder {
  private LoginFragment target;

  /**
   * These views are kept only so unbind can remove the click listeners set on them.
   */
  private View viewBtnUpdate;

  private View viewBtnProtocol;

  @UiThread
  public LoginFragment_ViewBinding(final LoginFragment target, View source) {
    this.target = target;

    View view;
    target.ivQRcode = Utils.findRequiredViewAsType(source, R.id.iv_qrcode, "field 'ivQRcode'", SimpleDraweeView.class);
    target.tvNewVersionHint = Utils.findRequiredViewAsType(source, R.id.new_version_hint, "field 'tvNewVersionHint'", TextView.class);
    target.tvVersionName = Utils.findRequiredViewAsType(source, R.id.version_name, "field 'tvVersionName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_update, "field 'btnUpdate' and method 'updateClick'");
    target.btnUpdate = Utils.castView(view, R.id.btn_update, "field 'btnUpdate'", Button.class);
    viewBtnUpdate = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double press calls updateClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.updateClick();
      }
    });
    target.mUpdateLayout = Utils.findRequiredViewAsType(source, R.id.update_layout, "field 'mUpdateLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_protocol, "method 'protocolClick'");
    viewBtnProtocol = view;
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
    LoginFragment target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so any later unbind call fails the check above.
    this.target = null;

    target.ivQRcode = null;
    target.tvNewVersionHint = null;
    target.tvVersionName = null;
    target.btnUpdate = null;
    target.mUpdateLayout = null;

    // Removing the listeners drops their references to the fragment held by the views.
    viewBtnUpdate.setOnClickListener(null);
    viewBtnUpdate = null;
    viewBtnProtocol.setOnClickListener(null);
    viewBtnProtocol = null;
  }
}
