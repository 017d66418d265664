/*
 * Binds the main screen's layout: a root FrameLayout plus eight views found by resource id, handed
 * to the base class as its public fields. The view model is stored without marking anything dirty,
 * and no observables are registered, so executeBindings only clears the flags and updates no view.
 */
package cn.telsarel.tv.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.telsarel.tv.R;
import cn.telsarel.tv.module.main.MainViewModel;
import cn.telsarel.tv.widget.TopBarLayout;
import cn.telsarel.tv.widget.tablayout.TvTabLayout;
import cn.telsarel.widget.focus.AutoFocusLinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;

public class MainBinding extends cn.telsarel.tv.databinding.MainBindingBase  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Ids map to array slots 1 to 8; slot 0 is the root FrameLayout.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.main_bg_container, 1);
        sViewsWithIds.put(R.id.main_bg, 2);
        sViewsWithIds.put(R.id.main_top, 3);
        sViewsWithIds.put(R.id.main_top_bar, 4);
        sViewsWithIds.put(R.id.main_top_tab, 5);
        sViewsWithIds.put(R.id.tab_layout, 6);
        sViewsWithIds.put(R.id.tab_line, 7);
        sViewsWithIds.put(R.id.main_content, 8);
    }

    private long mDirtyFlags = -1L;
    private final FrameLayout rootLayout;

    public MainBinding(DataBindingComponent bindingComponent, View root) {
        // Nine slots: the root plus the eight id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private MainBinding(DataBindingComponent bindingComponent, View root, Object[] teams) {
        // Casts follow the base parameter order: slot 2, the background image, comes before slot
        // 1, its container, and slot 8, the content container, comes third.
        super(bindingComponent, root, 0,
                (SimpleDraweeView) teams[2],
                (FrameLayout) teams[1],
                (FrameLayout) teams[8],
                (AutoFocusLinearLayout) teams[3],
                (TopBarLayout) teams[4],
                (RelativeLayout) teams[5],
                (TvTabLayout) teams[6],
                (View) teams[7]);
        // The root is held privately and is not among the base class fields.
        this.rootLayout = (FrameLayout) teams[0];
        this.rootLayout.setTag(null);


        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the full-refresh bit; with no variable bits in use it only makes
            // hasPendingBindings report true until the next pass.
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
        if (15 == variableId) {
            setViewModel((MainViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(MainViewModel viewModel) {
        // No dirty bit or rebind follows, since nothing in this layout is bound to the view model.
        this.viewModel = viewModel;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
