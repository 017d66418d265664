/*
 * Abstract holder for a card with one included layout: it stores the VideoCardBinding4 child,
 * registers it as contained in this binding, and keeps the VideoCardItem2 field that the subclass
 * setter fills.
 */
package cn.telsarel.tv.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import cn.telsarel.tv.module.common.card.item.VideoCardItem2;

public abstract class CardTitle2BaseBinding extends ViewDataBinding {

    public final VideoCardBinding4 title2;
    protected VideoCardItem2 item;

    protected CardTitle2BaseBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount, VideoCardBinding4 title2) {
        super(bindingComponent, root, localFieldCount);
        this.title2 = title2;
        setContainedBinding(this.title2);
    }
}
