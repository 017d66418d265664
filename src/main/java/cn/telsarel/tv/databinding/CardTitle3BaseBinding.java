/*
 * Abstract holder for a video card layout. It stores the card container, two included layouts, a
 * text view, an inner RelativeLayout and a BoldButton, and registers both included bindings as
 * contained in this one. The VideoCardItem field is filled by the subclass setter and read during
 * binding.
 */
package cn.telsarel.tv.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import cn.telsarel.tv.module.common.card.item.VideoCardItem;
import cn.telsarel.tv.widget.button.BoldButton;
import cn.telsarel.tv.widget.card.CardContainerView;

public abstract class CardTitle3BaseBinding extends ViewDataBinding {

    public final CardContainerView cardContainer;
    public final CardItemBottomBinding cardInfo;
    public final CardImageBinding titleInfo;
    public final AppCompatTextView titleText;
    public final RelativeLayout container;
    public final BoldButton deleteButton;
    protected VideoCardItem cardItem;

    protected CardTitle3BaseBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount, CardContainerView cardContainer, CardItemBottomBinding cardInfo, CardImageBinding titleInfo, AppCompatTextView titleText, RelativeLayout container, BoldButton deleteButton) {
        super(bindingComponent, root, localFieldCount);
        this.cardContainer = cardContainer;
        this.cardInfo = cardInfo;
        setContainedBinding(this.cardInfo);
        this.titleInfo = titleInfo;
        setContainedBinding(this.titleInfo);
        this.titleText = titleText;
        this.container = container;
        this.deleteButton = deleteButton;
    }
}
