/*
 * Declares the abstract data-binding base for the author list layout. It holds the one
 * AuthorRecyclerView the layout maps and the nullable SearchAuthorListViewModel variable, which
 * AuthorListBindingImpl sets and reads when it rebinds.
 */
package cn.telsarel.tv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.telsarel.tv.module.main.search.result.item.model.SearchAuthorListViewModel;
import cn.telsarel.tv.module.main.search.result.view.AuthorRecyclerView;

public abstract class AuthorListBinding extends ViewDataBinding {
    // views
    @NonNull
    public final AuthorRecyclerView recyclerview;
    // variables
    @Nullable
    protected SearchAuthorListViewModel viewModel;

    /**
     * localFieldCount is the number of observable slots the subclass registers;
     * AuthorListBindingImpl passes 2.
     */
    protected AuthorListBinding(DataBindingComponent bindingComponent, // BindingComponent
                                // views
                                @NonNull View root,
                                int localFieldCount
                                , @NonNull AuthorRecyclerView recyclerview
    ) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerview = recyclerview;
    }

}
