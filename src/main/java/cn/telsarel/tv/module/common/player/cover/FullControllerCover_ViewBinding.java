/*
 * Finds the 14 views used by FullControllerCover in its layout and assigns them to the cover's
 * fields. unbind() nulls each of them again. The cover calls this through ButterKnife.bind in
 * onCoverAttached and releases it in onCoverDetached, so the fields are valid only between those
 * two calls.
 */
package cn.telsarel.tv.module.common.player.cover;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.telsarel.tv.R;
import cn.telsarel.tv.module.common.player.view.menuview.MenuWidget;

import com.facebook.drawee.view.SimpleDraweeView;

public class FullControllerCover_ViewBinding implements Unbinder {
  /**
   * The bound cover. It is cleared on the first unbind() so that a repeated call can be detected.
   */
  private FullControllerCover target;

  /**
   * Every lookup throws through ButterKnife if the id is missing under source or the view has a
   * different class. The quoted field name appears only in that error text, so a layout missing
   * any of these 14 ids fails at attach time.
   */
  @UiThread
  public FullControllerCover_ViewBinding(FullControllerCover target, View source) {
    this.target = target;

    target.tvTimeHint = Utils.findRequiredViewAsType(source, R.id.time_hint, "field 'tvTimeHint'", TextView.class);
    target.tvTitleHint = Utils.findRequiredViewAsType(source, R.id.title_hint, "field 'tvTitleHint'", TextView.class);
    target.nextHintLayout = Utils.findRequiredViewAsType(source, R.id.next_hint_layout, "field 'nextHintLayout'", RelativeLayout.class);
    target.mMenuWidget = Utils.findRequiredViewAsType(source, R.id.menu_widget, "field 'mMenuWidget'", MenuWidget.class);
    target.mVoteLeftBottomLayout = Utils.findRequiredViewAsType(source, R.id.vote_left_bottom_layout, "field 'mVoteLeftBottomLayout'", LinearLayout.class);
    target.mVoteRightBottomLayout = Utils.findRequiredViewAsType(source, R.id.vote_right_bottom_layout, "field 'mVoteRightBottomLayout'", LinearLayout.class);
    target.mVoteTopLayout = Utils.findRequiredViewAsType(source, R.id.vote_top_layout, "field 'mVoteTopLayout'", RelativeLayout.class);
    target.mVoteHintLeftBottom = Utils.findRequiredViewAsType(source, R.id.vote_hint_left_bottom, "field 'mVoteHintLeftBottom'", SimpleDraweeView.class);
    target.mVoteHintTop = Utils.findRequiredViewAsType(source, R.id.vote_hint_top, "field 'mVoteHintTop'", SimpleDraweeView.class);
    target.mVoteHintRightBootom = Utils.findRequiredViewAsType(source, R.id.vote_hint_right_bottom, "field 'mVoteHintRightBootom'", SimpleDraweeView.class);
    target.mVoteHintLeftText = Utils.findRequiredViewAsType(source, R.id.vote_hint_left_text, "field 'mVoteHintLeftText'", TextView.class);
    target.mVoteHintTopText = Utils.findRequiredViewAsType(source, R.id.vote_hint_top_text, "field 'mVoteHintTopText'", TextView.class);
    target.mVoteHintRightText = Utils.findRequiredViewAsType(source, R.id.vote_hint_right_text, "field 'mVoteHintRightText'", TextView.class);
    target.mGuideLayout = Utils.findRequiredViewAsType(source, R.id.guide_layout, "field 'mGuideLayout'", LinearLayout.class);
  }

  /**
   * After this, any use of the cover's bound fields gets null. This includes
   * setSettingItemListener, which is why the cover clears its listener before calling unbind.
   */
  @Override
  @CallSuper
  public void unbind() {
    FullControllerCover target = this.target;
    // The target is read and cleared first, so a second unbind() throws IllegalStateException
    // instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTimeHint = null;
    target.tvTitleHint = null;
    target.nextHintLayout = null;
    target.mMenuWidget = null;
    target.mVoteLeftBottomLayout = null;
    target.mVoteRightBottomLayout = null;
    target.mVoteTopLayout = null;
    target.mVoteHintLeftBottom = null;
    target.mVoteHintTop = null;
    target.mVoteHintRightBootom = null;
    target.mVoteHintLeftText = null;
    target.mVoteHintTopText = null;
    target.mVoteHintRightText = null;
    target.mGuideLayout = null;
  }
}
