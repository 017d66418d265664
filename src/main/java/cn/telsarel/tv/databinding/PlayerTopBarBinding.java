/*
 * Exposes the player top bar's title, menu widget, bottom-left hint and container as public final
 * view fields. It declares no variables, and the constructor only stores the references a subclass
 * passes in.
 */
package cn.telsarel.tv.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.telsarel.tv.module.common.player.cover.widget.MenuWidget;

public abstract class PlayerTopBarBinding extends ViewDataBinding {
  public final TextView leftBottomHint;

  /**
   * A widget in its own right, not a nested binding, so it is not linked as a child binding.
   */
  public final MenuWidget menuWidget;

  public final RelativeLayout topContainer;

  public final TextView videoTitle;

  protected PlayerTopBarBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      TextView leftBottomHint, MenuWidget menuWidget, RelativeLayout topContainer,
      TextView videoTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.leftBottomHint = leftBottomHint;
    this.menuWidget = menuWidget;
    this.topContainer = topContainer;
    this.videoTitle = videoTitle;
  }
}
