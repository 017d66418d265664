/*
 * Exposes three vote hint groups (top, bottom left, bottom right), each a layout holding an image
 * view and a text view, as public final fields. It declares no variables, and the constructor only
 * stores the views a subclass passes in.
 */
package cn.telsarel.tv.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;

public abstract class VoteHintBinding extends ViewDataBinding {
  /**
   * The same nine fields and names appear in VoteCoverBinding, which adds player controls around
   * them.
   */
  public final SimpleDraweeView voteHintLeftBottom;

  public final TextView voteHintLeftText;

  public final SimpleDraweeView voteHintRightBottom;

  public final TextView voteHintRightText;

  public final SimpleDraweeView voteHintTop;

  public final TextView voteHintTopText;

  public final LinearLayout voteLeftBottomLayout;

  public final LinearLayout voteRightBottomLayout;

  public final RelativeLayout voteTopLayout;

  protected VoteHintBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      SimpleDraweeView voteHintLeftBottom, TextView voteHintLeftText,
      SimpleDraweeView voteHintRightBottom, TextView voteHintRightText,
      SimpleDraweeView voteHintTop, TextView voteHintTopText, LinearLayout voteLeftBottomLayout,
      LinearLayout voteRightBottomLayout, RelativeLayout voteTopLayout) {
    super(_bindingComponent, _root, _localFieldCount);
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
