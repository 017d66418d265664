/*
 * Holds the views that card item bindings share: a container, a bottom text view, a title layout
 * and an included top-image binding, plus the VideoCardBean that a subclass binds. The constructor
 * only stores the references it receives.
 */
package cn.telsarel.tv.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.telsarel.tv.module.common.card.data.bean.VideoCardBean;
import cn.telsarel.tv.module.common.card.view.CardItemBottomTextView;
import cn.telsarel.tv.widget.card.CardContainerView;

public abstract class CardItemBaseBinding2 extends ViewDataBinding {
  public final CardContainerView containerView;

  public final CardItemBottomTextView bottomTextView;

  public final LinearLayout titleLayout;

  protected VideoCardBean videoCard;

  public final CardImageBinding topItemBinding;

  protected CardItemBaseBinding2(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      CardContainerView containerView, CardItemBottomTextView bottomTextView,
      LinearLayout titleLayout, CardImageBinding topItemBinding) {
    super(_bindingComponent, _root, _localFieldCount);
    this.containerView = containerView;
    this.bottomTextView = bottomTextView;
    this.titleLayout = titleLayout;
    this.topItemBinding = topItemBinding;
    // Registers topItemBinding as nested inside this binding, so the library sends the included
    // layout's rebinds through this parent.
    setContainedBinding(this.topItemBinding);
  }
}
