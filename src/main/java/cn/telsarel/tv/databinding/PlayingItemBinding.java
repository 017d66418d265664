/*
 * Maps the seven views of a playing row, the root plus six found by id, and stores a MainViewModel
 * without binding anything into them. setViewModel only assigns the field and executeBindings only
 * clears the dirty flags, so no view is written by this class.
 */
package cn.telsarel.tv.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.telsarel.tv.R;
import cn.telsarel.tv.module.main.MainViewModel;

public class PlayingItemBinding extends PlayingItemBaseBinding   {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Ids take indexes 1 to 6. Index 0 is the root, which is passed as llNo.
        sViewsWithIds.put(R.id.rl_no, 1);
        sViewsWithIds.put(R.id.tv_no, 2);
        sViewsWithIds.put(R.id.iv_playing, 3);
        sViewsWithIds.put(R.id.line, 4);
        sViewsWithIds.put(R.id.tv_title, 5);
        sViewsWithIds.put(R.id.tv_subtitle, 6);
    }

    private long mDirtyFlags = -1L;

    public PlayingItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots, matching indexes 1 to 6 in sViewsWithIds plus the root at 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private PlayingItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        // Each index goes to its field: 1 rlNo, 3 ivPlaying, 4 line, 0 llNo (the root), 2 tvNo, 6
        // tvSubtitle, 5 tvTitle. Swapping 5 and 6 here would put the title into tvSubtitle.
        super(bindingComponent, root, 0, (RelativeLayout)bindings[1], (ImageView)bindings[3], (View)bindings[4], (LinearLayout)bindings[0], (TextView)bindings[2], (TextView)bindings[6], (TextView)bindings[5]);
        // Only the root has its tag cleared.
        this.llNo.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // The full-refresh bit, the only bit this class sets.
            this.mDirtyFlags = 2L;
        }

        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (15 == variableId) {
            this.setViewModel((MainViewModel)variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    public void setViewModel(@Nullable MainViewModel viewModel) {
        // Stores the model only. No dirty bit or rebind follows.
        this.mViewModel = viewModel;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The flags are cleared, but no view is updated.
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
