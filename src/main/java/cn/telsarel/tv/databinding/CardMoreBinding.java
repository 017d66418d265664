/*
 * Binds the layout of a card with an icon. The card container and the icon are found by their view
 * ids and the root by its tag, and the constructor clears the root's tag and schedules a first
 * pass. setMoreItem, reached through variable id 15, stores the item in the inherited field.
 * executeBindings resets the dirty flags and writes no view from the item.
 */
package cn.telsarel.tv.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.telsarel.tv.R;
import cn.telsarel.tv.widget.card.CardContainerView;
import cn.telsarel.tv.widget.item.MoreCardItem;

public class CardMoreBinding extends CardMoreBaseBinding {

    private static final IncludedLayouts INCLUDES = null;
    private static final SparseIntArray VIEWS_WITH_IDS;

    static {
        VIEWS_WITH_IDS = new SparseIntArray();
        // The card goes to index 1 and the icon to index 2 of the three-entry array; only the
        // container's tag is cleared in the constructor.
        VIEWS_WITH_IDS.put(R.id.card, 1);
        VIEWS_WITH_IDS.put(R.id.iv_more, 2);
    }

    private long mDirtyFlags = -1L;

    public CardMoreBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, INCLUDES, VIEWS_WITH_IDS));
    }

    private CardMoreBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] objs) {
        super(bindingComponent, root, 0, (CardContainerView) objs[1], (RelativeLayout) objs[0], (ImageView) objs[2]);
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 marks a full invalidation; the first executeBindings clears it, after which
            // hasPendingBindings returns false.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Any other id returns false.
        if (15 == variableId) {
            setMoreItem((MoreCardItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setMoreItem(MoreCardItem moreItem) {
        this.moreItem = moreItem;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Zeroing the flags is the whole pass, so hasPendingBindings turns false afterwards.
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }
}
