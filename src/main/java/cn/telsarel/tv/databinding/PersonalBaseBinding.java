/*
 * Declares the views and the view model for one personal page: a head widget, two buttons, a login
 * text, a profile line, five text views and two layouts. A subclass fills them from its layout and
 * implements setViewModel to bind a PersonalViewModel. The constructor only stores the references,
 * in parameter order.
 */
package cn.telsarel.tv.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.telsarel.tv.module.main.personal.PersonalViewModel;
import cn.telsarel.tv.widget.HeadWidget;
import cn.telsarel.tv.widget.LineProfileView;
import cn.telsarel.tv.widget.button.PersonalButton;

public abstract class PersonalBaseBinding extends ViewDataBinding {
  public final HeadWidget headWidget;

  public final PersonalButton primaryButton;

  public final PersonalButton secondaryButton;

  public final AppCompatTextView loginTextView;

  public final LineProfileView lineProfileView;

  public final TextView subtitleView;

  public final TextView nicknameView;

  public final TextView hintView;

  public final LinearLayout subTitleLayout;

  public final TextView tipsView;

  public final RelativeLayout topLayout;

  public final TextView titleView;

  /**
   * Starts null and is set through the subclass's setViewModel.
   */
  protected PersonalViewModel viewModel;

  protected PersonalBaseBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      HeadWidget headWidget, PersonalButton primaryButton, PersonalButton secondaryButton,
      AppCompatTextView loginTextView, LineProfileView lineProfileView,
      TextView subtitleView, TextView nicknameView, TextView hintView,
      LinearLayout subTitleLayout, TextView tipsView, RelativeLayout topLayout,
      TextView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headWidget = headWidget;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.loginTextView = loginTextView;
    this.lineProfileView = lineProfileView;
    this.subtitleView = subtitleView;
    this.nicknameView = nicknameView;
    this.hintView = hintView;
    this.subTitleLayout = subTitleLayout;
    this.tipsView = tipsView;
    this.topLayout = topLayout;
    this.titleView = titleView;
  }

  /**
   * Abstract, so callers can set the model through this base type without knowing the concrete
   * binding.
   */
  public abstract void setViewModel(PersonalViewModel viewModel);
}
