/*
 * Declares the abstract data-binding base for a search result layout. Its header is an included
 * AuthorItemBaseBinding2, and it has a nullable AuthorItemViewModel variable for the implementing
 * subclass to bind.
 */
package cn.telsarel.tv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.telsarel.tv.module.main.search.result.item.model.AuthorItemViewModel;

public abstract class SearchResultBinding extends ViewDataBinding {
    // views
    @NonNull
    public final AuthorItemBaseBinding2 header;
    // variables
    @Nullable
    protected AuthorItemViewModel viewModel;

    protected SearchResultBinding(DataBindingComponent bindingComponent, // BindingComponent
                              // views
                              @NonNull View root,
                               int localFieldCount
                              , @NonNull AuthorItemBaseBinding2 header
    ) {
        super(bindingComponent, root, localFieldCount);
        this.header = header;
        // Links header as a contained child, so its rebind requests route through this binding.
        setContainedBinding(this.header);
    }

}
