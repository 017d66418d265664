/*
 * Base binding type for a simple card layout; it only holds the TopPaddingCardItem that the
 * concrete binding stores and adds no views of its own.
 */
package cn.telsarel.tv.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import cn.telsarel.tv.module.common.card.item.TopPaddingCardItem;

public abstract class SimpleCardBaseBinding extends ViewDataBinding {

    protected TopPaddingCardItem simpleItem;

    protected SimpleCardBaseBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

}
