/*
 * Exposes the vote cover's views. There are three vote hint groups (top, bottom left, bottom
 * right), each a layout holding an image and a text. Alongside them sit the menu widget, a
 * bottom-left hint, a control view and an included seek-bar binding. The constructor stores what a
 * subclass passes in and links the seek-bar binding as a child.
 */
package cn.telsarel.tv.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.telsarel.tv.module.common.player.cover.widget.MenuWidget;

import com.facebook.drawee.view.SimpleDraweeView;

public abstract class VoteCoverBinding extends ViewDataBinding {
  public final View control;

  public final TextView leftBottomHint;

  public final MenuWidget menuWidget;

  /**
   * A nested binding object, not a view; the seek bar's own views are reached through it.
   */
  public final PlayerTimeBarBaseBinding coverControlBottomSeekbar;

  public final SimpleDraweeView voteHintLeftBottom;

  public final TextView voteHintLeftText;

  public final SimpleDraweeView voteHintRightBottom;

  public final TextView voteHintRightText;

  public final SimpleDraweeView voteHintTop;

  public final TextView voteHintTopText;

  public final LinearLayout voteLeftBottomLayout;

  public final LinearLayout voteRightBottomLayout;

  public final RelativeLayout voteTopLayout;

  protected VoteCoverBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      View control, TextView leftBottomHint, MenuWidget menuWidget,
      PlayerTimeBarBaseBinding coverControlBottomSeekbar, SimpleDraweeView voteHintLeftBottom,
      TextView voteHintLeftText, SimpleDraweeView voteHintRightBottom, TextView voteHintRightText,
      SimpleDraweeView voteHintTop, TextView voteHintTopText, LinearLayout voteLeftBottomLayout,
      LinearLayout voteRightBottomLayout, RelativeLayout voteTopLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.control = control;
    this.leftBottomHint = leftBottomHint;
    this.menuWidget = menuWidget;
    this.coverControlBottomSeekbar = coverControlBottomSeekbar;
    // With this link the seek bar's rebind requests go through this binding's pass instead of
    // being scheduled on their own.
    setContainedBinding(this.coverControlBottomSeekbar);
    this.voteHintLeftBottom = voteHintLeftBottom;
    this.voteHintLeftText = voteHintLeftText;
    this.voteHintRightBottom = voteHintRightBottom;
    this.voteHintRightText = voteHintRightText;
    this.voteHintTop = voteHintTop;
    this.voteHintTopText = voteHintTopText;
    this.voteLeftBottomLayout = voteLeftBottomLayout;
    this.voteRightBottomLayout = voteRightBottomLayout;
    this.voteTopLayout = voteTopLayout;
  }
}
