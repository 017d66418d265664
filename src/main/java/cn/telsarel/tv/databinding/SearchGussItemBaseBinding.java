/*
 * Base for one row in the guessing list: it exposes the text view and holds the bindable GuessItem
 * that the concrete binding reads and writes into that view. No setter is declared here; the
 * subclass supplies setGuessItem.
 */
package cn.telsarel.tv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.telsarel.tv.module.main.search.data.item.GuessItem;
import cn.telsarel.tv.module.main.search.view.SearchGussItemTextView;

public abstract class SearchGussItemBaseBinding extends ViewDataBinding {
    @NonNull
    public final SearchGussItemTextView textView;
    @Bindable
    protected GuessItem guessItem;
    
    protected SearchGussItemBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , SearchGussItemTextView textView
        ) {
        super(bindingComponent, root, localFieldCount);
        this.textView = textView;
    }
}
