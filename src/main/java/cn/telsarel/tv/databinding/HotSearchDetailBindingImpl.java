/*
 * The constructor resolves eleven bindings slots, with the two includes built inside the container
 * at slot 1, and then invalidates everything so the first pass sets all data. Observable changes
 * and setViewModel set bits in mDirtyFlags. executeBindings splits them across three masks, so a
 * change to playInfo, the playing item or the item list re-reads and pushes only that value. After
 * its own work, each pass runs the includes' pending bindings, so parent and includes settle
 * together.
 */
package cn.telsarel.tv.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.telsarel.tv.R;

/**
 * Feeds playInfo to hotSearchDetailLeftBottom, item to hotSearchDetailLeftTop and itemViewModels to the recycler view. It
 * also drives both includes' invalidation, pending checks and lifecycle.
 */
public class HotSearchDetailBindingImpl extends HotSearchDetailBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Eleven slots in all: the includes live under slot 1 (allLayoutContainer) at slots 3
        // (left_top) and 4 (left_bottom), and the id-found views fill slots 5 to 10.
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(1, 
            new String[]{"hot_search_detail_left_top", "hot_search_detail_left_bottom"},
            new int[]{3, 4},
            new int[]{R.layout.hot_search_detail_left_top, R.layout.hot_search_detail_left_bottom});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.img_bg, 5);
        sViewsWithIds.put(R.id.all_layout, 6);
        sViewsWithIds.put(R.id.place_holder_focus, 7);
        sViewsWithIds.put(R.id.arrows_previous, 8);
        sViewsWithIds.put(R.id.rv_layout, 9);
        sViewsWithIds.put(R.id.arrows_next, 10);
    }
    // views
    @NonNull
    private final FrameLayout rootLayout;
    @NonNull
    private final RelativeLayout allLayoutContainer;

    /**
     * Uses bits 0x1 to 0x40 as in the flag mapping below; -1 is replaced by 0x40 through the
     * constructor's invalidateAll call.
     */
    private long mDirtyFlags = -1L;

    public HotSearchDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private HotSearchDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Five local fields: slot 0 item, 1 hotSearchDetailLeftBottom, 2 playInfo, 3 itemViewModels, 4
        // hotSearchDetailLeftTop. hotSearchDetailLeftBottom receives bindings slot 4 (left_bottom) and hotSearchDetailLeftTop slot
        // 3 (left_top).
        super(bindingComponent, root, 5
            , (cn.telsarel.widget.focus.AutoFocusLinearLayout) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[10]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
            , (cn.telsarel.tv.databinding.HotSearchDetailPlayBinding) bindings[4]
            , (cn.telsarel.tv.databinding.HotSearchListItemBinding) bindings[3]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[5]
            , (cn.telsarel.tv.widget.PlaceHolderFocusableView) bindings[7]
            , (cn.telsarel.tv.module.main.hotsearch.detail.view.HotSearchDetailRecycleView) bindings[2]
            , (cn.telsarel.tv.widget.CornerLinearLayout) bindings[9]
            );
        // Slots 0 to 2 are the tag-located views (root, container and recycler view), and their
        // tags are cleared once found.
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.allLayoutContainer = (android.widget.RelativeLayout) bindings[1];
        this.allLayoutContainer.setTag(null);
        this.recyclerview.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Resetting to 0x40 alone hits all three masks (0x61, 0x64 and 0x68), and both
                // includes are invalidated too, so their own bindings rerun in the same pass.
                mDirtyFlags = 0x40L;
        }
        hotSearchDetailLeftTop.invalidateAll();
        hotSearchDetailLeftBottom.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports pending work if this binding or either include has any, so a caller waiting on
        // the parent also waits for the included layouts.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (hotSearchDetailLeftTop.hasPendingBindings()) {
            return true;
        }
        if (hotSearchDetailLeftBottom.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (15 == variableId) {
            setViewModel((cn.telsarel.tv.module.main.hotsearch.detail.HotSearchDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable cn.telsarel.tv.module.main.hotsearch.detail.HotSearchDetailViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.hotSearchDetailLeftTop.setLifecycleOwner(lifecycleOwner);
        this.hotSearchDetailLeftBottom.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelItem((androidx.databinding.ObservableField<cn.telsarel.tv.bean.HotSearchListBean.ItemBean>) object, fieldId);
            case 1 :
                return onChangeTopInclude((cn.telsarel.tv.databinding.HotSearchDetailPlayBinding) object, fieldId);
            case 2 :
                return onChangeViewModelPlayInfo((androidx.databinding.ObservableField<cn.telsarel.tv.bean.HotSearchDetailPlayInfoBean>) object, fieldId);
            case 3 :
                return onChangeViewModelListItems((androidx.databinding.ObservableList<cn.telsarel.tv.module.main.hotsearch.detail.item.HotSearchVideoItemViewModel>) object, fieldId);
            case 4 :
                return onChangeBottomInclude((cn.telsarel.tv.databinding.HotSearchListItemBinding) object, fieldId);
        }
        return false;
    }
    /**
     * As with each handler here, only fieldId 0 counts; other property ids on the field return
     * false and set no bit.
     */
    private boolean onChangeViewModelItem(androidx.databinding.ObservableField<cn.telsarel.tv.bean.HotSearchListBean.ItemBean> ViewModelItem, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTopInclude(cn.telsarel.tv.databinding.HotSearchDetailPlayBinding TopInclude, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPlayInfo(androidx.databinding.ObservableField<cn.telsarel.tv.bean.HotSearchDetailPlayInfoBean> ViewModelPlayInfo, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelListItems(androidx.databinding.ObservableList<cn.telsarel.tv.module.main.hotsearch.detail.item.HotSearchVideoItemViewModel> ViewModelListItems, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBottomInclude(cn.telsarel.tv.databinding.HotSearchListItemBinding BottomInclude, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the bits together lets changes made during this pass land in
        // mDirtyFlags for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        cn.telsarel.tv.module.main.hotsearch.detail.HotSearchDetailViewModel viewModel = this.viewModel;
        cn.telsarel.tv.bean.HotSearchListBean.ItemBean viewModelItemGet = null;
        cn.telsarel.tv.bean.HotSearchDetailPlayInfoBean viewModelPlayInfoGet = null;
        me.tatarka.bindingcollectionadapter2.ItemBinding viewModelItemBinding = null;
        androidx.databinding.ObservableList viewModelItemViewModels = null;
        androidx.databinding.ObservableField<cn.telsarel.tv.bean.HotSearchDetailPlayInfoBean> viewModelPlayInfo = null;
        androidx.databinding.ObservableField<cn.telsarel.tv.bean.HotSearchListBean.ItemBean> viewModelItem = null;

        // 0x6d is the union of the three masks below; each mask pairs one value's own bit with the
        // view-model bit 0x20 and the catch-all bit 0x40.
        if ((dirtyFlags & 0x6dL) != 0) {


            // Slot 0 watches the field read from playingParentItem, and its current value feeds
            // hotSearchDetailLeftTop.
            if ((dirtyFlags & 0x61L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.item
                        viewModelItem = viewModel.playingParentItem;
                    }
                    updateRegistration(0, viewModelItem);


                    if (viewModelItem != null) {
                        // read viewModel.item.get()
                        viewModelItemGet = viewModelItem.get();
                    }
            }
            // The item binding and the item list are read together, but only the list is observed,
            // in slot 3; a change to its contents sets 0x8.
            if ((dirtyFlags & 0x68L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.itemBinding
                        viewModelItemBinding = viewModel.itemBinding;
                        // read viewModel.itemViewModels
                        viewModelItemViewModels = viewModel.itemViewModels;
                    }
                    updateRegistration(3, viewModelItemViewModels);
            }
            // For example, a new playInfo value sets 0x4 through slot 2. 0x4 hits 0x6d and 0x64
            // but not 0x61 or 0x68, so only this block and setInfo run, while the top include and
            // the adapter are left alone.
            if ((dirtyFlags & 0x64L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.playInfo
                        viewModelPlayInfo = viewModel.playInfo;
                    }
                    updateRegistration(2, viewModelPlayInfo);


                    // A null view model, field or value passes null on to hotSearchDetailLeftBottom.
                    if (viewModelPlayInfo != null) {
                        // read viewModel.playInfo.get()
                        viewModelPlayInfoGet = viewModelPlayInfo.get();
                    }
            }
        }
        // Each push to an include or to the adapter is guarded by the same mask as its read, so a
        // value left null because its block was skipped is never pushed.
        if ((dirtyFlags & 0x64L) != 0) {

            this.hotSearchDetailLeftBottom.setInfo(viewModelPlayInfoGet);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            this.hotSearchDetailLeftTop.setItem(viewModelItemGet);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.recyclerview, viewModelItemBinding, viewModelItemViewModels, null, null, null, null);
        }
        // Runs the includes' pending bindings now, after setInfo and setItem have marked them, so
        // they bind the values just given to them within this pass.
        executeBindingsOn(hotSearchDetailLeftTop);
        executeBindingsOn(hotSearchDetailLeftBottom);
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.item
        flag 1 (0x2L): hotSearchDetailLeftBottom
        flag 2 (0x4L): viewModel.playInfo
        flag 3 (0x8L): viewModel.itemViewModels
        flag 4 (0x10L): hotSearchDetailLeftTop
        flag 5 (0x20L): viewModel
        flag 6 (0x40L): null
    flag mapping end*/
}
