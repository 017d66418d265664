/*
 * Base for a search-result row: it holds the bindable CardViewModel, the result item view and an
 * included card-title binding. The constructor marks the title binding as contained, so its
 * rebinds go through this parent. The subclass forwards invalidation and the lifecycle owner to
 * it.
 */
package cn.telsarel.tv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.telsarel.tv.module.main.search.result.item.model.CardViewModel;
import cn.telsarel.tv.module.main.search.result.view.SearchResultItemView;

public abstract class SearchResultItemBaseBinding extends ViewDataBinding {
    @Bindable
    protected CardViewModel resultItem;
    @NonNull
    public final VideoCardBinding4 cardTitleBinding;
    // views
    @NonNull
    public final SearchResultItemView itemView;
    
    protected SearchResultItemBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , VideoCardBinding4 cardTitle
        , SearchResultItemView itemView
        ) {
        super(bindingComponent, root, localFieldCount);
        this.cardTitleBinding = cardTitle;
        setContainedBinding(this.cardTitleBinding);
        this.itemView = itemView;
    }
}
