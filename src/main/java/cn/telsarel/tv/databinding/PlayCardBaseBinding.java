/*
 * Declares the abstract binding for a play card: a bindable PlayCardViewModel and the included
 * VideoCardBinding4 that draws the card item.
 */
package cn.telsarel.tv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.telsarel.tv.module.main.play.card.PlayCardViewModel;

public abstract class PlayCardBaseBinding extends ViewDataBinding {

    @Bindable
    protected PlayCardViewModel viewModel;

    @NonNull
    public final VideoCardBinding4 cardItem;

    protected PlayCardBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , VideoCardBinding4 cardItem) {
        super(bindingComponent, root, localFieldCount);
        this.cardItem = cardItem;
        // Registering cardItem as a contained binding ties it to this binding, so the parent's
        // pass can run the child's.
        setContainedBinding(this.cardItem);
    }

}
