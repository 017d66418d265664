/*
 * Declares the abstract data-binding base for the search input layout. It exposes the key
 * RecyclerView, the key text and icon, the FrameLayout container and the included
 * SearchLeftDeleteBinding, plus a nullable SearchViewModel variable. The constructor stores the
 * views and links the included binding as a child, and SearchInputBindingImpl supplies the setter
 * and the binding logic.
 */
package cn.telsarel.tv.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.telsarel.tv.module.main.search.SearchViewModel;
import cn.telsarel.tv.module.main.search.view.SearchInputKeyRecycleView;

public abstract class SearchInputBinding extends ViewDataBinding {
    // views
    @NonNull
    public final SearchInputKeyRecycleView keyRecycler;
    // variables
    @Nullable
    protected SearchViewModel viewModel;

    @NonNull
    public final AppCompatTextView keyText;
    @NonNull
    public final AppCompatImageView keyIcon;
    @NonNull
    public final FrameLayout keyContainer;
    @NonNull
    public final SearchLeftDeleteBinding leftDelete;

    /**
     * localFieldCount is the number of observable slots the subclass uses; SearchInputBindingImpl
     * passes 2.
     */
    protected SearchInputBinding(DataBindingComponent bindingComponent, // BindingComponent
                                 // views
                                 @NonNull View root,
                                  int localFieldCount
                                 , @NonNull SearchInputKeyRecycleView keyRecycler
                                 , @NonNull AppCompatTextView keyText
                                 , @NonNull AppCompatImageView keyIcon
                                 , @NonNull FrameLayout keyContainer
                                 , @NonNull SearchLeftDeleteBinding leftDelete
                             ) {
        super(bindingComponent, root, localFieldCount);
        this.keyRecycler = keyRecycler;
        this.keyText = keyText;
        this.keyIcon = keyIcon;
        this.keyContainer = keyContainer;
        this.leftDelete = leftDelete;
        // setContainedBinding makes this binding the container of leftDelete, so the child's
        // rebind requests are routed through this binding.
        setContainedBinding(this.leftDelete);
    }
    public abstract void setViewModel(@Nullable SearchViewModel viewModel);

}
