/*
 * Declares the three views of an information detail row and the InformationDetailItemViewModel
 * slot. The binding is left to a subclass, which resolves the views and writes mViewModel before
 * rebinding.
 */
package cn.telsarel.tv.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import cn.telsarel.tv.module.main.information.detail.InformationDetailItemViewModel;
import cn.telsarel.tv.module.main.information.view.InformationDetailTextView;
import cn.telsarel.tv.module.main.information.view.InformationPlayingImageView;

public abstract class InformationDetailBinding extends ViewDataBinding {
  public final InformationPlayingImageView playingView;

  public final InformationDetailTextView subTitleView;

  public final InformationDetailTextView titleView;

  protected InformationDetailItemViewModel mViewModel;

  /**
   * Returns the last view model set on the binding, or null before any has been set.
   */
  public InformationDetailItemViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Receives views that the subclass has already resolved from the row's layout.
   */
  protected InformationDetailBinding(androidx.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      InformationPlayingImageView playingView, InformationDetailTextView subTitleView,
      InformationDetailTextView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.playingView = playingView;
    this.subTitleView = subTitleView;
    this.titleView = titleView;
  }
}
