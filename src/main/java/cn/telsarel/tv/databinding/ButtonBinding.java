/*
 * Binds a footer button to a FooterItem's click command. setItem, reached through variable id 15,
 * stores the item and sets bit 1, and invalidateAll sets bit 2. executeBindings snapshots and
 * clears the bits, then hands the item's clickListener to the button whenever either bit is set.
 */
package cn.telsarel.tv.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import cn.telsarel.mvvm.binding.command.BindingCommand;
import cn.telsarel.mvvm.binding.viewadapter.view.ButtonViewAdapter;
import cn.telsarel.tv.widget.item.FooterItem;

public class ButtonBinding extends ButtonBaseBinding {

    private static final IncludedLayouts INCLUDES = null;
    private static final SparseIntArray VIEWS_WITH_IDS = null;
    private long mDirtyFlags = -1L;

    public ButtonBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, INCLUDES, VIEWS_WITH_IDS));
    }

    private ButtonBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] objs) {
        // Index 0 is the root container and index 1 the button; there are no observable local
        // fields.
        super(bindingComponent, root, 0, (Button) objs[1], (RelativeLayout) objs[0]);
        this.button.setTag(null);
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Construction replaces the initial -1 with this value, so the first pass always
            // binds.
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
        // Any other id returns false, so the caller knows this binding has no such variable.
        if (15 == variableId) {
            setItem((FooterItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItem(FooterItem item) {
        this.item = item;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // Clearing inside the lock lets a concurrent setItem mark a fresh bit for the
            // following pass.
            this.mDirtyFlags = 0;
        }
        FooterItem item = this.item;
        BindingCommand clickCommand = null;
        // A null item leaves the command null, and the null command is still passed to the adapter
        // below.
        if ((dirtyFlags & 3) != 0 && item != null) {
            clickCommand = item.clickListener;
        }
        if ((dirtyFlags & 3) != 0) {
            ButtonViewAdapter.onClickCommand(this.button, clickCommand, false);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
