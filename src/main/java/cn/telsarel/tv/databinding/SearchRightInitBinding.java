/*
 * Holds two included SearchInitItemBinding children, left and right, plus a HotRankItem for the
 * row. Each child is registered with setContainedBinding, so a rebind either child requests is
 * handled through this parent.
 */
package cn.telsarel.tv.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class SearchRightInitBinding extends ViewDataBinding {
    // views
    public final SearchInitItemBinding leftItem;
    public final SearchInitItemBinding rightItem;
    // variables
    protected cn.telsarel.tv.module.main.search.data.item.HotRankItem initHolder;

    protected SearchRightInitBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , SearchInitItemBinding leftItem
            , SearchInitItemBinding rightItem
    ) {
        super(bindingComponent, root, localFieldCount);
        this.leftItem = leftItem;
        setContainedBinding(this.leftItem);
        this.rightItem = rightItem;
        setContainedBinding(this.rightItem);
    }

}
