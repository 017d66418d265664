/*
 * Maps and rebinds the search screen: eight views are located from the root, and two of them are
 * included layouts with their own bindings. Setting the view model marks it dirty. executeBindings
 * then forwards that model to both included bindings and runs their pending bindings, so the
 * children execute after the parent has pushed its values. Invalidation, pending-binding checks
 * and the lifecycle owner are all passed on to the two children.
 */
package cn.telsarel.tv.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import cn.telsarel.tv.R;
import cn.telsarel.tv.module.main.search.SearchViewModel;
import cn.telsarel.tv.module.main.search.view.SearchWifiNoneView;
import cn.telsarel.tv.widget.KrLoadingView;

public class SearchFragmentBinding extends SearchFragmentBaseBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    static {
        // The eight slots match the count passed to mapBindings: 0 root, 1 list container, 2 empty
        // view, 3 and 4 the included bindings, 5 result container, 6 loading view, 7 wifi-none
        // view. The first argument of setIncludes is the parent slot: the guessing layout sits
        // inside slot 1 and lands in slot 3, while the init layout sits in the root and lands in
        // slot 4.
        includedLayouts = new ViewDataBinding.IncludedLayouts(8);
        includedLayouts.setIncludes(1,
            new String[] {"search_right_global_guss"},
            new int[] {3},
            new int[] {R.layout.search_right_global_guss});
        includedLayouts.setIncludes(0,
            new String[] {"search_right_init"},
            new int[] {4},
            new int[] {R.layout.search_right_init});
        // Views listed here are found by their id and placed in the given slots.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.search_right_global_empty, 2);
        viewsWithIds.put(R.id.search_right_global_result, 5);
        viewsWithIds.put(R.id.global_guss_loading, 6);
        viewsWithIds.put(R.id.search_right_init_wifi_none, 7);
    }

    // views
    @NonNull
    private final FrameLayout rootLayout;

    // State
    private long dirtyFlags = -1;
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 is the full-refresh bit. Together with 0x4 it forms the 0xc mask that decides
            // whether the model is pushed down to the children.
            dirtyFlags = 0x8L;
        }
        globalGussBinding.invalidateAll();
        initBinding.invalidateAll();
        requestRebind();
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either child also counts as pending here, because the children are
        // executed from this binding's executeBindings.
        if (globalGussBinding.hasPendingBindings()) {
            return true;
        }
        if (initBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 15 is the variable id for viewModel; other ids return false.
        if (15 == variableId) {
            setViewModel((SearchViewModel) variable);
        } else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable SearchViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 0x4 marks the view model as changed.
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }
    
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.globalGussBinding.setLifecycleOwner(lifecycleOwner);
        this.initBinding.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * @return is Changed
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the init binding and local field 1 is the guessing binding. When a
        // child reports field 0, its own bit (0x1 or 0x2) is set; any other field id marks
        // nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeInitBinding((SearchTvListBaseBinding) object, fieldId);
            case 1 :
                return onChangeGussBinding((SearchRecyclerBaseBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeInitBinding(SearchTvListBaseBinding InitBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeGussBinding(SearchRecyclerBaseBinding GussBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        cn.telsarel.tv.module.main.search.SearchViewModel viewModel = this.viewModel;

        // Only a new model or a full refresh re-sends the model; bits 0x1 and 0x2 alone fail the
        // 0xc test. Example: flags 0x4 & 0xc = 0x4, so both children get the model. Flags 0x2 &
        // 0xc = 0, so only the child execution below runs.
        if ((dirtyFlags & 0xcL) != 0) {
            this.globalGussBinding.setViewModel(viewModel);
            this.initBinding.setViewModel(viewModel);
        }
        // These calls run on every pass, so pending work in either child is applied in the same
        // pass.
        executeBindingsOn(this.globalGussBinding);
        executeBindingsOn(this.initBinding);
    }

    public SearchFragmentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, includedLayouts, viewsWithIds));
    }
    private SearchFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields are reserved for the included bindings. The casts follow the slot
        // layout set up in the static block.
        super(bindingComponent, root, 2
            , (KrLoadingView) bindings[6]
            , (LinearLayout) bindings[1]
            , (android.view.View) bindings[2]
            , (cn.telsarel.tv.databinding.SearchRecyclerBaseBinding) bindings[3]
            , (FrameLayout) bindings[5]
            , (cn.telsarel.tv.databinding.SearchTvListBaseBinding) bindings[4]
            , (SearchWifiNoneView) bindings[7]
            );
        this.rootLayout = (FrameLayout) bindings[0];
        // This clears the tags that mapBindings used to find the root and the list container.
        this.rootLayout.setTag(null);
        this.listContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
