/*
 * Binds the title of an InformationListItemViewModel's item bean into the title view of an
 * information list row. setItem stores the model, marks it dirty and requests a rebind, and
 * executeBindings reads the bean and sets the text. Nothing in the bean is observed, so a changed
 * title shows only after setItem or invalidateAll.
 */
package cn.telsarel.tv.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import cn.telsarel.tv.R;
import cn.telsarel.tv.bean.InformationListBean;
import cn.telsarel.tv.module.main.information.list.InformationListItemViewModel;
import cn.telsarel.tv.module.main.information.view.InformationPlayingImageView;

/**
 * Shows the title of the item's bean in informationListItemTitle. Dirty bits: 1 means a new item was set, 2 means
 * everything is invalid.
 */
public class InformationListItemBinding extends InformationPlayingBinding   {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Only the icon is mapped by id, at index 2. The root and title occupy indexes 0 and 1
        // without an id entry.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.information_list_item_icon, 2);
    }

    /**
     * The root view at index 0. Only its tag is cleared, and nothing is bound to it.
     */
    @NonNull
    private final LinearLayout layoutRoot;
    private long mDirtyFlags = -1L;

    public InformationListItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private InformationListItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        // No fields are observed. Index 2 is the icon and index 1 the title.
        super(bindingComponent, root, 0, (InformationPlayingImageView)bindings[2], (AppCompatTextView)bindings[1]);
        this.informationListItemTitle.setTag(null);
        this.layoutRoot = (LinearLayout)bindings[0];
        this.layoutRoot.setTag(null);
        // Makes this binding retrievable from the root view.
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 2L;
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
        // Only id 15 is accepted, and it sets mViewModel through setItem. Other ids return false.
        if (15 == variableId) {
            this.setItem((InformationListItemViewModel)variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    public void setItem(@Nullable InformationListItemViewModel item) {
        this.mViewModel = item;
        synchronized(this) {
            this.mDirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        InformationListItemViewModel item = this.mViewModel;
        // Mask 3 means either a new item or a full refresh re-reads the title.
        long dirtyFlagsAndItem = dirtyFlags & 3L;
        String title = null;
        if (dirtyFlagsAndItem != 0L) {
            InformationListBean.ItemBean bean = null;
            if (item != null) {
                bean = item.getItem();
            }

            // A null model or bean leaves title null, which clears the text view.
            if (bean != null) {
                title = bean.getTitle();
            }
        }

        if (dirtyFlagsAndItem != 0L) {
            TextViewBindingAdapter.setText(this.informationListItemTitle, title);
        }

    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, so nothing is handled here.
        return false;
    }
}
