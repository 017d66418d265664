/*
 * Connects the search view model's initial item list to the recycler view through the
 * binding-collection adapter library. The bits are 0x1 for a change reported by the observed list,
 * 0x2 for a new view model and 0x4 for a full refresh. executeBindings reads searchItems and
 * searchItemBinding and registers the list as local field 0, so list changes come back through
 * onFieldChange. It then hands both values to BindingRecyclerViewAdapters.setAdapter.
 */
package cn.telsarel.tv.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableList;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.AsyncDifferConfig;

import cn.telsarel.tv.module.main.search.SearchViewModel;
import cn.telsarel.tv.module.main.search.data.item.SearchInitItem;
import cn.telsarel.tvrecyclerview.widget.TvRecyclerView;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

public class SearchTvListBinding extends SearchTvListBaseBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    static {
        includedLayouts = null;
        viewsWithIds = null;
    }

    // views
    @NonNull
    private final RelativeLayout rootLayout;

    // State
    private long dirtyFlags = -1;
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 replaces any earlier flags. Because it lies inside the 0x7 mask, it makes the
            // next pass re-read everything.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }
    
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 15 is the viewModel variable id, the same id the parent search fragment binding uses;
        // other ids return false.
        if (15 == variableId) {
            setViewModel((SearchViewModel) variable);
        } else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable SearchViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 0x2 marks a new model.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    /**
     * @return is Changed
     */
    @SuppressWarnings("unchecked")
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Only local field 0, the search item list, is observed.
                return onChangeItems((ObservableList<SearchInitItem>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItems(ObservableList<SearchInitItem> items, int fieldId) {
        // List notifications arrive with field id 0, so any change to the list sets 0x1 and
        // returns true to schedule a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ItemBinding<SearchInitItem> initItemsItemBinding = null;
        ObservableList<SearchInitItem> items = null;
        cn.telsarel.tv.module.main.search.SearchViewModel viewModel = this.viewModel;

        // Example: a list insertion gives flags 0x1, and 0x1 & 0x7 is nonzero, so the adapter call
        // repeats with the same list and item binding.
        if ((dirtyFlags & 0x7L) != 0) {



                // A null model leaves both values null. updateRegistration with null then removes
                // the listener from any earlier list.
                if (viewModel != null) {
                    // read viewModel.searchItems
                    items = viewModel.searchItems;
                    // read viewModel.searchItemBinding
                    initItemsItemBinding = viewModel.searchItemBinding;
                }
                // Re-registering on each pass moves the listener when the model exposes a
                // different list and keeps it when the list is the same.
                updateRegistration(0, items);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // The adapter, item ids, view holder factory and differ config are passed as null,
            // which leaves those choices to the library.
            BindingRecyclerViewAdapters.setAdapter(this.recyclerView, initItemsItemBinding, items, (BindingRecyclerViewAdapter)null, (BindingRecyclerViewAdapter.ItemIds)null, (BindingRecyclerViewAdapter.ViewHolderFactory)null, (AsyncDifferConfig)null);
        }
    }

    public SearchTvListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, includedLayouts, viewsWithIds));
    }
    private SearchTvListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There is one local field, for the observed list. Slot 0 is the RelativeLayout root and
        // slot 1 is the recycler view.
        super(bindingComponent, root, 1
            , (TvRecyclerView) bindings[1]
            );
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(root);
        // This sets 0x4, so the first pass installs the adapter.
        invalidateAll();
    }
}
