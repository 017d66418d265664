/*
 * Base for card bindings that hold a LiveCardItem and two included child bindings, a
 * CardImageBinding on top and a CardItemBinding below.
 */
package cn.telsarel.tv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.telsarel.tv.module.common.card.item.LiveCardItem;

public abstract class CardBaseBinding2 extends ViewDataBinding {

    // views
    @NonNull
    public final
    CardItemBinding bottomBinding;
    @NonNull
    public final
    CardImageBinding topBinding;
    // variables
    protected LiveCardItem item;

    protected CardBaseBinding2(DataBindingComponent bindingComponent,
                               View root,
                               int localFieldCount,
                               CardItemBinding bottomBinding,
                               CardImageBinding topBinding) {
        super(bindingComponent, root, localFieldCount);
        this.bottomBinding = bottomBinding;
        // setContainedBinding sends each child's rebind requests up to this parent binding, so the
        // children bind within the parent's pass.
        setContainedBinding(this.bottomBinding);
        this.topBinding = topBinding;
        setContainedBinding(this.topBinding);
    }
}
