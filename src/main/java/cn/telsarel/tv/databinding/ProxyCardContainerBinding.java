/*
 * Binds a ProxyCardItemViewModel to one ProxyCardContainerView, which is the layout's only mapped
 * view. Setting the item or invalidating sets bits in dirtyFlags and requests a rebind.
 * executeBindings later takes and clears those bits under the object lock, reads the container
 * layout id and container id from the item, and passes both to ProxyCardContainerView.setUI. No
 * observable fields are tracked, so changes inside the item only show after setItem or
 * invalidateAll is called again.
 */
package cn.telsarel.tv.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.telsarel.tv.module.common.card.item.proxy.ProxyCardContainerView;
import cn.telsarel.tv.module.common.card.item.proxy.ProxyCardItemViewModel;

public class ProxyCardContainerBinding extends CardItemBaseBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    static {
        includedLayouts = null;
        viewsWithIds = null;
    }

    // views
    @NonNull
    private final ProxyCardContainerView cardContainer;

    // State
    private long dirtyFlags = -1;
    /**
     * This assigns 0x2, the full-refresh bit, instead of ORing it in, so any earlier bits are
     * replaced. Because executeBindings tests the 0x3 mask, this bit alone is enough to make setUI
     * run.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }
    
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 14 is the binding variable id for item; any other id makes this method return false.
        if (14 == variableId) {
            setItem((ProxyCardItemViewModel) variable);
        } else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable ProxyCardItemViewModel item) {
        // The field is written before bit 0x1 is set, so executeBindings always finds the new
        // value once it sees the flag.
        this.proxy = item;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    /**
     * @return is Changed
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and zeroed inside the lock. A setItem that runs after the copy sets
        // a fresh bit and requests another pass, so its change is not lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        cn.telsarel.tv.module.common.card.item.proxy.ProxyCardItemViewModel item = this.proxy;
        int itemGetContainerId = 0;
        int itemGetContainerLayoutId = 0;

        if ((dirtyFlags & 0x3L) != 0) {


                // With a null item, both ids stay 0 and setUI is still called with (0, 0).
                // Example: after construction the flags are 0x2, and a later setItem makes them
                // 0x3; either value passes the 0x3 test.
                if (item != null) {
                    // read item.getContainerId()
                    itemGetContainerId = item.getContainerId();
                    // read item.getContainerLayoutId()
                    itemGetContainerLayoutId = item.getContainerLayoutId();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            ProxyCardContainerView.setUI(this.cardContainer, itemGetContainerLayoutId, itemGetContainerId);
        }
    }

    public ProxyCardContainerBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, includedLayouts, viewsWithIds));
    }
    private ProxyCardContainerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No local fields are registered, which matches onFieldChange always returning false.
        super(bindingComponent, root, 0
            );
        // mapBindings was asked for one slot, so index 0 is the container view itself. Its tag is
        // cleared once the lookup is done.
        this.cardContainer = (ProxyCardContainerView) bindings[0];
        this.cardContainer.setTag(null);
        setRootTag(root);
        // This overwrites the initial -1 flags with 0x2, so the first executeBindings applies the
        // view.
        invalidateAll();
    }
}
