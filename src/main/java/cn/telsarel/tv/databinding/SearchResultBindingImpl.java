/*
 * Binds the search result list to the items and item binding of a SearchResultViewModel. A new
 * view model, a change to the observed item list or full invalidation each set a bit and request a
 * rebind. executeBindings then re-reads the items, re-registers the list and rebinds the adapter.
 * The other views are only exposed as fields and never written.
 */
package cn.telsarel.tv.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import cn.telsarel.tv.R;

public class SearchResultBindingImpl extends SearchResultBindingBase {

    /**
     * No included layouts, so only the plain id lookups below are used.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Maps view ids to slots 2 to 6. Slot 0 is the root and slot 1 the result list, both found
        // through their binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.search_result, 2);
        sViewsWithIds.put(R.id.search_result_title, 3);
        sViewsWithIds.put(R.id.search_result_content, 4);
        sViewsWithIds.put(R.id.search_result_loading, 5);
        sViewsWithIds.put(R.id.search_result_wifi_none, 6);
    }

    /**
     * Bit 0x1 marks a change in the list contents, 0x2 a new view model and 0x4 full invalidation.
     */
    private long mDirtyFlags = -1L;
    private final RelativeLayout mboundView0;

    public SearchResultBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes,
                sViewsWithIds));
    }

    private SearchResultBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,
                                    Object[] bindings) {
        // One local field: the items list, which executeBindings registers under id 0.
        super(bindingComponent, root, 1
                , (android.widget.LinearLayout) bindings[2]
                , (android.widget.RelativeLayout) bindings[4]
                , (cn.telsarel.tv.widget.KrLoadingView) bindings[5]
                , (cn.telsarel.tvrecyclerview.widget.TvRecyclerView) bindings[1]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
                , (cn.telsarel.tv.module.main.search.view.SearchWifiNoneView) bindings[6]
        );
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The result list is the only view written by binding passes.
        this.resultList.setTag(null);
        setRootTag(root);

        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only id 15 is accepted; any other id returns false.
        if (15 == variableId) {
            setSearchResultViewModel((cn.telsarel.tv.module.main.search.result.SearchResultViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setSearchResultViewModel(cn.telsarel.tv.module.main.search.result.SearchResultViewModel SearchResultViewModel) {
        this.searchResultViewModel = SearchResultViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local id 0 is registered, and it holds the items list.
        switch (localFieldId) {
            case 0:
                return onChangeResultList((androidx.databinding.ObservableList) object, fieldId);
        }
        return false;
    }

    private boolean onChangeResultList(androidx.databinding.ObservableList resultList, int fieldId) {
        // Any add, remove or replace on the list arrives with fieldId 0 and sets 0x1, which
        // rebinds the adapter.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        cn.telsarel.tv.module.main.search.result.SearchResultViewModel searchResultViewModel = this.searchResultViewModel;
        me.tatarka.bindingcollectionadapter2.ItemBinding resultListItemBinding = null;
        androidx.databinding.ObservableList resultList = null;
        // 0x7 matches any bit, so a list change, a new view model and full invalidation all
        // re-read itemBinding and items.
        if ((dirtyFlags & 0x7L) != 0) {

            if (searchResultViewModel != null) {
                resultListItemBinding = searchResultViewModel.itemBinding;
                resultList = searchResultViewModel.items;
            }
            // With a null view model the list is null, and this call drops the listener on
            // whatever list was registered before.
            updateRegistration(0, resultList);

        }
        if ((dirtyFlags & 0x7L) != 0) {
            // The null arguments leave the adapter, item ids, holder factory and diff config to
            // the library's defaults. A null list or item binding is passed on as it is.
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.resultList, resultListItemBinding, resultList, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter) null, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ItemIds) null, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ViewHolderFactory) null, (androidx.recyclerview.widget.AsyncDifferConfig) null);
        }
    }
}
