/*
 * Declares the abstract data-binding base for one search keyword item layout; it maps no views of
 * its own and holds only the nullable InputKeyItem that the subclass renders.
 */
package cn.telsarel.tv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.telsarel.tv.module.main.search.data.item.InputKeyItem;

public abstract class SearchItemBinding extends ViewDataBinding {
    // variables
    @Nullable
    protected InputKeyItem item;

    /**
     * SearchItemBindingImpl passes 0 for localFieldCount because it observes nothing.
     */
    protected SearchItemBinding(DataBindingComponent bindingComponent, // BindingComponent
                                  // views
                                  @NonNull View root,
                                   int localFieldCount
    ) {
        super(bindingComponent, root, localFieldCount);
    }

}
