package cn.telsarel.tv.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.telsarel.tv.R;
import cn.telsarel.tv.module.common.card.item.FooterCardItem;

/**
 * Maps the back-to-top layout into two slots: the RelativeLayout root and the button found through
 * its id. It keeps the same dirty-flag protocol as the other bindings. setVariable accepts id 14
 * and stores the FooterCardItem. executeBindings only clears the pending flags and writes nothing
 * to the views, so the button's look comes from the layout itself.
 */
public class BackToTopBindingImpl extends BackToTopBinding  {


    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    private static final SparseIntArray VIEWS_WITH_IDS;

    static {
        VIEWS_WITH_IDS = new SparseIntArray();
        // The button is looked up by its id and stored in slot 1, which the constructor passes up
        // as backToTopView.
        VIEWS_WITH_IDS.put(R.id.btn_to_top, 1);
    }

    private final RelativeLayout rootLayout;
    private long mDirtyFlags = -1L;

    public BackToTopBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, INCLUDES, VIEWS_WITH_IDS));
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 marks a full pass; hasPendingBindings stays true until executeBindings
            // zeroes the word.
            mDirtyFlags = 2L;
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
        // Id 14 is the only accepted variable; other ids return false.
        if (14 == variableId) {
            setBackToTopItem((cn.telsarel.tv.module.common.card.item.FooterCardItem) variable);
        } else {
            variableSet = false;
            return variableSet;
        }
        return true;
    }

    public void setBackToTopItem(FooterCardItem backToTopItem) {
        // Only stores the reference: no dirty bit is set and no rebind is requested.
        this.backToTopItem = backToTopItem;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {

        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing the flags is what ends the pending state left by invalidateAll.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    private BackToTopBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[1]
        );
        // Slot 0 is the root layout. Its tag is cleared after mapping, and setRootTag then links
        // the root view back to this binding.
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }


}
