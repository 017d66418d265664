/*
 * Declares the eight views of a hot search list row and the HotSearchListBean.ItemBean slot, and
 * leaves the binding to a subclass. The subclass resolves the views from the inflated row and
 * hands them to the constructor. It implements setItem to store the bean and schedule a rebind
 * that fills the row from it.
 */
package cn.telsarel.tv.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import cn.telsarel.tv.bean.HotSearchListBean;
import cn.telsarel.tv.widget.FontTextView;
import cn.telsarel.tv.widget.VideoDescriptionLayout;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Base binding for one hot search list row, bound from an ItemBean. hotSearchDetailTipsMenu and titleLayout
 * are found by id only and never receive bound values.
 */
public abstract class HotSearchListItemBinding extends ViewDataBinding {
  public final AppCompatTextView hotSearchDetailTipsMenu;

  public final SimpleDraweeView iconView;

  public final FontTextView rankView;

  public final VideoDescriptionLayout rlDescriptionLayout;

  public final RelativeLayout rootLayout;

  public final TextView subTitleView;

  public final AppCompatTextView hotWordView;

  public final RelativeLayout titleLayout;

  /**
   * Holds the last bean given to setItem, possibly null. The subclass also reads it when the
   * subtitle view's text changes, so it can write that text back.
   */
  protected HotSearchListBean.ItemBean mItem;

  protected HotSearchListItemBinding(androidx.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView hotSearchDetailTipsMenu, SimpleDraweeView iconView, FontTextView rankView,
      VideoDescriptionLayout rlDescriptionLayout, RelativeLayout rootLayout, TextView subTitleView,
      AppCompatTextView hotWordView, RelativeLayout titleLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.hotSearchDetailTipsMenu = hotSearchDetailTipsMenu;
    this.iconView = iconView;
    this.rankView = rankView;
    this.rlDescriptionLayout = rlDescriptionLayout;
    this.rootLayout = rootLayout;
    this.subTitleView = subTitleView;
    this.hotWordView = hotWordView;
    this.titleLayout = titleLayout;
  }

  /**
   * Implementations update the views on the next binding pass, not during this call.
   */
  public abstract void setItem(HotSearchListBean.ItemBean item);
}
