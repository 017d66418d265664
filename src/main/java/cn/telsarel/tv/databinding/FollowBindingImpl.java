/*
 * Dirty bits from setViewModel, invalidateAll and the slot listeners collect in mDirtyFlags.
 * executeBindings snapshots them, reads hasContent first, and turns its value into branch bits
 * 0x40 to 0x200 that decide which of the author or video fields are read. Only the chosen list and
 * item binding reach setAdapter, and the chosen list is also registered in slot 2. Slot 1 holds
 * the hasContent field, slot 0 videoItems and slot 3 authorItems, so a change to any of them marks
 * a bit inside 0x3f and triggers the same pass.
 */
package cn.telsarel.tv.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.telsarel.tv.R;

/**
 * Shows either the author list or the video list in followRecyclerview, chosen by viewModel.hasContent.
 * Four observable slots track the lists and the flag.
 */
public class FollowBindingImpl extends FollowBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Only playView is found by id; the root and the recycler view are found by tag, for three
        // bindings slots.
        sViewsWithIds.put(R.id.play_view, 2);
    }

    /**
     * Apart from this initial value, mDirtyFlags only receives bits 0x1 to 0x20; executeBindings
     * adds bits 0x40 to 0x200 to its local copy only.
     */
    private long mDirtyFlags = -1L;

    public FollowBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FollowBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four local field slots are reserved, filled by executeBindings as 0 videoItems, 1
        // hasContent, 2 the list chosen for display and 3 authorItems.
        super(bindingComponent, root, 4
            , (android.widget.RelativeLayout) bindings[0]
            , (cn.telsarel.tvrecyclerview.widget.TvRecyclerView) bindings[1]
            , (android.widget.RelativeLayout) bindings[2]
            );
        this.followRoot.setTag(null);
        this.followRecyclerview.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 lies inside the 0x3f mask, so the next pass re-reads hasContent and rebinds
                // whichever list it selects.
                mDirtyFlags = 0x20L;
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
            setViewModel((cn.telsarel.tv.module.main.follow.FollowViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable cn.telsarel.tv.module.main.follow.FollowViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelItems((androidx.databinding.ObservableList) object, fieldId);
            case 1 :
                return onChangeViewModelLoading((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelFollowItems((androidx.databinding.ObservableList) object, fieldId);
            case 3 :
                return onChangeViewModelEmptyItems((androidx.databinding.ObservableList) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelItems(androidx.databinding.ObservableList ViewModelItems, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLoading(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFollowItems(androidx.databinding.ObservableList ViewModelFollowItems, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEmptyItems(androidx.databinding.ObservableList ViewModelEmptyItems, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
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
        cn.telsarel.tv.module.main.follow.FollowViewModel viewModel = this.viewModel;
        boolean viewModelHasContentGet = false;
        androidx.databinding.ObservableList viewModelAuthorItems = null;
        me.tatarka.bindingcollectionadapter2.ItemBinding viewModelAuthorItemBinding = null;
        androidx.databinding.ObservableList viewModelVideoItems = null;
        me.tatarka.bindingcollectionadapter2.ItemBinding viewModelVideoItemBinding = null;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelHasContent = null;
        androidx.databinding.ObservableList itemBinding=null;
        me.tatarka.bindingcollectionadapter2.ItemBinding itemBinding1=null;

        if ((dirtyFlags & 0x3fL) != 0) {



                if (viewModel != null) {
                    // read viewModel.hasContent
                    viewModelHasContent = viewModel.hasContent;
                }
                // Registers slot 1 even when hasContent is null, which drops any listener on a
                // previous view model's field.
                updateRegistration(1, viewModelHasContent);


                // read viewModel.hasContent.get()
                viewModelHasContentGet = safeUnbox(viewModelHasContent != null ? viewModelHasContent.get() : null);
            // safeUnbox turns a null field or null value into false, so a missing hasContent shows
            // the video list. The value is then recorded as branch bits: true adds 0x80 and 0x200
            // for the author list and binding, and false adds 0x40 and 0x100 for the video list
            // and binding.
            if((dirtyFlags & 0x3fL) != 0) {
                if(viewModelHasContentGet) {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100L;
                }
            }
        }
        // Video items are read and registered in slot 0 only on the false branch; on the true
        // branch slot 0 keeps its earlier registration and viewModelVideoItems stays null.
        if ((dirtyFlags & 0x40L) != 0) {

                if (viewModel != null) {
                    // read viewModel.videoItems
                    viewModelVideoItems = viewModel.videoItems;
                }
                updateRegistration(0, viewModelVideoItems);
        }
        if ((dirtyFlags & 0x100L) != 0) {

                if (viewModel != null) {
                    // read viewModel.videoItemBinding
                    viewModelVideoItemBinding = viewModel.videoItemBinding;
                }
        }
        if ((dirtyFlags & 0x200L) != 0) {

                if (viewModel != null) {
                    // read viewModel.authorItemBinding
                    viewModelAuthorItemBinding = viewModel.authorItemBinding;
                }
        }
        // On the true branch authorItems is read and registered in slot 3. For example, hasContent
        // true gives bits 0x80 and 0x200, so this block and the authorItemBinding block run while
        // the two video blocks are skipped.
        if ((dirtyFlags & 0x80L) != 0) {

                if (viewModel != null) {
                    // read viewModel.authorItems
                    viewModelAuthorItems = viewModel.authorItems;
                }
                updateRegistration(3, viewModelAuthorItems);
        }
        // Picks the list and the item binding from the same boolean, so the pair always comes from
        // one branch; the chosen list is also placed in slot 2.
        if ((dirtyFlags & 0x3fL) != 0) {

                // read viewModel.hasContent.get() ? viewModel.authorItems : viewModel.videoItems
                itemBinding = (viewModelHasContentGet) ? viewModelAuthorItems : viewModelVideoItems;
                // read viewModel.hasContent.get() ? viewModel.authorItemBinding : viewModel.videoItemBinding
                itemBinding1 = (viewModelHasContentGet) ? viewModelAuthorItemBinding : viewModelVideoItemBinding;
                updateRegistration(2, itemBinding);
        }
        if ((dirtyFlags & 0x3fL) != 0) {

            // Runs on every pass that has a bit in 0x3f, so toggling hasContent swaps both the
            // list and the item binding on followRecyclerview in one call.
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.followRecyclerview, itemBinding1, itemBinding, null, null, null, null);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.videoItems
        flag 1 (0x2L): viewModel.hasContent
        flag 2 (0x4L): viewModel.hasContent.get() ? viewModel.authorItems : viewModel.videoItems
        flag 3 (0x8L): viewModel.authorItems
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
        flag 6 (0x40L): viewModel.hasContent.get() ? viewModel.authorItems : viewModel.videoItems == false
        flag 7 (0x80L): viewModel.hasContent.get() ? viewModel.authorItems : viewModel.videoItems == true
        flag 8 (0x100L): viewModel.hasContent.get() ? viewModel.authorItemBinding : viewModel.videoItemBinding == false
        flag 9 (0x200L): viewModel.hasContent.get() ? viewModel.authorItemBinding : viewModel.videoItemBinding == true
    flag mapping end*/
}
