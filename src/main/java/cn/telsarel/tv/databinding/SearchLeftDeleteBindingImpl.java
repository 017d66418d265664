/*
 * Maps the left-delete panel's views but binds no data to them: executeBindings only takes and
 * clears the pending flags. setViewModel just stores the model, without marking anything dirty or
 * requesting a rebind, and with zero observable slots onFieldChange has nothing to handle.
 */
package cn.telsarel.tv.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.telsarel.tv.R;
import cn.telsarel.tv.module.main.search.SearchViewModel;
import cn.telsarel.widget.select.AutoFocusSelectionLinearLayout;

public class SearchLeftDeleteBindingImpl extends SearchLeftDeleteBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    // pending change bits; -1 marks everything as changed
    private long mDirtyFlags = -1L;

    static {
        // search_clear and search_delete are located by id, and mapBindings places them in slots 1
        // and 2; slot 0 is the root selection layout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.search_clear, 1);
        sViewsWithIds.put(R.id.search_delete, 2);
    }

    public SearchLeftDeleteBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private SearchLeftDeleteBindingImpl(DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings
            ) {
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[1]
            , (LinearLayout) bindings[2]
            , (AutoFocusSelectionLinearLayout) bindings[0]
            );
        // initialize components
        this.selectionLayout.setTag(null);
        setRootTag(root);
        // Sets the flags to 0x2, so hasPendingBindings reports true until the first
        // executeBindings clears them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                this.mDirtyFlags = 0x2L;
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
        if (15 == variableId) {
            setViewModel((SearchViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable SearchViewModel ViewModel) {
        this.viewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Clearing the flags is the whole pass; it lets hasPendingBindings return false
        // afterwards, including for the parent SearchInputBindingImpl, which checks this child.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
