/*
 * setViewModel and list changes record bits in mDirtyFlags and request a rebind, and
 * executeBindings takes and clears those bits under the lock. When any bit in 0x7 is set, it reads
 * items and itemBinding from the current view model, re-registers slot 0 on that list and hands
 * both to the recycler view adapter.
 */
package cn.telsarel.tv.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.telsarel.tv.R;

/**
 * Binds the HistoryViewModel's items and item binding to historyRecyclerView. The view model is the only
 * variable, and items is the only observed field.
 */
public class HistoryBindingImpl extends HistoryBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.menu_tab_layout, 2);
        // menuTabLayout and line are found by id at indexes 2 and 3; tabContainer, the root at
        // index 0, and historyRecyclerView at index 1 are found by tag.
        sViewsWithIds.put(R.id.line, 3);
    }

    private long mDirtyFlags = -1L;

    public HistoryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private HistoryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot is reserved; the views arrive in the superclass's parameter order,
        // so the bindings indexes run 1, 3, 0, 2.
        super(bindingComponent, root, 1
            , (cn.telsarel.tvrecyclerview.widget.TvRecyclerView) bindings[1]
            , (android.view.View) bindings[3]
            , (android.widget.RelativeLayout) bindings[0]
            , (cn.telsarel.tv.widget.MenuTabLayout) bindings[2]
            );
        // Only the two tag-located views have their tags cleared; the id-found views are left
        // untouched here.
        this.historyRecyclerView.setTag(null);
        this.tabContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the catch-all bit; it falls inside the 0x7 mask, so the next pass rebinds
                // the list.
                mDirtyFlags = 0x4L;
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
        // Id 15 is the only variable this layout accepts; returning false lets a caller that
        // passes another id see that it was not applied.
        if (15 == variableId) {
            setViewModel((cn.telsarel.tv.module.main.personal.history.HistoryViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable cn.telsarel.tv.module.main.personal.history.HistoryViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelItems((androidx.databinding.ObservableList) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelItems(androidx.databinding.ObservableList ViewModelItems, int fieldId) {
        // A fieldId other than 0 is left unhandled and no rebind bit is set.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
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
        cn.telsarel.tv.module.main.personal.history.HistoryViewModel viewModel = this.viewModel;
        androidx.databinding.ObservableList viewModelItems = null;
        me.tatarka.bindingcollectionadapter2.ItemBinding viewModelItemBinding = null;

        // For example, setViewModel sets 0x2, and 0x2 & 0x7 is non-zero, so items and itemBinding
        // are read from the new model, slot 0 moves to its list and setAdapter runs. A null model
        // passes null for both.
        if ((dirtyFlags & 0x7L) != 0) {


                if (viewModel != null) {
                    // read viewModel.items
                    viewModelItems = viewModel.items;
                    // read viewModel.itemBinding
                    viewModelItemBinding = viewModel.itemBinding;
                }
                updateRegistration(0, viewModelItems);


                me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.historyRecyclerView, viewModelItemBinding, viewModelItems, null, null, null, null);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.items
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
