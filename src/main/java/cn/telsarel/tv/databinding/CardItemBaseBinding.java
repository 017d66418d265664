/*
 * Declares an abstract binding whose single bindable variable is a ProxyCardItemViewModel; it
 * holds no view references and passes the root view and observable slot count straight to
 * ViewDataBinding.
 */
package cn.telsarel.tv.databinding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.telsarel.tv.module.common.card.item.proxy.ProxyCardItemViewModel;

public abstract class CardItemBaseBinding extends ViewDataBinding {

    @Bindable
    protected ProxyCardItemViewModel proxy;

    protected CardItemBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            ) {
        super(bindingComponent, root, localFieldCount);
    }

}
