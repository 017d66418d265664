/*
 * Binds the simple card layout, which has one root view and no variables that reach a view.
 * invalidateAll and executeBindings keep mDirtyFlags so that hasPendingBindings reports work until
 * one pass has run, and that pass only clears the flags.
 */
package cn.telsarel.tv.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import cn.telsarel.tv.module.common.card.item.TopPaddingCardItem;

public class SimpleCardBinding extends SimpleCardBaseBinding {

    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    private final View rootView;
    /**
     * Starts with all bits set; invalidateAll narrows it to 0x2. A pass resets it to 0, after
     * which hasPendingBindings returns false.
     */
    private long mDirtyFlags = -1L;

    public SimpleCardBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // One slot is mapped, the root view, and there are no includes and no id lookups.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private SimpleCardBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No local fields are observed, so onFieldChange(int, Object, int) always returns false.
        super(bindingComponent, root, 0);
        rootView = (View) bindings[0];
        rootView.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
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
        boolean result = true;
        // Id 14 is accepted so that setVariable reports true for this layout's item; other ids
        // return false.
        if (14 == variableId) {
            setSimpleItem((TopPaddingCardItem) variable);
        } else {
            result = false;
        }
        return result;
    }

    public void setSimpleItem(TopPaddingCardItem simpleItem) {
        // Only stores the item: no dirty bit is set and no rebind is requested.
        this.simpleItem = simpleItem;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are taken and zeroed, but no view is written afterwards.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

}
