/*
 * Base for the guessing list: it exposes the TvRecyclerView and the bindable SearchViewModel. The
 * concrete binding takes the list items and their item binding from that model. The subclass
 * implements setViewModel and the adapter wiring.
 */
package cn.telsarel.tv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.telsarel.tv.module.main.search.SearchViewModel;
import cn.telsarel.tvrecyclerview.widget.TvRecyclerView;

public abstract class SearchRecyclerBaseBinding extends ViewDataBinding {
    @NonNull
    public final TvRecyclerView recyclerView;
    @Bindable
    protected SearchViewModel viewModel;
    
    protected SearchRecyclerBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , TvRecyclerView recyclerView
        ) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
    }

    /**
     * Implementations store the model in viewModel and schedule a rebind.
     */
    public abstract void setViewModel(@Nullable SearchViewModel viewModel);
}
