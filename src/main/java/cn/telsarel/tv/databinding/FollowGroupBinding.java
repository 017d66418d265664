/*
 * Binds one GroupItem to a group row: the title comes from its observable group bean, and a
 * RecyclerView adapter is built from its item binding, observable author list and adapter holder.
 * Three observables are watched under local ids 0 (group bean), 1 (adapter holder) and 2 (list).
 * Each change, or a new item, sets a bit in mDirtyFlags and requests a rebind. executeBindings
 * then re-reads only the parts those bits cover, re-registering each observable it reads so the
 * listeners follow the current item.
 */
package cn.telsarel.tv.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableList;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.AsyncDifferConfig;

import cn.telsarel.tv.bean.CategoryFollowBean;
import cn.telsarel.tv.module.ItemBindingAdapter;
import cn.telsarel.tv.module.main.follow.item.AuthorCardItem;
import cn.telsarel.tv.module.main.follow.item.GroupItem;
import cn.telsarel.tvrecyclerview.widget.TvRecyclerView;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

public class FollowGroupBinding extends FollowGroupBaseBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Bit 1 is the title bean, 2 the adapter holder, 4 the list, 8 a replaced item and 16 a full
     * refresh.
     */
    private long mDirtyFlags = -1L;

    public FollowGroupBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Three views: index 0 is the root group layout, 1 the title and 2 the recycler view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private FollowGroupBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        // The 3 is the count of observed fields, matching local ids 0 to 2 in onFieldChange.
        super(bindingComponent, root, 3, (TvRecyclerView)bindings[2], (RelativeLayout)bindings[0], (TextView)bindings[1]);
        this.followAuthorRecyclerview.setTag(null);
        this.groupLayout.setTag(null);
        this.tvTitle.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 16L;
        }

        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 15 is handled. Other ids return false.
        if (15 == variableId) {
            this.setItem((GroupItem)variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    public void setItem(@Nullable GroupItem item) {
        this.mItem = item;
        synchronized(this) {
            // Bit 8 falls in both mask 25 and mask 30, so a new item refreshes both the title and
            // the adapter.
            this.mDirtyFlags |= 8L;
        }

        this.notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Dispatches by the local id given in updateRegistration. If those ids and these cases
        // drifted apart, a change would reach the wrong handler.
        switch(localFieldId) {
            case 0:
                return this.onChangeGroupTitle((ObservableField)object, fieldId);
            case 1:
                return this.onChangeGroupItems((ObservableField)object, fieldId);
            case 2:
                return this.onChangeGroupList((ObservableList)object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeGroupTitle(ObservableField<CategoryFollowBean.AuthorGroupBean> groupTitle, int fieldId) {
        // Each handler sets its own bit only for fieldId 0 and returns true so the base class
        // schedules a rebind. Other field ids are ignored.
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 1L;
            }

            return true;
        } else {
            return false;
        }
    }

    private boolean onChangeGroupItems(ObservableField<ItemBindingAdapter<AuthorCardItem>> groupItems, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 2L;
            }

            return true;
        } else {
            return false;
        }
    }

    private boolean onChangeGroupList(ObservableList<AuthorCardItem> groupList, int fieldId) {
        // List changes also arrive with fieldId 0. Any insert, remove or move therefore marks bit
        // 4 and rebuilds the adapter binding.
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 4L;
            }

            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // The flags are taken and cleared under the lock. Changes arriving mid-bind set new
            // bits and cause another pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        GroupItem item = this.mItem;
        String groupTitleTitle = null;
        ObservableList groupListList = null;
        ItemBindingAdapter groupItemsItems = null;
        ItemBinding groupListItemBinding = null;
        // Mask 31 matches any bit. Nothing is read when no bit is set.
        long dirtyFlagsAndGroupListAndGroupItemsAndGroupTitle = dirtyFlags & 31L;
        if (dirtyFlagsAndGroupListAndGroupItemsAndGroupTitle != 0L) {
            // Mask 25 is 1|8|16, so the title is re-read only for a bean change, a new item or a
            // full refresh. For example, a list change sets only bit 4, so this mask gives zero
            // and the title is untouched.
            long dirtyFlagsAndGroupTitle = dirtyFlags & 25L;
            ObservableField groupTitleGroupBean;
            if (dirtyFlagsAndGroupTitle != 0L) {
                groupTitleGroupBean = null;
                if (item != null) {
                    groupTitleGroupBean = item.groupBean;
                }

                // Moves the local id 0 listener to the current bean field. A null item unregisters
                // it.
                this.updateRegistration(0, groupTitleGroupBean);
                CategoryFollowBean.AuthorGroupBean groupTitleGroupBeanGet = null;
                if (groupTitleGroupBean != null) {
                    groupTitleGroupBeanGet = (CategoryFollowBean.AuthorGroupBean)groupTitleGroupBean.get();
                }

                // With no bean, the title is null, which clears tvTitle.
                if (groupTitleGroupBeanGet != null) {
                    groupTitleTitle = groupTitleGroupBeanGet.getTitle();
                }
            }

            // Mask 30 is 2|4|8|16, which covers everything except a title-only change.
            long dirtyFlagsAndGroupListAndGroupItems = dirtyFlags & 30L;
            if (dirtyFlagsAndGroupListAndGroupItems != 0L) {
                ObservableField groupItemsItemsHolder = null;
                if (item != null) {
                    groupItemsItemsHolder = item.itemsHolder;
                    groupListItemBinding = item.itemBinding;
                    // All three values come from the item together. With a null item they stay
                    // null, and the adapter call below receives nulls.
                    groupListList = item.items;
                }

                this.updateRegistration(1, groupItemsItemsHolder);
                // The list itself is observed, so element changes reach onChangeGroupList.
                this.updateRegistration(2, groupListList);
                if (groupItemsItemsHolder != null) {
                    groupItemsItems = (ItemBindingAdapter)groupItemsItemsHolder.get();
                }
            }
        }

        if ((dirtyFlags & 30L) != 0L) {
            // Hands the item binding, the list and the holder's adapter to the library. Item ids,
            // view holder factory and diff config are left null.
            BindingRecyclerViewAdapters.setAdapter(this.followAuthorRecyclerview, groupListItemBinding, groupListList, groupItemsItems, (BindingRecyclerViewAdapter.ItemIds)null, (BindingRecyclerViewAdapter.ViewHolderFactory)null, (AsyncDifferConfig)null);
        }

        if ((dirtyFlags & 25L) != 0L) {
            TextViewBindingAdapter.setText(this.tvTitle, groupTitleTitle);
        }

    }
}
