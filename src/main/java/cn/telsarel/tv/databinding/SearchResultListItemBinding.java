/*
 * Binds a CardViewModel to a search-result row by passing the model's result bean to the included
 * card-title binding as its video card. The dirty bits are 0x1 when the title binding reports a
 * change, 0x2 for a new item and 0x4 for a full refresh; only 0x2 and 0x4 re-read the result.
 * executeBindings always finishes by running the title binding. Invalidation, pending checks and
 * the lifecycle owner are passed on to the title binding as well.
 */
package cn.telsarel.tv.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import cn.telsarel.tv.R;
import cn.telsarel.tv.bean.SearchGlobalResultListBean;
import cn.telsarel.tv.module.main.search.result.item.model.CardViewModel;
import cn.telsarel.tv.module.main.search.result.view.SearchResultItemView;

public class SearchResultListItemBinding extends SearchResultItemBaseBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    static {
        // There are three slots: 0 is the SearchResultItemView, 1 is the RelativeLayout, and 2 is
        // the card_list_item_title2 include, which sits inside slot 1.
        includedLayouts = new ViewDataBinding.IncludedLayouts(3);
        includedLayouts.setIncludes(1,
            new String[] {"card_list_item_title2"},
            new int[] {2},
            new int[] {R.layout.card_list_item_title2});
        viewsWithIds = null;
    }

    // views
    @Nullable
    private final RelativeLayout rootLayout;

    // State
    private long dirtyFlags = -1;
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 is the full-refresh bit, and it replaces any earlier flags.
            dirtyFlags = 0x4L;
        }
        cardTitleBinding.invalidateAll();
        requestRebind();
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the title binding counts here, because the title binding is executed
        // from this binding.
        if (cardTitleBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 13 is the item variable id; other ids return false.
        if (13 == variableId) {
            setItem((CardViewModel) variable);
        } else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable CardViewModel item) {
        // The item is stored in resultItem, and bit 0x2 marks it as changed.
        this.resultItem = item;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.cardTitleBinding.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * @return is Changed
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTitleBinding((VideoCardBinding4) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTitleBinding(VideoCardBinding4 TitleBinding, int fieldId) {
        // Field id 0 from the title binding sets 0x1 and requests a rebind.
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
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        cn.telsarel.tv.module.main.search.result.item.model.CardViewModel item = this.resultItem;
        SearchGlobalResultListBean.ResultBean itemResult = null;

        // Mask 0x6 skips the read when only the title binding changed. Example: flags 0x1 & 0x6 =
        // 0, so setVideoCard is not called, but the title binding still executes below. Flags 0x4
        // & 0x6 = 0x4, so the result is re-read. A null item passes null to the title binding.
        if ((dirtyFlags & 0x6L) != 0) {


                if (item != null) {
                    // read item.result
                    itemResult = item.getResult();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            this.cardTitleBinding.setVideoCard(itemResult);
        }
        // This runs on every pass, so the title binding applies its own pending changes after it
        // receives the result.
        executeBindingsOn(this.cardTitleBinding);
    }

    public SearchResultListItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includedLayouts, viewsWithIds));
    }
    private SearchResultListItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There is one local field, for the title binding.
        super(bindingComponent, root, 1
            , (cn.telsarel.tv.databinding.VideoCardBinding4) bindings[2]
            , (SearchResultItemView) bindings[0]
            );
        this.itemView.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[1];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // This replaces the initial -1 flags with 0x4 and invalidates the title binding, so the
        // first pass fills both.
        invalidateAll();
    }
}
