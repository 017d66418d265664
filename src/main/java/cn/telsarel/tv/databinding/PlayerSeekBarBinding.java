/*
 * Binds a player seek-bar layout that has no data variables. The constructor takes the root from
 * index 0 and the PlayerTimeBar, found by its view id, from index 1. It then clears the root's tag
 * and schedules a first pass. invalidateAll sets bit 1, and executeBindings only resets the flags,
 * so after a pass hasPendingBindings returns false until invalidateAll is called again.
 */
package cn.telsarel.tv.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import cn.telsarel.krplayer.view.PlayerTimeBar;
import cn.telsarel.tv.R;

public class PlayerSeekBarBinding extends PlayerTimeBarBaseBinding {

    private static final IncludedLayouts INCLUDES = null;
    private static final SparseIntArray VIEWS_WITH_IDS;

    static {
        VIEWS_WITH_IDS = new SparseIntArray();
        // The time bar is located by view id rather than by a binding tag and goes to index 1 of
        // the two-entry array.
        VIEWS_WITH_IDS.put(R.id.play_seek_bar_bottom, 1);
    }

    private final RelativeLayout layoutRoot;
    private long mDirtyFlags = -1L;

    public PlayerSeekBarBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, INCLUDES, VIEWS_WITH_IDS));
    }

    private PlayerSeekBarBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] objs) {
        super(bindingComponent, root, 0, (PlayerTimeBar) objs[1]);
        this.layoutRoot = (RelativeLayout) objs[0];
        this.layoutRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 is the only flag this class ever sets.
            this.mDirtyFlags = 1;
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
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed; there are zero local fields.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }
}
