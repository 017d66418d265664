/*
 * Declares the recycler view of the small video screen and the SmallVideoViewModel slot that a
 * subclass assigns and binds into it.
 */
package cn.telsarel.tv.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import cn.telsarel.tv.module.main.smallvideo.SmallVideoViewModel;
import cn.telsarel.tv.module.main.smallvideo.view.SmallVideoRecycleView;

public abstract class SmallVideoBinding extends ViewDataBinding {
  public final SmallVideoRecycleView smallvideoTvRecyclerview;

  /**
   * Stays null until the subclass's setter assigns it, because no getter or setter is declared
   * here.
   */
  protected SmallVideoViewModel mViewModel;

  protected SmallVideoBinding(androidx.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      SmallVideoRecycleView smallvideoTvRecyclerview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.smallvideoTvRecyclerview = smallvideoTvRecyclerview;
  }
}
