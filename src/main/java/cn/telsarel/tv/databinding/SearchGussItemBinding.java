/*
 * Binds a GuessItem to one text view by following the item to its guess bean and then to that
 * bean's result string. setGuessItem or invalidateAll sets bits in dirtyFlags and requests a
 * rebind. executeBindings takes and clears the bits under the lock and, if any are set, writes the
 * result as both the view's text and its tag. Nothing inside the item is observed, so the text
 * only changes when a new item is set or the binding is invalidated.
 */
package cn.telsarel.tv.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import cn.telsarel.tv.bean.SearchGlobalBean;
import cn.telsarel.tv.module.main.search.data.item.GuessItem;
import cn.telsarel.tv.module.main.search.view.SearchGussItemTextView;

public class SearchGussItemBinding extends SearchGussItemBaseBinding  {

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
    private final RelativeLayout rootLayout;

    // State
    private long dirtyFlags = -1;
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the full-refresh bit, and it replaces any earlier flags.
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
        // 3 is the variable id for guessItem; other ids return false.
        if (3 == variableId) {
            setGuessItem((GuessItem) variable);
        } else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setGuessItem(@Nullable GuessItem guessItem) {
        this.guessItem = guessItem;
        synchronized (this) {
            // Bit 0x1 marks the item as changed. Together with 0x2 it forms the 0x3 mask checked
            // in executeBindings.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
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
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        GuessItem guessItem = this.guessItem;
        String guessItemGuessResult = null;
        SearchGlobalBean.GuessBean guessItemGuess = null;

        if ((dirtyFlags & 0x3L) != 0) {


                // Each step of the chain is null-checked, so a null item or a null guess bean
                // leaves the result null, which clears both the text and the tag. Example: an item
                // whose bean is null gives null text.
                if (guessItem != null) {
                    // read guessItem.guess
                    guessItemGuess = guessItem.getGussBean();
                }


                if (guessItemGuess != null) {
                    // read guessItem.guess.result
                    guessItemGuessResult = guessItemGuess.getResult();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The tag cleared in the constructor is replaced here by the result string, so the tag
            // follows the text on every rebind.
            this.textView.setTag(guessItemGuessResult);
            TextViewBindingAdapter.setText(this.textView, guessItemGuessResult);
        }
    }

    public SearchGussItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, includedLayouts, viewsWithIds));
    }
    private SearchGussItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are two slots: 0 is the RelativeLayout root and 1 is the text view. No fields are
        // observed.
        super(bindingComponent, root, 0
            , (SearchGussItemTextView) bindings[1]
            );
        this.textView.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // This replaces the initial -1 flags with 0x2, so the first pass fills the text.
        invalidateAll();
    }
}
