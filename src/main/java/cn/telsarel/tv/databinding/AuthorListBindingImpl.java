/*
 * Binds a SearchAuthorListViewModel to the author RecyclerView. Each of these sets one bit in
 * mDirtyFlags and requests a rebind: setting the variable, a change to the view model's items list
 * or itemsHolder field, or invalidateAll. executeBindings then takes and clears those bits,
 * re-reads itemBinding, items and itemsHolder, re-registers both observables and installs the
 * adapter. Every bit lies in the same 0xf mask, so any change redoes the whole binding.
 */
package cn.telsarel.tv.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableList;
import androidx.databinding.ViewDataBinding;

import cn.telsarel.tv.BR;
import cn.telsarel.tv.module.ItemBindingAdapter;
import cn.telsarel.tv.module.main.search.result.item.model.AuthorItemViewModel;
import cn.telsarel.tv.module.main.search.result.item.model.SearchAuthorListViewModel;
import cn.telsarel.tv.module.main.search.result.view.AuthorRecyclerView;

public class AuthorListBindingImpl extends AuthorListBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // pending change bits; -1 marks everything as changed
    private long mDirtyFlags = -1L;

    /**
     * mapBindings collects a single view, the root, into bindings[0]; no included layouts or
     * id-only views are needed, so both static tables stay null.
     */
    public AuthorListBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private AuthorListBindingImpl(DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings
    ) {
        // Two observable slots, matching the cases in onFieldChange: 0 tracks viewModel.items and
        // 1 tracks viewModel.itemsHolder.
        super(bindingComponent, root, 2
                , (AuthorRecyclerView) bindings[0]
        );
        // initialize components
        this.recyclerview.setTag(null);
        setRootTag(root);
        // Replaces the initial -1 with the single 0x8 bit, so the first executeBindings still runs
        // every branch under the 0xf mask.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x8 is the full-invalidation bit; the other three are 0x1 for items, 0x2 for
            // itemsHolder and 0x4 for the view model variable.
            this.mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 13 is handled; any other id returns false, so the caller knows this layout has
        // no such variable.
        if (13 == variableId) {
            setAuthorList((SearchAuthorListViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Stores the model, marks bit 0x4, reports the change under the same id 13 that setVariable
     * accepts, and schedules a rebind.
     */
    public void setAuthorList(@Nullable SearchAuthorListViewModel AuthorList) {
        this.viewModel = AuthorList;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onItemsChanged((ObservableList<AuthorItemViewModel>) object, fieldId);
            case 1 :
                return onSelectedChanged((ObservableField<ItemBindingAdapter<AuthorItemViewModel>>) object, fieldId);
        }
        return false;
    }
    private boolean onItemsChanged(ObservableList<AuthorItemViewModel> SearchAuthorListViewModelItems, int fieldId) {
        // Only a whole-object notification (BR._all) marks the list dirty; any other field id is
        // ignored and false is returned.
        if (fieldId == BR._all) {
            synchronized(this) {
                this.mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onSelectedChanged(ObservableField<ItemBindingAdapter<AuthorItemViewModel>> SearchAuthorListViewModelItemsHolder, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                this.mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing under the lock means a change that arrives during binding sets a
            // fresh bit for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        @Nullable SearchAuthorListViewModel viewModel = this.viewModel;
        me.tatarka.bindingcollectionadapter2.ItemBinding<AuthorItemViewModel> viewModelItemBinding = null;
        ItemBindingAdapter<AuthorItemViewModel> viewModelItemsHolderGetValue = null;
        ObservableList<AuthorItemViewModel> viewModelItems = null;
        ObservableField<ItemBindingAdapter<AuthorItemViewModel>> viewModelItemsHolder = null;


        // Any one bit is enough: for example, 0x2 alone from an itemsHolder change still re-reads
        // all three view model fields.
        if ((dirtyFlags & 0xfL) != 0) {


            if (viewModel != null) {
                // read viewModel.itemBinding
                viewModelItemBinding = viewModel.itemBinding;
                // read viewModel.items
                viewModelItems = viewModel.items;
                // read viewModel.itemsHolder
                viewModelItemsHolder = viewModel.itemsHolder;
            }
            // Re-registering on each pass moves the listeners to the objects just read; with a
            // null view model both are null and the old listeners are dropped.
            updateRegistration(0, viewModelItems);
            updateRegistration(1, viewModelItemsHolder);

            if (viewModelItemsHolder != null) {
                // read viewModel.itemsHolder.get()
                viewModelItemsHolderGetValue = viewModelItemsHolder.get();
            }
        }
        if ((dirtyFlags & 0xfL) != 0) {
            // The holder's current value goes in as the adapter argument, while item ids,
            // view-holder factory and differ config are passed as null.
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.recyclerview, viewModelItemBinding, viewModelItems, viewModelItemsHolderGetValue, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ItemIds) null, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ViewHolderFactory) null, (androidx.recyclerview.widget.AsyncDifferConfig) null);
        }
    }
}
