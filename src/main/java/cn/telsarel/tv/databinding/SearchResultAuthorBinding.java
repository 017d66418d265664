/*
 * Binds an AuthorItemViewModel to an included author header layout, passing it the current author
 * bean and the item's click listener. The item's author ObservableField is registered as local
 * field 0, so a new author value sets bit 0x1 and reaches the header without a new item being set.
 * Bits 0x4 (new item) and 0x8 (full refresh) re-read both the author and the listener. The header
 * binding is executed at the end of every pass, and invalidation, pending checks and the lifecycle
 * owner are forwarded to it.
 */
package cn.telsarel.tv.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import cn.telsarel.tv.R;
import cn.telsarel.tv.bean.AuthorBean;
import cn.telsarel.tv.module.main.search.result.item.model.AuthorItemViewModel;

public class SearchResultAuthorBinding extends SearchResultBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    static {
        // There are two slots: 0 is the RelativeLayout root, and the layout_author include inside
        // it lands in slot 1 as an AuthorItemBaseBinding2.
        includedLayouts = new ViewDataBinding.IncludedLayouts(2);
        includedLayouts.setIncludes(0,
            new String[] {"layout_author"},
            new int[] {1},
            new int[] {R.layout.layout_author});
        viewsWithIds = null;
    }

    // views
    @NonNull
    private final RelativeLayout rootLayout;

    // State
    private long dirtyFlags = -1;
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 is the full-refresh bit, and it satisfies both the 0xd and 0xc masks used below.
            dirtyFlags = 0x8L;
        }
        header.invalidateAll();
        requestRebind();
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (header.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 13 is the item variable id; other ids return false.
        if (13 == variableId) {
            setItem((AuthorItemViewModel) variable);
        } else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable AuthorItemViewModel item) {
        // The item is stored in viewModel, and bit 0x4 marks it as changed.
        this.viewModel = item;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.header.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * @return is Changed
     */
    @SuppressWarnings("unchecked")
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the item's author field and local field 1 is the included header
        // binding. A change from either is acted on only when it comes with field id 0.
        switch (localFieldId) {
            case 0 :
                return onChangeAuthor((ObservableField<AuthorBean>) object, fieldId);
            case 1 :
                return onChangeLayoutAuthor((AuthorItemBaseBinding2) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAuthor(ObservableField<AuthorBean> Author, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutAuthor(AuthorItemBaseBinding2 LayoutAuthor, int fieldId) {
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
        AuthorBean authorGet = null;
        ObservableField<AuthorBean> author = null;
        android.view.View.OnClickListener clickListenerInItem = null;
        cn.telsarel.tv.module.main.search.result.item.model.AuthorItemViewModel item = this.viewModel;

        if ((dirtyFlags & 0xdL) != 0) {



                if (item != null) {
                    // read item.author
                    author = item.author;
                }
                // This registration follows the author field of the current item and drops the old
                // field when the item changes. A null item passes null here, which unregisters the
                // listener.
                updateRegistration(0, author);


                // A null item or a null field leaves the header's author null.
                if (author != null) {
                    // read item.author.get()
                    authorGet = author.get();
                }

                // The listener is not observable, so only a new item or a refresh re-reads it.
                // Example: author.set on the model gives flags 0x1, which passes 0xd (so setAuthor
                // runs) but not 0xc (so the listener is left as it was).
                if ((dirtyFlags & 0xcL) != 0) {

                        if (item != null) {
                            // read item.clickListener
                            clickListenerInItem = item.clickListener;
                        }
                }

        }
        if ((dirtyFlags & 0xdL) != 0) {
            this.header.setAuthor(authorGet);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            this.header.setClickListener(clickListenerInItem);
        }
        // The header runs in the same pass after its values are set, even when no local bit
        // matched.
        executeBindingsOn(this.header);
    }

    public SearchResultAuthorBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, includedLayouts, viewsWithIds));
    }
    private SearchResultAuthorBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The two local fields are the author field and the header binding.
        super(bindingComponent, root, 2
            , (cn.telsarel.tv.databinding.AuthorItemBaseBinding2) bindings[1]
            );
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // This replaces the initial -1 flags with 0x8 and invalidates the header, so the first
        // pass fills both.
        invalidateAll();
    }
}
