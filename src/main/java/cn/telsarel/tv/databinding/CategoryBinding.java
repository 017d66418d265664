/*
 * Holds the category page's cover image, container layout and recycler view as fields, plus a
 * CategoryViewModel, for a subclass to bind. The constructor stores the given views and looks none
 * up.
 */
package cn.telsarel.tv.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.telsarel.tv.module.main.category.CategoryViewModel;
import cn.telsarel.tv.module.main.category.view.CategoryRecycleView;

import com.facebook.drawee.view.SimpleDraweeView;

public abstract class CategoryBinding extends ViewDataBinding {
  public final SimpleDraweeView coverImage;

  public final FrameLayout containerLayout;

  public final CategoryRecycleView recycleView;

  /**
   * Starts null and is written only by a subclass.
   */
  protected CategoryViewModel viewModel;

  protected CategoryBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      SimpleDraweeView coverImage, FrameLayout containerLayout,
      CategoryRecycleView recycleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.coverImage = coverImage;
    this.containerLayout = containerLayout;
    this.recycleView = recycleView;
  }
}
