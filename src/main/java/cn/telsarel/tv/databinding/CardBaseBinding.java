package cn.telsarel.tv.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import cn.telsarel.tv.module.common.card.item.PicCardItem;

/**
 * Shared fields for a card built from a top item part and a bottom image part. Both parts are
 * fixed for the binding's lifetime.
 */
public abstract class CardBaseBinding extends ViewDataBinding {

    public final CardItemBinding cardListItemTop;

    public final CardImageBinding cardListItemBottom;

    protected PicCardItem cardItem;

    protected CardBaseBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount,
                              CardItemBinding cardListItemTop, CardImageBinding cardListItemBottom) {
        super(bindingComponent, root, localFieldCount);
        this.cardListItemTop = cardListItemTop;
        // Each included part is handed to setContainedBinding right after its field is assigned, so the field is
        // already set when it runs.
        setContainedBinding(this.cardListItemTop);
        this.cardListItemBottom = cardListItemBottom;
        setContainedBinding(this.cardListItemBottom);
    }

}
