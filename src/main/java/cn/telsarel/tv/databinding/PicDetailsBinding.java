/*
 * Binds the picture-details layout: four views found by id plus the RelativeLayout root. No data
 * is bound. With zero observable slots, onFieldChange handles nothing, executeBindings only clears
 * dirtyFlags, and setViewModel only stores the model.
 */
package cn.telsarel.tv.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.telsarel.tv.R;
import cn.telsarel.tv.module.main.picdetails.PicViewModel;
import cn.telsarel.tv.widget.ADTitleTextView;

import com.facebook.drawee.view.SimpleDraweeView;

public class PicDetailsBinding extends PicDetailsBindingBase {
    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    static {
        // The slot numbers 1 to 4 must match the casts in the private constructor. Slot 0 is the
        // root.
        viewsWithIds.put(R.id.back_img, 1);
        viewsWithIds.put(R.id.top_container, 2);
        viewsWithIds.put(R.id.title, 3);
        viewsWithIds.put(R.id.hint_text, 4);
    }
    // views
    private final RelativeLayout rootLayout;

    public PicDetailsBinding(DataBindingComponent bindingComponent, View root) {
        // Five slots: the root plus the four id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includes, viewsWithIds));
    }
    private PicDetailsBinding(DataBindingComponent bindingComponent, View root
            , Object[] bindings) {
        // A count of 0 means no observables are ever registered. That is why the switch in
        // onFieldChange is empty.
        super(bindingComponent, root, 0
            , (SimpleDraweeView) bindings[1]
            , (TextView) bindings[4]
            , (ADTitleTextView) bindings[3]
            , (LinearLayout) bindings[2]
            );
        // The root is kept in a private field, since the base class does not expose it.
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x2 is the only bit set in this class. executeBindings clears it without reading it.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (15 == variableId) {
            setViewModel((PicViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(PicViewModel viewModel) {
        // Only stores the model. No flag is set and no rebind is requested.
        this.viewModel = viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no registered observables, this always returns false, so no rebind is ever
        // scheduled from here.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Clearing the flags is the only work done, which makes hasPendingBindings return false
        // after a pass.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
    // dirty flag
    private long dirtyFlags = 0xffffffffffffffffL;
}
