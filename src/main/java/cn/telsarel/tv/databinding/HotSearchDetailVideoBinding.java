/*
 * Declares the four views of a hot search video card and the HotSearchVideoItemViewModel slot that
 * a subclass binds into them. The subclass resolves the views from its layout and passes them to
 * the constructor. It writes mViewModel from its own setter before rebinding.
 */
package cn.telsarel.tv.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import cn.telsarel.tv.module.main.hotsearch.detail.item.HotSearchVideoItemViewModel;
import cn.telsarel.tv.module.main.information.view.InformationDetailTextView;

import com.facebook.drawee.view.SimpleDraweeView;

public abstract class HotSearchDetailVideoBinding extends ViewDataBinding {
  public final SimpleDraweeView picView;

  public final AppCompatTextView cardVideoDuration;

  public final InformationDetailTextView playCountView;

  public final InformationDetailTextView titleView;

  /**
   * Stays null until the subclass's setter assigns it, because this class declares no setter.
   */
  protected HotSearchVideoItemViewModel mViewModel;

  protected HotSearchDetailVideoBinding(androidx.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      SimpleDraweeView picView, AppCompatTextView cardVideoDuration,
      InformationDetailTextView playCountView, InformationDetailTextView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.picView = picView;
    this.cardVideoDuration = cardVideoDuration;
    this.playCountView = playCountView;
    this.titleView = titleView;
  }
}
