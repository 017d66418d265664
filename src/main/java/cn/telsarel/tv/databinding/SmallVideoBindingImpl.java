/*
 * Connects smallvideoTvRecyclerview to a SmallVideoViewModel through the binding collection
 * adapter library. Bits are 0x1 when the items list reports a change, 0x2 when setViewModel runs,
 * and 0x4 for a full refresh. Any of them makes executeBindings re-read itemBinding and getItems()
 * and pass both to BindingRecyclerViewAdapters.setAdapter. Only the list is observed, so replacing
 * the itemBinding field on the same view model takes effect only after setViewModel or
 * invalidateAll.
 */
package cn.telsarel.tv.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

/**
 * Binds a SmallVideoViewModel's items and itemBinding to smallvideoTvRecyclerview. The observed items list
 * triggers rebinds without the view model being set again.
 */
public class SmallVideoBindingImpl extends SmallVideoBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * With no id map, the root and the recycler view fill the two bindings slots from their
     * binding tags.
     */
    private static final SparseIntArray sViewsWithIds = null;
    // views
    private final RelativeLayout rootLayout;

    public SmallVideoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private SmallVideoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There is one observed local field; slot 0 is the view model's items list.
        super(bindingComponent, root, 1
            , (cn.telsarel.tv.module.main.smallvideo.view.SmallVideoRecycleView) bindings[1]
            );
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.smallvideoTvRecyclerview.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 alone stands for a full refresh, and it passes the 0x7 test like the
                // other two bits.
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only variable id 15 is accepted, and it is routed to setViewModel; any other id returns
        // false.
        if (15 == variableId) {
            setViewModel((cn.telsarel.tv.module.main.smallvideo.SmallVideoViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(cn.telsarel.tv.module.main.smallvideo.SmallVideoViewModel ViewModel) {
        this.mViewModel = ViewModel;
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
                return onChangeViewModelItems((androidx.databinding.ObservableList<cn.telsarel.tv.module.main.smallvideo.b.SmallVideoItemPresenter>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelItems(androidx.databinding.ObservableList<cn.telsarel.tv.module.main.smallvideo.b.SmallVideoItemPresenter> ViewModelItems, int fieldId) {
        // List changes are delivered with field id 0, and other ids are ignored.
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            this.mDirtyFlags |= 0x1L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Field
        cn.telsarel.tv.module.main.smallvideo.SmallVideoViewModel viewModel = mViewModel;
        androidx.databinding.ObservableList<cn.telsarel.tv.module.main.smallvideo.b.SmallVideoItemPresenter> viewModelItems = null;
        me.tatarka.bindingcollectionadapter2.ItemBinding viewModelItemBinding = null;

        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.itemBinding
                    viewModelItemBinding = viewModel.itemBinding;
                    // read viewModel.getItems()
                    viewModelItems = viewModel.getItems();
                }
            // Re-registers slot 0 against whatever list getItems() returns now, or clears it when
            // viewModel is null, so only the current list triggers rebinds.
            updateRegistration(0, viewModelItems);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Runs for every dirty bit, so each list change re-applies the same itemBinding and
            // list. The null arguments leave the adapter, item ids, view holder factory and diff
            // config to the library's defaults.
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.smallvideoTvRecyclerview, viewModelItemBinding, viewModelItems, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter) null, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ItemIds) null, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ViewHolderFactory) null, (androidx.recyclerview.widget.AsyncDifferConfig) null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.getItems()
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
