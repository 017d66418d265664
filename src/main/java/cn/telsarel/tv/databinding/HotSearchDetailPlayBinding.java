/*
 * Declares the five views of the hot search play layout and the bound info slot, and leaves the
 * binding logic to a subclass. The subclass resolves the views from the inflated root and passes
 * them to the constructor. It then fills the views from mInfo each time setInfo schedules a
 * rebind.
 */
package cn.telsarel.tv.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import cn.telsarel.tv.bean.HotSearchDetailPlayInfoBean;
import cn.telsarel.tv.module.main.hotsearch.detail.view.HotSearchDetailPlayLayoutView;
import cn.telsarel.tv.module.main.hotsearch.detail.view.HotSearchPlayContainer;
import cn.telsarel.tv.widget.HeadWidget;

/**
 * Base binding for the hot search play view. Only mInfo is bound. infoPlayContainer and infoProfile
 * are exposed but never receive bound values.
 */
public abstract class HotSearchDetailPlayBinding extends ViewDataBinding {
  public final HotSearchDetailPlayLayoutView hotSearchDetailLeftBottom;

  public final HotSearchPlayContainer infoPlayContainer;

  public final LinearLayout infoProfile;

  public final TextView screenNameView;

  public final HeadWidget avatarView;

  /**
   * Holds whatever setInfo last received, including null. The views read it when bindings run, not
   * when it is assigned.
   */
  protected HotSearchDetailPlayInfoBean mInfo;

  protected HotSearchDetailPlayBinding(androidx.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      HotSearchDetailPlayLayoutView hotSearchDetailLeftBottom, HotSearchPlayContainer infoPlayContainer,
      LinearLayout infoProfile, TextView screenNameView, HeadWidget avatarView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.hotSearchDetailLeftBottom = hotSearchDetailLeftBottom;
    this.infoPlayContainer = infoPlayContainer;
    this.infoProfile = infoProfile;
    this.screenNameView = screenNameView;
    this.avatarView = avatarView;
  }

  /**
   * Implementations store the bean and request a rebind, so the views change on the next binding
   * pass and not inside this call.
   */
  public abstract void setInfo(HotSearchDetailPlayInfoBean info);
}
