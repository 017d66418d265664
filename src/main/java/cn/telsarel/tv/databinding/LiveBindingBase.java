/*
 * Abstract binding that exposes the live screen's play container view and holds the LiveViewModel
 * for a subclass to set; the constructor stores only the container.
 */
package cn.telsarel.tv.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.telsarel.tv.module.main.live.LiveViewModel;
import cn.telsarel.tv.module.main.live.view.LivePlayContainerView;

public abstract class LiveBindingBase extends ViewDataBinding {

    /**
     * The root view of the layout in LiveBinding.
     */
    public final LivePlayContainerView playContainer;

    protected LiveViewModel viewModel;

    protected LiveBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount,
                              LivePlayContainerView playContainer) {
        super(bindingComponent, root, localFieldCount);
        this.playContainer = playContainer;
    }

}
