/*
 * Binds InformationFragment's view fields from its root view in the constructor and clears them in
 * unbind, for Butter Knife. Each lookup goes through Utils, which throws an exception naming the
 * field (the quoted string) when an id is missing or, for the typed lookups, when the view has the
 * wrong class. unbind can succeed only once: it drops its target first and throws on any later
 * call.
 */
package cn.telsarel.tv.module.main.information;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.telsarel.krplayer.play.KrPlayContainerView;
import cn.telsarel.tv.R;

import com.facebook.drawee.view.SimpleDraweeView;
import com.owen.tvrecyclerview.widget.TvRecyclerView;

public class InformationFragment_ViewBinding implements Unbinder {
  private InformationFragment target;

  @UiThread
  public InformationFragment_ViewBinding(InformationFragment target, View source) {
    this.target = target;

    // The ids come from R. Renaming a field or an id means updating both the lookup and the
    // description string used in the error message.
    target.videoBgLayout = Utils.findRequiredViewAsType(source, R.id.video_bg_layout, "field 'videoBgLayout'", ViewGroup.class);
    target.playLayout = Utils.findRequiredViewAsType(source, R.id.play_view, "field 'playLayout'", KrPlayContainerView.class);
    target.rlAllLayout = Utils.findRequiredViewAsType(source, R.id.all_layout, "field 'rlAllLayout'", ViewGroup.class);
    target.rvInformationList = Utils.findRequiredViewAsType(source, R.id.rv_information_list, "field 'rvInformationList'", TvRecyclerView.class);
    target.rvInformationDetail = Utils.findRequiredViewAsType(source, R.id.rv_information_detail, "field 'rvInformationDetail'", TvRecyclerView.class);
    // lineView and profileView are declared as plain View, so these lookups use the untyped call
    // and do no class check.
    target.lineView = Utils.findRequiredView(source, R.id.information_line, "field 'lineView'");
    target.profileView = Utils.findRequiredView(source, R.id.info_profile, "field 'profileView'");
    target.profilePortraitImageView = Utils.findRequiredViewAsType(source, R.id.info_profile_portrait, "field 'profilePortraitImageView'", SimpleDraweeView.class);
    target.profileNameTextView = Utils.findRequiredViewAsType(source, R.id.info_profile_name, "field 'profileNameTextView'", TextView.class);
    target.profileSummaryTextView = Utils.findRequiredViewAsType(source, R.id.info_profile_summary, "field 'profileSummaryTextView'", TextView.class);
    target.profileQrCodeImageView = Utils.findRequiredViewAsType(source, R.id.info_profile_qrcode, "field 'profileQrCodeImageView'", SimpleDraweeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InformationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a second unbind hits the exception above.
    this.target = null;

    target.videoBgLayout = null;
    target.playLayout = null;
    target.rlAllLayout = null;
    target.rvInformationList = null;
    target.rvInformationDetail = null;
    target.lineView = null;
    target.profileView = null;
    target.profilePortraitImageView = null;
    target.profileNameTextView = null;
    target.profileSummaryTextView = null;
    target.profileQrCodeImageView = null;
  }
}
