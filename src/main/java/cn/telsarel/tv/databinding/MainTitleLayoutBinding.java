/*
 * Binds the main title layout. mapBindings fills a two-slot array with the root LinearLayout and
 * the view with id title. The private constructor hands the title to MainTitleBinding and keeps
 * the root, and invalidateAll marks everything dirty and requests a rebind. A MainViewModel set
 * via setViewModel is only stored, and executeBindings clears the dirty bits without touching any
 * view.
 */
package cn.telsarel.tv.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.telsarel.tv.R;
import cn.telsarel.tv.module.main.MainViewModel;

public class MainTitleLayoutBinding extends MainTitleBinding  {
    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewsWithIds;
    static {
        includes = null;
        viewsWithIds = new SparseIntArray();
        // Slot 1 is the only view mapped by id; slot 0 is the root and is found from the layout
        // itself.
        viewsWithIds.put(R.id.title, 1);
    }

    // views
    private final LinearLayout container;
    private long dirtyBits = -1L;


    public MainTitleLayoutBinding(DataBindingComponent sharedComponent, View root) {
        this(sharedComponent, root, mapBindings(sharedComponent, root, 2, includes, viewsWithIds));
    }

    private MainTitleLayoutBinding(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            );
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // 0x2 is the all-dirty bit; it keeps dirtyBits non-zero, so hasPendingBindings
                // returns true until executeBindings resets dirtyBits to 0.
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
            // Variable id 15 is the only one handled; any other id returns false.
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
