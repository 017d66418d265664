/*
 * Declares a title view, a description view and two bound variables, a PlayViewModel and a
 * PlayPresenter, for play layouts. The constructor only stores the views, and subclasses implement
 * both setters.
 */
package cn.telsarel.tv.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.telsarel.tv.module.main.play.PlayPresenter;
import cn.telsarel.tv.module.main.play.PlayViewModel;

public abstract class PlayBaseBinding extends ViewDataBinding {
  public final TextView titleView;

  public final TextView descriptionView;

  protected PlayViewModel viewModel;

  /**
   * Starts null and is set through the subclass's setPlayData.
   */
  protected PlayPresenter playData;

  protected PlayBaseBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      TextView titleView, TextView descriptionView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleView = titleView;
    this.descriptionView = descriptionView;
  }

  public abstract void setViewModel(PlayViewModel viewModel);

  public abstract void setPlayData(PlayPresenter playData);
}
