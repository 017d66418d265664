/*
 * Binds the protocol screen to a ProtocolViewModel whose only bound value is the close command on
 * the back button. Setting the view model, or invalidating, sets a dirty bit and requests a
 * rebind. executeBindings then takes a snapshot of the bits and attaches the command if either bit
 * is set. No fields are observed, so nothing else triggers a pass.
 */
package cn.telsarel.tv.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import cn.telsarel.mvvm.binding.command.BindingCommand;
import cn.telsarel.mvvm.binding.viewadapter.view.ButtonViewAdapter;
import cn.telsarel.tv.R;

public class ProtocolBindingImpl extends ProtocolBindingBase {

    /**
     * No included layouts, so only the plain id lookups below are used.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Maps view ids to slots 2 to 7 of the 8-slot array. Slot 0 is the root and slot 1 the
        // back button, both found through their binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.top_view, 2);
        sViewsWithIds.put(R.id.protocol_scorollview, 3);
        sViewsWithIds.put(R.id.content_layout, 4);
        sViewsWithIds.put(R.id.protocol_title, 5);
        sViewsWithIds.put(R.id.protocol_text, 6);
        sViewsWithIds.put(R.id.company_text, 7);
    }

    /**
     * Bit 0x1 marks a new view model and 0x2 full invalidation.
     */
    private long mDirtyFlags = -1L;
    private final RelativeLayout mboundView0;

    public ProtocolBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes,
                sViewsWithIds));
    }

    private ProtocolBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,
                                Object[] bindings) {
        // Zero observable local fields, which is why onFieldChange has nothing to dispatch.
        super(bindingComponent, root, 0
                , (android.widget.Button) bindings[1]
                , (android.widget.TextView) bindings[7]
                , (android.widget.LinearLayout) bindings[4]
                , (android.widget.ScrollView) bindings[3]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[5]
                , (View) bindings[2]
        );
        this.btnBack.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);

        // Marks everything dirty so the first pass attaches the close command.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
        // Only id 15 is accepted; any other id returns false.
        if (15 == variableId) {
            setProtocolViewModel((cn.telsarel.tv.module.main.personal.protocol.ProtocolViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setProtocolViewModel(cn.telsarel.tv.module.main.personal.protocol.ProtocolViewModel ProtocolViewModel) {
        this.protocolViewModel = ProtocolViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable is ever registered here, so no field change can mark this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        BindingCommand closeCommand = null;

        cn.telsarel.tv.module.main.personal.protocol.ProtocolViewModel protocolViewModel = this.protocolViewModel;
        // Mask 0x3 matches either bit. A null view model leaves closeCommand null, and that null
        // is what the back button receives.
        if ((dirtyFlags & 0x3L) != 0) {
            if (protocolViewModel != null) {
                closeCommand = protocolViewModel.closeCommand;
            }
        }

        if ((dirtyFlags & 0x3L) != 0) {
            ButtonViewAdapter.onClickCommand(this.btnBack, closeCommand, false);
        }
    }
}
