/*
 * Holds the views of the author page as public final fields, plus the AuthorViewModel they show,
 * for a subclass to fill in and bind. The constructor only stores the references it is handed and
 * looks up no views itself. Its one extra step links the included empty-state binding to this one.
 */
package cn.telsarel.tv.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.telsarel.tv.module.main.author.AuthorViewModel;
import cn.telsarel.tv.widget.HeadWidget;
import cn.telsarel.tv.widget.button.CommonButton;
import cn.telsarel.tvrecyclerview.widget.TvRecyclerView;

public abstract class AuthorBinding extends ViewDataBinding {
  public final QrCodeBinding authorEmpty;

  public final HeadWidget authorImgLayout;

  public final RelativeLayout authorLayout;

  public final TextView titleView;

  public final TextView description;

  public final CommonButton followBtn;

  public final LinearLayout followCount;

  public final TextView followingCountView;

  public final TextView followersCountView;

  public final View normalBg;

  public final RelativeLayout topLayout;

  public final TvRecyclerView videoListRecyclerview;

  /**
   * Starts null. AuthorBindingImpl.setViewModel writes it, and executeBindings reads it, so every
   * read there allows for a missing view model.
   */
  protected AuthorViewModel viewModel;

  protected AuthorBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      QrCodeBinding authorEmpty, HeadWidget authorImgLayout, RelativeLayout authorLayout,
      TextView titleView, TextView description, CommonButton followBtn,
      LinearLayout followCount, TextView followingCountView, TextView followersCountView,
      View normalBg, RelativeLayout topLayout, TvRecyclerView videoListRecyclerview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.authorEmpty = authorEmpty;
    // Registers the included empty-state binding as a child of this one, so its rebind requests go
    // through this binding's pass instead of being scheduled on their own.
    setContainedBinding(this.authorEmpty);
    this.authorImgLayout = authorImgLayout;
    this.authorLayout = authorLayout;
    this.titleView = titleView;
    this.description = description;
    this.followBtn = followBtn;
    this.followCount = followCount;
    this.followingCountView = followingCountView;
    this.followersCountView = followersCountView;
    this.normalBg = normalBg;
    this.topLayout = topLayout;
    this.videoListRecyclerview = videoListRecyclerview;
  }
}
