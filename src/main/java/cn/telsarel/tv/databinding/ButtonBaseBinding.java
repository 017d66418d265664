/*
 * Abstract holder for a footer button layout that keeps the button and its RelativeLayout
 * container, both passed in by the subclass, plus the FooterItem field that the subclass setter
 * fills and reads during binding.
 */
package cn.telsarel.tv.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import cn.telsarel.tv.widget.item.FooterItem;

public abstract class ButtonBaseBinding extends ViewDataBinding {

    public final Button button;
    public final RelativeLayout container;
    protected FooterItem item;

    protected ButtonBaseBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount, Button button, RelativeLayout container) {
        super(bindingComponent, root, localFieldCount);
        this.button = button;
        this.container = container;
    }
}
