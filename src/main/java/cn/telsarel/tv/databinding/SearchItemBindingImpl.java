/*
 * Renders an InputKeyItem's input key into the single text view that forms the layout root.
 * setKeyword (0x1) and invalidateAll (0x2) mark mDirtyFlags and request a rebind, and
 * executeBindings then reads item.getInputKey() into keywordText. Nothing is observed, so a later
 * change inside the item shows up only after setKeyword or invalidateAll runs again.
 */
package cn.telsarel.tv.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.telsarel.tv.module.main.search.data.item.InputKeyItem;

public class SearchItemBindingImpl extends SearchItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final AppCompatTextView keywordText;
    // pending change bits; -1 marks everything as changed
    private long mDirtyFlags = -1L;

    public SearchItemBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private SearchItemBindingImpl(DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings
            ) {
        // Zero observable slots, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0
        );
        // initialize components
        this.keywordText = (AppCompatTextView) bindings[0];
        this.keywordText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                this.mDirtyFlags = 0x2L;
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
        // Only id 18 is accepted, and setKeyword reports the change under that same id.
        if (18 == variableId) {
            setKeyword((InputKeyItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setKeyword(@Nullable InputKeyItem Keyword) {
        this.item = Keyword;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        @Nullable InputKeyItem item = this.item;
        java.lang.String itemInputKey = null;

        if ((dirtyFlags & 0x3L) != 0) {


                // A null item leaves itemInputKey null, and that null is still written to the view
                // below.
                if (item != null) {
                    // read item.inputKey
                    itemInputKey = item.getInputKey();
                }
        }
        // Either bit in the 0x3 mask rewrites the text; the library adapter skips the write when
        // the text is unchanged.
        if ((dirtyFlags & 0x3L) != 0) {
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.keywordText, itemInputKey);
        }
    }
}
