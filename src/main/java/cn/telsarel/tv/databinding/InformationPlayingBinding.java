/*
 * Declares the title view and the playing-indicator view of an information list row for a subclass
 * to bind. The subclass passes both views to the constructor and assigns mViewModel.
 */
package cn.telsarel.tv.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import cn.telsarel.tv.module.main.information.list.InformationListItemViewModel;
import cn.telsarel.tv.module.main.information.view.InformationPlayingImageView;

/**
 * Base binding for an information list row, holding playingView, informationListItemTitle and the
 * InformationListItemViewModel that subclasses bind.
 */
public abstract class InformationPlayingBinding extends ViewDataBinding {
  public final InformationPlayingImageView playingView;

  public final AppCompatTextView informationListItemTitle;

  protected InformationListItemViewModel mViewModel;

  /**
   * Returns the view model last assigned by a subclass, or null if none has been assigned.
   */
  public InformationListItemViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * The views arrive already resolved from the row layout, and this class only stores them.
   */
  protected InformationPlayingBinding(androidx.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      InformationPlayingImageView playingView, AppCompatTextView informationListItemTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.playingView = playingView;
    this.informationListItemTitle = informationListItemTitle;
  }
}
