/*
 * Declares four text views (name, time, count and price) plus a PlayViewModel and a PlayPresenter
 * for a play info layout. The constructor only stores the views, and subclasses implement both
 * setters.
 */
package cn.telsarel.tv.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.telsarel.tv.module.main.play.PlayPresenter;
import cn.telsarel.tv.module.main.play.PlayViewModel;

public abstract class PlayInfoBaseBinding extends ViewDataBinding {
  public final AppCompatTextView nameView;

  public final AppCompatTextView timeView;

  public final AppCompatTextView countView;

  public final AppCompatTextView priceView;

  /**
   * Starts null and is set through the subclass's setViewModel.
   */
  protected PlayViewModel viewModel;

  protected PlayPresenter playData;

  protected PlayInfoBaseBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView nameView, AppCompatTextView timeView, AppCompatTextView countView,
      AppCompatTextView priceView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.nameView = nameView;
    this.timeView = timeView;
    this.countView = countView;
    this.priceView = priceView;
  }

  public abstract void setViewModel(PlayViewModel viewModel);

  public abstract void setPlayData(PlayPresenter playData);
}
