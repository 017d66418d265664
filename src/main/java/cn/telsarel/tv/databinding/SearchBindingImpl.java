/*
 * Binds the search screen by passing one SearchViewModel to its left and right included bindings
 * and then running their passes. Setting the view model sets a dirty bit. executeBindings hands
 * that same instance to both includes when this bit or full invalidation is set. Changes reported
 * by the includes set only their own bits, which cause just the nested passes to run.
 */
package cn.telsarel.tv.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import cn.telsarel.tv.R;

public class SearchBindingImpl extends SearchBindingBase {

    /**
     * Six slots: the content LinearLayout in slot 1 hosts search_left as slot 2 and search_right
     * as slot 3.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes =
            new ViewDataBinding.IncludedLayouts(6);
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes.setIncludes(
                1,
                new String[]{"search_left", "search_right"},
                new int[]{2, 3},
                new int[]{R.layout.search_left,
                        R.layout.search_right});
    }

    static {
        // The placeholder and the scroll view are found by id and placed in slots 4 and 5.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.place_holder_focus, 4);
        sViewsWithIds.put(R.id.search_scrollView, 5);
    }

    /**
     * 0x1 marks a change reported by the right include, 0x2 by the left include, 0x4 a new view
     * model and 0x8 full invalidation.
     */
    private long mDirtyFlags = -1L;
    private final LinearLayout rootLayout;

    public SearchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes,
                sViewsWithIds));
    }

    private SearchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,
                              Object[] bindings) {
        // Two local field ids, one for each included binding, matching the two cases in
        // onFieldChange.
        super(bindingComponent, root, 2
                , (cn.telsarel.tv.widget.PlaceHolderFocusableView) bindings[4]
                , (android.widget.LinearLayout) bindings[1]
                , (cn.telsarel.tv.databinding.SearchInputBinding) bindings[2]
                , (cn.telsarel.tv.databinding.SearchFragmentBaseBinding) bindings[3]
                , (cn.telsarel.tv.module.main.search.view.SearchScrollViewView) bindings[5]
        );
        // Slot 0 is the root layout, found through its binding tag.
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.searchContent.setTag(null);
        setRootTag(root);

        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x8L;
        }
        // Each include keeps its own dirty state, so each one is invalidated separately.
        leftLayout.invalidateAll();
        rightLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Reports pending work if this binding or either include still has dirty bits.
        if (leftLayout.hasPendingBindings()) {
            return true;
        }
        if (rightLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only id 15 is accepted; any other id returns false.
        if (15 == variableId) {
            setSearchViewModel((cn.telsarel.tv.module.main.search.SearchViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setSearchViewModel(cn.telsarel.tv.module.main.search.SearchViewModel SearchViewModel) {
        this.searchViewModel = SearchViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Passes the owner to both includes so their observers share this lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        leftLayout.setLifecycleOwner(lifecycleOwner);
        rightLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local id 0 is the right include and 1 the left include. Either one with fieldId 0 sets
        // its bit and returns true to schedule a rebind.
        switch (localFieldId) {
            case 0:
                return onChangeRightLayout((cn.telsarel.tv.databinding.SearchFragmentBaseBinding) object, fieldId);
            case 1:
                return onChangeLeftLayout((cn.telsarel.tv.databinding.SearchInputBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeRightLayout(cn.telsarel.tv.databinding.SearchFragmentBaseBinding rightLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeLeftLayout(cn.telsarel.tv.databinding.SearchInputBinding leftLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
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
        cn.telsarel.tv.module.main.search.SearchViewModel searchViewModel = this.searchViewModel;
        // 0xc is the view-model bit plus the full-invalidation bit. A change from an include alone
        // (0x1 or 0x2) skips this block and reaches only the nested passes. A null view model is
        // passed to both includes as it is.
        if ((dirtyFlags & 0xcL) != 0) {
            this.leftLayout.setViewModel(searchViewModel);
            this.rightLayout.setViewModel(searchViewModel);
        }

        // The nested passes run after the view model has been set on them, so they bind the
        // current instance.
        executeBindingsOn(leftLayout);
        executeBindingsOn(rightLayout);
    }
}
