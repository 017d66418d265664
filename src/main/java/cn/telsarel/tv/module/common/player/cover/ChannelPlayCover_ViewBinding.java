/*
 * Looks up the views of a ChannelPlayCover layout by resource id and stores them in the cover's
 * fields, then clears those fields again on unbind. The constructor fills every field at once from
 * the given root view, and unbind() nulls the same 19 fields. Between the two calls the cover can
 * use its fields freely; after unbind it must not touch them.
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

import cn.telsarel.krplayer.view.PlayerTimeBar;
import cn.telsarel.tv.R;
import cn.telsarel.tv.module.common.player.view.menuview.MenuWidget;

import com.owen.tvrecyclerview.widget.TvRecyclerView;

public class ChannelPlayCover_ViewBinding implements Unbinder {
  /**
   * Holds the cover whose fields were filled. It is set to null on the first unbind(), and a
   * second unbind() checks this to detect the repeat call.
   */
  private ChannelPlayCover target;

  /**
   * Each ButterKnife findRequiredView lookup throws if the id is not found under source. The
   * AsType variants also throw if the view found is not of the given class. The quoted field name
   * only feeds that error message, so a layout missing any of these ids fails here rather than
   * later with a null field.
   */
  @UiThread
  public ChannelPlayCover_ViewBinding(ChannelPlayCover target, View source) {
    this.target = target;

    target.mChannelListView = Utils.findRequiredViewAsType(source, R.id.rv_channel_list, "field 'mChannelListView'", TvRecyclerView.class);
    target.mVideoListView = Utils.findRequiredViewAsType(source, R.id.rv_video_list, "field 'mVideoListView'", TvRecyclerView.class);
    target.mMoreTextView = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'mMoreTextView'", TextView.class);
    target.mProgressNoView = Utils.findRequiredViewAsType(source, R.id.tv_progress_no, "field 'mProgressNoView'", TextView.class);
    target.mSimpleTitleView = Utils.findRequiredViewAsType(source, R.id.tv_simple_title, "field 'mSimpleTitleView'", TextView.class);
    target.mSimpleNoView = Utils.findRequiredViewAsType(source, R.id.tv_simple_no, "field 'mSimpleNoView'", TextView.class);
    target.mProgressSubtitleView = Utils.findRequiredViewAsType(source, R.id.tv_progress_subtitle, "field 'mProgressSubtitleView'", TextView.class);
    target.mProgressTitleView = Utils.findRequiredViewAsType(source, R.id.tv_progress_title, "field 'mProgressTitleView'", TextView.class);
    target.mTotalTime = Utils.findRequiredViewAsType(source, R.id.cover_player_controller_text_view_total_time, "field 'mTotalTime'", TextView.class);
    target.mCurrTime = Utils.findRequiredViewAsType(source, R.id.cover_player_controller_text_view_curr_time, "field 'mCurrTime'", TextView.class);
    target.llProgressHint = Utils.findRequiredViewAsType(source, R.id.ll_progress_hint, "field 'llProgressHint'", LinearLayout.class);
    target.rlSimpleHint = Utils.findRequiredViewAsType(source, R.id.rl_simple_hint, "field 'rlSimpleHint'", RelativeLayout.class);
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.play_seek_bar, "field 'mSeekBar'", PlayerTimeBar.class);
    // These five are stored as plain View with no type check, so any view kind in the layout is
    // accepted for them.
    target.mBgView = Utils.findRequiredView(source, R.id.bg_view, "field 'mBgView'");
    target.listLine = Utils.findRequiredView(source, R.id.list_line, "field 'listLine'");
    target.mLineTop = Utils.findRequiredView(source, R.id.line_top, "field 'mLineTop'");
    target.mLineLeft = Utils.findRequiredView(source, R.id.line_left, "field 'mLineLeft'");
    target.mLineRight = Utils.findRequiredView(source, R.id.line_right, "field 'mLineRight'");
    target.mMenuWidget = Utils.findRequiredViewAsType(source, R.id.menu_widget, "field 'mMenuWidget'", MenuWidget.class);
  }

  /**
   * Nulls the same fields the constructor set, so the cover keeps no views after its layout is
   * gone. Any later use of them by the cover will hit null.
   */
  @Override
  @CallSuper
  public void unbind() {
    ChannelPlayCover target = this.target;
    // Read into a local and cleared before the fields are nulled. A second call therefore fails
    // fast with IllegalStateException instead of silently repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mChannelListView = null;
    target.mVideoListView = null;
    target.mMoreTextView = null;
    target.mProgressNoView = null;
    target.mSimpleTitleView = null;
    target.mSimpleNoView = null;
    target.mProgressSubtitleView = null;
    target.mProgressTitleView = null;
    target.mTotalTime = null;
    target.mCurrTime = null;
    target.llProgressHint = null;
    target.rlSimpleHint = null;
    target.mSeekBar = null;
    target.mBgView = null;
    target.listLine = null;
    target.mLineTop = null;
    target.mLineLeft = null;
    target.mLineRight = null;
    target.mMenuWidget = null;
  }
}
