/*
 * Holds the search screen's views, its two included bindings and the SearchViewModel that
 * subclasses pass to both of them. Both includes are registered as contained bindings, so this
 * binding acts as their parent.
 */
package cn.telsarel.tv.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import cn.telsarel.tv.module.main.search.SearchViewModel;
import cn.telsarel.tv.module.main.search.view.SearchScrollViewView;
import cn.telsarel.tv.widget.PlaceHolderFocusableView;

public abstract class SearchBindingBase extends ViewDataBinding {

    protected SearchViewModel searchViewModel;

    public final PlaceHolderFocusableView placeHolderView;
    public final LinearLayout searchContent;
    public final SearchInputBinding leftLayout;
    public final SearchFragmentBaseBinding rightLayout;

    public final SearchScrollViewView searchScrollView;

    protected SearchBindingBase(androidx.databinding.DataBindingComponent bindingComponent, View root
            , int localFieldCount, cn.telsarel.tv.widget.PlaceHolderFocusableView placeHolderView2
            , android.widget.LinearLayout searchContent2
            , cn.telsarel.tv.databinding.SearchInputBinding leftLayout2
            , cn.telsarel.tv.databinding.SearchFragmentBaseBinding rightLayout2
            , cn.telsarel.tv.module.main.search.view.SearchScrollViewView searchScrollView2
    ) {
        super(bindingComponent, root, localFieldCount);
        this.placeHolderView = placeHolderView2;
        this.searchContent = searchContent2;
        this.leftLayout = leftLayout2;
        // A contained binding routes its rebind requests through this parent binding, so it must
        // be registered as soon as it is assigned.
        setContainedBinding(leftLayout);
        this.rightLayout = rightLayout2;
        setContainedBinding(rightLayout);
        this.searchScrollView = searchScrollView2;
    }
}
