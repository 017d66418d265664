/*
 * Base for a layout that is just one TextView, exposed as textView. It declares no variables, so
 * no binding pass ever writes its content.
 */
package cn.telsarel.tv.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class CardTextBinding extends ViewDataBinding {

    public final TextView textView;

    protected CardTextBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , TextView textView) {
        super(bindingComponent, root, localFieldCount);
        this.textView = textView;
    }



}
