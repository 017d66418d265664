/*
 * Declares the search screen's bound views, two included child bindings, and the bindable
 * SearchViewModel that a concrete subclass pushes into those children. The constructor stores each
 * view and calls setContainedBinding on both child bindings. That makes this binding their parent,
 * so their rebinds run through it.
 */
package cn.telsarel.tv.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.telsarel.tv.module.main.search.SearchViewModel;
import cn.telsarel.tv.module.main.search.view.SearchWifiNoneView;
import cn.telsarel.tv.widget.KrLoadingView;

public abstract class SearchFragmentBaseBinding extends ViewDataBinding {
    @Bindable
    protected SearchViewModel viewModel;
    @NonNull
    public final KrLoadingView loadingView;
    @NonNull
    public final LinearLayout listContainer;
    @NonNull
    public final View emptyView;
    @NonNull
    public final SearchRecyclerBaseBinding globalGussBinding;
    @NonNull
    public final FrameLayout resultContainer;
    @NonNull
    public final SearchTvListBaseBinding initBinding;
    @NonNull
    public final SearchWifiNoneView wifiNoneView;
    
    protected SearchFragmentBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , KrLoadingView loadingView
        , LinearLayout listContainer
        , View emptyView
        , SearchRecyclerBaseBinding globalGuss
        , FrameLayout resultContainer
        , SearchTvListBaseBinding init
        , SearchWifiNoneView wifiNoneView
        ) {
        super(bindingComponent, root, localFieldCount);
        this.loadingView = loadingView;
        this.listContainer = listContainer;
        this.emptyView = emptyView;
        // Each included binding is registered as contained right after it is stored. The subclass
        // later forwards invalidation, pending-binding checks and the lifecycle owner to these two
        // fields.
        this.globalGussBinding = globalGuss;
        setContainedBinding(this.globalGussBinding);
        this.resultContainer = resultContainer;
        this.initBinding = init;
        setContainedBinding(this.initBinding);
        this.wifiNoneView = wifiNoneView;
    }

    /**
     * The subclass implements this: it stores the model and marks it dirty for the next rebind.
     */
    public abstract void setViewModel(@Nullable SearchViewModel viewModel);
}
