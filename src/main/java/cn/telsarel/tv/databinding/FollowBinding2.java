/*
 * Binds the follow screen's layout to a MyFollowViewModel so that the author list's RecyclerView
 * adapter follows the model's items and itemBinding. Setting the model or editing its items list
 * sets bits in dirtyFlags and asks for a rebind. executeBindings later takes those bits and
 * reapplies the adapter. dirtyFlags is guarded by synchronized(this), so setters may run on any
 * thread while binding runs in a later pass.
 */
package cn.telsarel.tv.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableList;
import androidx.databinding.ViewDataBinding;

import cn.telsarel.tv.R;
import cn.telsarel.tv.module.main.personal.follow.MyFollowViewModel;
import cn.telsarel.tv.widget.recycleview.ScrollTopRecyclerView;
import cn.telsarel.tv.widget.tablayout.TvTabLayout;
import cn.telsarel.widget.focus.AutoFocusLinearLayout;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

public class FollowBinding2 extends FollowBindingBase {
    /**
     * No included layouts, so mapBindings only walks plain views in this layout.
     */
    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    static {
        // The ids send tab_layout to slot 2 and line to slot 3. Slots 0 and 1 (tabContainer as
        // root, and myFollowAuthorRecyclerView) are found by tag instead, so the constructor casts must use
        // these same indices.
        viewsWithIds.put(R.id.tab_layout, 2);
        viewsWithIds.put(R.id.line, 3);
    }

    public FollowBinding2(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills a four-slot array by walking root. The private constructor below casts
        // each slot to its view type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includes, viewsWithIds));
    }
    private FollowBinding2(DataBindingComponent bindingComponent, View root
            , Object[] bindings) {
        // The 1 is the number of observable slots. Only slot 0 (viewModel.items) is registered, in
        // executeBindings.
        super(bindingComponent, root, 1
            , (View) bindings[3]
            , (AutoFocusLinearLayout) bindings[0]
            , (ScrollTopRecyclerView) bindings[1]
            , (TvTabLayout) bindings[2]
            );
        // mapBindings finds the tag-matched views by their tags. Clearing them afterwards leaves
        // those views' tags free for app code.
        this.tabContainer.setTag(null);
        this.myFollowAuthorRecyclerView.setTag(null);
        setRootTag(root);
        // Calling invalidateAll here makes the first pass run every branch of executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigning rather than OR-ing is enough because 0x4 alone satisfies both 0x7 masks in
            // executeBindings.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only id 15 is handled, and it goes to setViewModel. Any other id returns false so
        // callers know it was ignored.
        if (15 == variableId) {
            setViewModel((MyFollowViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(MyFollowViewModel viewModel) {
        // The model is stored and flag 0x2 is set. The adapter is not touched until the scheduled
        // executeBindings runs.
        this.viewModel = viewModel;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the items list that executeBindings registers with
        // updateRegistration(0, ...).
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelItems((ObservableList) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelItems(ObservableList ViewModelItems, int fieldId) {
        // Returning true tells the base class to schedule a rebind. Flag 0x1 makes the next pass
        // re-read items and reset the adapter.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing the flags under the lock means a change that arrives while binding
        // runs sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ObservableList viewModelItems = null;
        ItemBinding viewModelItemBinding = null;
        MyFollowViewModel viewModel = this.viewModel;

        // The mask 0x7 covers items, viewModel and invalidate all, so any set flag reaches this
        // block.
        if ((dirtyFlags & 0x7L) != 0) {


            // With a null viewModel, both locals stay null. updateRegistration then drops the
            // listener on the old list, and setAdapter receives null items.
            if (viewModel != null) {
                // read viewModel.itemBinding
                viewModelItemBinding = viewModel.itemBinding;
                // read viewModel.items
                viewModelItems = viewModel.items;
            }
            // Re-registering on every pass moves the listener to whichever list the current model
            // holds. Later edits to that list then raise flag 0x1.
            updateRegistration(0, viewModelItems);


        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Only the item binding and the list are supplied. The adapter, item ids, holder
            // factory and diff config are passed as null.
            BindingRecyclerViewAdapters.setAdapter(this.myFollowAuthorRecyclerView, viewModelItemBinding, viewModelItems, (BindingRecyclerViewAdapter) null, (BindingRecyclerViewAdapter.ItemIds) null, (BindingRecyclerViewAdapter.ViewHolderFactory) null, (androidx.recyclerview.widget.AsyncDifferConfig) null);
        }
    }
    // dirty flag
    private long dirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.items
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): invalidate all
    flag mapping end*/
}
