/*
 * Maps the vote cover layout, including the seek-bar layout included at its root, into
 * VoteCoverBinding. It binds no variables of its own. Its invalidation, pending check and
 * lifecycle owner all forward to the included seek-bar binding, and each pass only runs that
 * child. The dirty mask exists just to mark that a pass is due.
 */
package cn.telsarel.tv.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import cn.telsarel.tv.R;

public class VoteCoverBindingImpl extends VoteCoverBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // 14 slots. Slot 0, the root, holds an include tagged "cover_control_bottom_seekbar"; its
        // binding lands in slot 2 and is built from R.layout.cover_control_bottom_seekbar.
        sIncludes = new ViewDataBinding.IncludedLayouts(14);
        sIncludes.setIncludes(
            0, new String[] {"cover_control_bottom_seekbar"}, new int[] {2}, new int[] {R.layout.cover_control_bottom_seekbar});
        // The remaining views with ids fill slot 1 and slots 3 to 13.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.control, 1);
        sViewsWithIds.put(R.id.vote_left_bottom_layout, 3);
        sViewsWithIds.put(R.id.vote_hint_left_bottom, 4);
        sViewsWithIds.put(R.id.vote_hint_left_text, 5);
        sViewsWithIds.put(R.id.vote_top_layout, 6);
        sViewsWithIds.put(R.id.vote_hint_top, 7);
        sViewsWithIds.put(R.id.vote_hint_top_text, 8);
        sViewsWithIds.put(R.id.vote_right_bottom_layout, 9);
        sViewsWithIds.put(R.id.vote_hint_right_bottom, 10);
        sViewsWithIds.put(R.id.vote_hint_right_text, 11);
        sViewsWithIds.put(R.id.menu_widget, 12);
        sViewsWithIds.put(R.id.left_bottom_hint, 13);
    }
    private long mDirtyFlags = -1L;
    // views
    private final RelativeLayout mboundView0;

    public VoteCoverBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private VoteCoverBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot, which matches case 0 in onFieldChange.
        super(bindingComponent, root, 1
            , (android.view.View) bindings[1]
            , (android.widget.TextView) bindings[13]
            , (cn.telsarel.tv.module.common.player.cover.widget.MenuWidget) bindings[12]
            , (cn.telsarel.tv.databinding.PlayerTimeBarBaseBinding) bindings[2]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.RelativeLayout) bindings[6]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 marks a full invalidation and 0x1 a seek-bar change. executeBindings tests
                // neither; it runs the child on every pass.
                mDirtyFlags = 0x2L;
        }
        // The child keeps its own mask, so it has to be invalidated separately.
        coverControlBottomSeekbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the seek bar alone still reports true, even when this mask is 0.
        if (coverControlBottomSeekbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        return true;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the owner so the seek bar observes with the same lifecycle.
        coverControlBottomSeekbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeSeekbarBinding((cn.telsarel.tv.databinding.PlayerTimeBarBaseBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSeekbarBinding(cn.telsarel.tv.databinding.PlayerTimeBarBaseBinding SeekbarBinding, int fieldId) {
        // Only field id 0 sets 0x1 and leads to a rebind; other ids return false.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs the seek bar's pending bindings on each pass, as this layout has nothing else to
        // bind.
        executeBindingsOn(coverControlBottomSeekbar);
    }
}
