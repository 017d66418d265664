/*
 * Binds the favourites screen so that the MyFavourViewModel's items list and item binding drive
 * the video recycler view's adapter. The items list is watched in registration slot 0; its
 * changes, a new view model and a full refresh each set a dirty bit. executeBindings rereads the
 * list and sets the adapter whenever any of those bits is set.
 */
package cn.telsarel.tv.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableList;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.AsyncDifferConfig;

import cn.telsarel.tv.R;
import cn.telsarel.tv.module.common.card.item.BaseCardItem;
import cn.telsarel.tv.module.main.personal.favour.MyFavourViewModel;
import cn.telsarel.tv.widget.MenuTabLayout;
import cn.telsarel.tvrecyclerview.widget.TvRecyclerView;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

public class MyFavourBinding extends cn.telsarel.tv.databinding.MyFavourBindingBase {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only the divider line and the menu tab layout are found by id, at slots 2 and 3; slot 1 is
     * the tagged recycler view and slot 0 the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.line, 2);
        sViewsWithIds.put(R.id.menu_tab_layout, 3);
    }

    /**
     * Bits: 0x1 items changed, 0x2 view model set, 0x4 full refresh; the constructor's
     * invalidateAll replaces the initial -1.
     */
    private long mDirtyFlags = -1;
    private final RelativeLayout rootLayout;

    public MyFavourBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private MyFavourBinding(DataBindingComponent bindingComponent, View root, Object[] teams) {
        // One local field, matching the single items registration.
        super(bindingComponent, root, 1,
                (View) teams[2],
                (MenuTabLayout) teams[3],
                (TvRecyclerView) teams[1]);
        this.rootLayout = (RelativeLayout) teams[0];
        this.rootLayout.setTag(null);
        this.myFavourVideoRecyclerView.setTag(null);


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
        if (15 == variableId) {
            setViewModel((MyFavourViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(MyFavourViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Marking 0x2 makes the next pass read the new model's items and item binding and
            // re-register slot 0 on the new list.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeItems((ObservableList<BaseCardItem<MyFavourViewModel>>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeItems(ObservableList<BaseCardItem<MyFavourViewModel>> object, int fieldId) {
        // Field id 0 stands for a change to the whole list; other ids are ignored and return
        // false.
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
        ObservableList viewModelItems = null;
        ItemBinding viewModelItemBinding = null;
        MyFavourViewModel viewModel = this.viewModel;


        // 0x7 covers every bit, so any pending change rereads the list; for example an items
        // change gives 0x1 & 0x7 = 0x1 and the adapter is set again with the same list.
        if ((dirtyFlags & 0x7L) != 0) {




                if (viewModel != null) {
                    // read viewModel.items
                    viewModelItems = viewModel.items;
                    // read viewModel.itemBinding
                    viewModelItemBinding = viewModel.itemBinding;
                }

                // With a null view model the registration is cleared and the adapter is set with a
                // null list and item binding.
                updateRegistration(0, viewModelItems);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            BindingRecyclerViewAdapters.setAdapter(this.myFavourVideoRecyclerView, viewModelItemBinding, viewModelItems,
                    (BindingRecyclerViewAdapter) null,
                    (BindingRecyclerViewAdapter.ItemIds) null,
                    (BindingRecyclerViewAdapter.ViewHolderFactory) null,
                    (AsyncDifferConfig) null);
        }
    }
}
