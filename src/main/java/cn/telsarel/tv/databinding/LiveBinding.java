/*
 * Binds the live screen, whose layout is a single LivePlayContainerView mapped as the root. No
 * observables are registered and the view model is only stored, so executeBindings does nothing
 * beyond clearing the dirty flags.
 */
package cn.telsarel.tv.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.telsarel.tv.module.main.live.LiveViewModel;
import cn.telsarel.tv.module.main.live.view.LivePlayContainerView;

public class LiveBinding extends LiveBindingBase {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    private long mDirtyFlags = -1;

    public LiveBinding(DataBindingComponent bindingComponent, View root) {
        // One slot and no id map: slot 0 is the root view itself.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private LiveBinding(DataBindingComponent bindingComponent, View root, Object[] teams) {
        // Local field count 0 because no observable is registered, which is also why onFieldChange
        // returns false.
        super(bindingComponent, root, 0,
                (LivePlayContainerView) teams[0]);
        this.playContainer.setTag(null);


        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 marks a full refresh; it only keeps hasPendingBindings true until the next
            // executeBindings clears it.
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
        boolean variableSet = true;
        if (15 == variableId) {
            setViewModel((LiveViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(LiveViewModel viewModel) {
        // No dirty bit is set and no rebind is requested, so a new view model changes nothing on
        // screen by itself.
        this.viewModel = viewModel;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
