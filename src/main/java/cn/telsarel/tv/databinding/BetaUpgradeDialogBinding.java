/*
 * Connects the beta upgrade dialog layout to BetaUpgradeBinding. The public constructor maps the
 * layout's views into a seven-slot array by view id, the private constructor casts each slot into
 * a view field, and invalidateAll schedules the first bind. A MainViewModel can be set through
 * setVariable or setViewModel. executeBindings only clears the pending dirty bits and writes
 * nothing to the views.
 */
package cn.telsarel.tv.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.telsarel.tv.R;
import cn.telsarel.tv.module.main.MainViewModel;
import cn.telsarel.tv.widget.button.ShareButton;

public class BetaUpgradeDialogBinding extends BetaUpgradeBinding  {
    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewsWithIds;
    static {
        includes = null;
        // Slot 0 is the root RelativeLayout, found without an id; slots 1 to 6 are looked up by
        // these ids and must agree with the casts in the private constructor, e.g.
        // beta_cancel_button in slot 6 becomes cancelButton.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.beta_title, 1);
        viewsWithIds.put(R.id.beta_upgrade_feature, 2);
        viewsWithIds.put(R.id.beta_upgrade_info, 3);
        viewsWithIds.put(R.id.progressBar, 4);
        viewsWithIds.put(R.id.beta_confirm_button, 5);
        viewsWithIds.put(R.id.beta_cancel_button, 6);
    }

    // views
    private final RelativeLayout root;
    /**
     * Starts with every bit set; the constructor's invalidateAll replaces it with 0x2, the bit
     * meaning everything must be rebound.
     */
    private long dirtyBits = -1L;


    public BetaUpgradeDialogBinding(DataBindingComponent sharedComponent, View root) {
        this(sharedComponent, root, mapBindings(sharedComponent, root, 7, includes, viewsWithIds));
    }

    private BetaUpgradeDialogBinding(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        super(bindingComponent, root, 0
            , (ShareButton) bindings[6]
            , (ShareButton) bindings[5]
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            , (ProgressBar) bindings[4]
            );
        this.root = (RelativeLayout) bindings[0];
        // The root's tag is cleared once the view is found, and setRootTag then stores this
        // binding on it so it can be looked up from the view.
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                dirtyBits = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyBits != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            // Only variable id 15 is accepted; any other id returns false so the caller knows this
            // layout has no such variable.
            if (15 == variableId) {
                setViewModel((MainViewModel) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    public void setViewModel(MainViewModel ViewModel) {
        this.viewModel = ViewModel;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = dirtyBits;
            dirtyBits = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
