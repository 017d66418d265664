/*
 * Holds the back-to-top TextView and a FooterCardItem slot for the back-to-top layout;
 * BackToTopBindingImpl supplies the view from its mapped array and stores the item.
 */
package cn.telsarel.tv.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.telsarel.tv.module.common.card.item.FooterCardItem;

public abstract class BackToTopBinding extends ViewDataBinding {

    public final TextView backToTopView;
    protected FooterCardItem backToTopItem;

    protected BackToTopBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , TextView backToTopView) {
        super(bindingComponent, root, localFieldCount);
        this.backToTopView = backToTopView;
    }



}
