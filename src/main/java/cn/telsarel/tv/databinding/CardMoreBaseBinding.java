/*
 * Abstract holder for a card layout that keeps the card container, the root RelativeLayout and an
 * icon ImageView, all passed in by the subclass, plus a MoreCardItem field that the subclass
 * setter fills.
 */
package cn.telsarel.tv.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import cn.telsarel.tv.widget.card.CardContainerView;
import cn.telsarel.tv.widget.item.MoreCardItem;

public abstract class CardMoreBaseBinding extends ViewDataBinding {

    public final CardContainerView cardContainer;
    public final RelativeLayout container;
    public final ImageView moreIcon;
    protected MoreCardItem moreItem;

    protected CardMoreBaseBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount, CardContainerView cardContainer, RelativeLayout container, ImageView moreIcon) {
        super(bindingComponent, root, localFieldCount);
        this.cardContainer = cardContainer;
        this.container = container;
        this.moreIcon = moreIcon;
    }
}
