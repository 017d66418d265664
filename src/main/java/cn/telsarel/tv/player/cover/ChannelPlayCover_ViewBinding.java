/*
 * Connects a ChannelPlayCover to its inflated layout, as ButterKnife.bind does for this cover in
 * onBindViews. The constructor finds each bound view by id in the source view and stores it in the
 * matching cover field; unbind later sets the same fields back to null, and the binding can be
 * used only once.
 */
package cn.telsarel.tv.player.cover;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.telsarel.krplayer.view.PlayerTimeBar;
import cn.telsarel.tv.R;
import cn.telsarel.tv.player.view.menuview.MenuWidget;

import com.owen.tvrecyclerview.widget.TvRecyclerView;

public class ChannelPlayCover_ViewBinding implements Unbinder {
  /**
   * Holds the cover until unbind, and unbind uses null here to detect a second call.
   */
  private ChannelPlayCover target;

  /**
   * Each lookup throws when the id is missing from source or, for typed fields, when the view has
   * the wrong class, so a layout change fails here instead of later in the cover.
   */
  public ChannelPlayCover_ViewBinding(ChannelPlayCover target, View source) {
    this.target = target;

    target.rvChannelList = Utils.findRequiredViewAsType(source, R.id.rv_channel_list, "field 'rvChannelList'", TvRecyclerView.class);
    target.rvVideoList = Utils.findRequiredViewAsType(source, R.id.rv_video_list, "field 'rvVideoList'", TvRecyclerView.class);
    target.tvMore = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'tvMore'", TextView.class);
    target.tvProgressNo = Utils.findRequiredViewAsType(source, R.id.tv_progress_no, "field 'tvProgressNo'", TextView.class);
    target.tvSimpleTitle = Utils.findRequiredViewAsType(source, R.id.tv_simple_title, "field 'tvSimpleTitle'", TextView.class);
    target.tvSimpleNo = Utils.findRequiredViewAsType(source, R.id.tv_simple_no, "field 'tvSimpleNo'", TextView.class);
    target.tvProgressSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_progress_subtitle, "field 'tvProgressSubtitle'", TextView.class);
    target.tvProgressTitle = Utils.findRequiredViewAsType(source, R.id.tv_progress_title, "field 'tvProgressTitle'", TextView.class);
    target.mTotalTime = Utils.findRequiredViewAsType(source, R.id.cover_player_controller_text_view_total_time, "field 'mTotalTime'", TextView.class);
    target.mCurrTime = Utils.findRequiredViewAsType(source, R.id.cover_player_controller_text_view_curr_time, "field 'mCurrTime'", TextView.class);
    target.llProgressHint = Utils.findRequiredViewAsType(source, R.id.ll_progress_hint, "field 'llProgressHint'", LinearLayout.class);
    target.rlSimpleHint = Utils.findRequiredViewAsType(source, R.id.rl_simple_hint, "field 'rlSimpleHint'", RelativeLayout.class);
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.play_seek_bar, "field 'mSeekBar'", PlayerTimeBar.class);
    // These fields are plain View, so no type check is needed.
    target.mBgView = Utils.findRequiredView(source, R.id.bg_view, "field 'mBgView'");
    target.listLine = Utils.findRequiredView(source, R.id.list_line, "field 'listLine'");
    target.mLineTop = Utils.findRequiredView(source, R.id.line_top, "field 'mLineTop'");
    target.mLineLeft = Utils.findRequiredView(source, R.id.line_left, "field 'mLineLeft'");
    target.mLineRight = Utils.findRequiredView(source, R.id.line_right, "field 'mLineRight'");
    target.mMenuWidget = Utils.findRequiredViewAsType(source, R.id.menu_widget, "field 'mMenuWidget'", MenuWidget.class);
  }

  /**
   * target is nulled before the fields are cleared, so a second call throws IllegalStateException
   * instead of clearing the fields again.
   */
  @Override
  public void unbind() {
    ChannelPlayCover target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvChannelList = null;
    target.rvVideoList = null;
    target.tvMore = null;
    target.tvProgressNo = null;
    target.tvSimpleTitle = null;
    target.tvSimpleNo = null;
    target.tvProgressSubtitle = null;
    target.tvProgressTitle = null;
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
