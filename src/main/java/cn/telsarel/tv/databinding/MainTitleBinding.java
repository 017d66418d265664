/*
 * Holds the title TextView of the main title layout and a MainViewModel variable;
 * MainTitleLayoutBinding supplies the view from its mapped bindings and this constructor stores it
 * after the base ViewDataBinding is built.
 */
package cn.telsarel.tv.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.telsarel.tv.module.main.MainViewModel;

public abstract class MainTitleBinding extends ViewDataBinding {
    // views
    public final TextView textView;
    // variables
    protected MainViewModel viewModel;

    protected MainTitleBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , TextView textView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.textView = textView;
    }

}
