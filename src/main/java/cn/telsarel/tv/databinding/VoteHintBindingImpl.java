/*
 * Finds the nine vote hint views by id and passes them to VoteHintBinding. Nothing is bound or
 * observed, so its only state is a dirty mask that invalidateAll sets and executeBindings clears.
 */
package cn.telsarel.tv.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.telsarel.tv.R;

public class VoteHintBindingImpl extends VoteHintBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Ten slots: the root at 0, then 1 to 3 for the bottom-left group, 4 to 6 for the top
        // group and 7 to 9 for the bottom-right group, each ordered layout, image, text.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.vote_left_bottom_layout, 1);
        sViewsWithIds.put(R.id.vote_hint_left_bottom, 2);
        sViewsWithIds.put(R.id.vote_hint_left_text, 3);
        sViewsWithIds.put(R.id.vote_top_layout, 4);
        sViewsWithIds.put(R.id.vote_hint_top, 5);
        sViewsWithIds.put(R.id.vote_hint_top_text, 6);
        sViewsWithIds.put(R.id.vote_right_bottom_layout, 7);
        sViewsWithIds.put(R.id.vote_hint_right_bottom, 8);
        sViewsWithIds.put(R.id.vote_hint_right_text, 9);
    }
    private long mDirtyFlags = -1L;
    // views
    private final RelativeLayout mboundView0;

    public VoteHintBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private VoteHintBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable slots, which is why onFieldChange has no cases.
        super(bindingComponent, root, 0
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.RelativeLayout) bindings[4]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the tag that mapBindings used to find the root layout.
        this.mboundView0.setTag(null);
        // Ties this binding to the root view so it can be looked up from that view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 keeps hasPendingBindings true until a pass runs.
                mDirtyFlags = 0x1L;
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
    public boolean setVariable(int variableId, Object variable)  {
        return true;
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clears the mask; with no expressions there are no views to update.
            mDirtyFlags = 0;
        }
    }
}
