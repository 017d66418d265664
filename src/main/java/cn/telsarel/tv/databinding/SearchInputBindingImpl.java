/*
 * Binds a SearchViewModel's keyword list to the key RecyclerView and drives the included
 * left-delete binding along with its own. Setting the view model (0x4), a whole-list change to the
 * keyword items (0x2) or invalidateAll (0x8) marks mDirtyFlags. executeBindings then reads
 * keywordItemBinding and keywordItems, re-registers the list and installs the adapter.
 * invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings also pass through to
 * leftDelete.
 */
package cn.telsarel.tv.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableList;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import cn.telsarel.tv.BR;
import cn.telsarel.tv.R;
import cn.telsarel.tv.module.main.search.SearchViewModel;
import cn.telsarel.tv.module.main.search.data.item.InputKeyItem;
import cn.telsarel.tv.module.main.search.view.SearchInputKeyRecycleView;

public class SearchInputBindingImpl extends SearchInputBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    // pending change bits; -1 marks everything as changed
    private long mDirtyFlags = -1L;

    static {
        // The include table is sized for the five binding slots; view 0 holds the
        // search_left_delete include, whose binding goes into slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, new String[]{"search_left_delete"}, new int[]{2}, new int[]{R.layout.search_left_delete});
        // The icon and the key text are found by id rather than by binding tag, and mapBindings
        // stores them in slots 3 and 4.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.search_key_icon, 3);
        sViewsWithIds.put(R.id.search_key, 4);
    }

    public SearchInputBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        // After mapping, the slots are: 0 the container FrameLayout (the root), 1 the key
        // RecyclerView, 2 the left-delete binding, 3 the icon, 4 the key text.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private SearchInputBindingImpl(DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings
            ) {
        super(bindingComponent, root, 2
                , (SearchInputKeyRecycleView) bindings[1]
                , (AppCompatTextView) bindings[4]
                , (AppCompatImageView) bindings[3]
                , (FrameLayout) bindings[0]
                , (SearchLeftDeleteBinding) bindings[2]
                );
        // initialize components
        this.keyRecycler.setTag(null);
        // Only the two tagged views in slots 0 and 1 are untagged here; slots 3 and 4 were found
        // by id.
        this.keyContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        // The child is invalidated here too, so a full rebind also refreshes the included layout.
        leftDelete.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the child counts as pending here, so callers see one combined state.
        if (leftDelete.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (15 == variableId) {
            setViewModel((SearchViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable SearchViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // 0x4 lies inside the 0xe mask, so a new view model always reinstalls the adapter; the
            // model is not passed on to leftDelete here.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.leftDelete.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is typed as the left-delete binding and slot 1 as the keyword item list;
                // executeBindings registers only slot 1, to viewModel.keywordItems.
                return onLeftDeleteChanged((SearchLeftDeleteBinding) object, fieldId);
            case 1 :
                return onItemsChanged((ObservableList<InputKeyItem>) object, fieldId);
        }
        return false;
    }
    private boolean onLeftDeleteChanged(SearchLeftDeleteBinding SearchLeftDelete, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    this.mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onItemsChanged(ObservableList<InputKeyItem> SearchViewModelItems, int fieldId) {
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        @Nullable SearchViewModel viewModel = this.viewModel;
        me.tatarka.bindingcollectionadapter2.ItemBinding<InputKeyItem> viewModelItemBinding = null;
        ObservableList<InputKeyItem> viewModelItems = null;


        // 0xe covers items (0x2), view model (0x4) and full invalidation (0x8) but not 0x1, so a
        // left-delete notification alone does not reinstall the adapter.
        if ((dirtyFlags & 0xeL) != 0) {


                if (viewModel != null) {
                    // read viewModel.keywordItemBinding
                    viewModelItemBinding = viewModel.keywordItemBinding;
                    // read viewModel.keywordItems
                    viewModelItems = viewModel.keywordItems;
                }
            // A null view model registers null, dropping any listener on a previous keyword list.
            updateRegistration(1, viewModelItems);
        }
        if ((dirtyFlags & 0xeL) != 0) {
                // Only the item binding and the list come from the view model; the adapter, item
                // ids, view-holder factory and differ config arguments are all null.
                me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.keyRecycler, viewModelItemBinding, viewModelItems, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter) null, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ItemIds) null, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ViewHolderFactory) null, (androidx.recyclerview.widget.AsyncDifferConfig) null);
        }
        // Runs on every pass, whatever the dirty bits, so pending changes in the included layout
        // are flushed together with this one.
        executeBindingsOn(leftDelete);
    }
}
