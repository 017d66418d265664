/*
 * Base binding type for a simple video layout built from an included top part and an included
 * bottom part, with the VideoCardItem2 that a concrete binding binds.
 */
package cn.telsarel.tv.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import cn.telsarel.tv.module.common.card.item.VideoCardItem2;

public abstract class SimpleVideoBaseBinding extends ViewDataBinding {

    public final CardItemBinding cardListItemTop;
    public final CardImageBinding cardListItemBottom;

    protected VideoCardItem2 videoItem;

    protected SimpleVideoBaseBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount,
                                     CardItemBinding cardListItemTop, CardImageBinding cardListItemBottom) {
        super(bindingComponent, root, localFieldCount);
        this.cardListItemTop = cardListItemTop;
        // Registering each included binding as contained routes its rebind requests through this
        // binding, so the parent drives when the parts execute.
        setContainedBinding(this.cardListItemTop);
        this.cardListItemBottom = cardListItemBottom;
        setContainedBinding(this.cardListItemBottom);
    }
}
