package cn.telsarel.tv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.telsarel.tv.module.main.search.data.item.HistoryGroupItem;

/**
 * Base for a hot search searchClearHistory: an AppCompatButton and a HistoryGroupItem variable. No setter is
 * declared at this level.
 */
public abstract class SearchHotButtonBaseBinding extends ViewDataBinding {
    @Bindable
    protected HistoryGroupItem hotItem;
    @NonNull
    public final AppCompatButton searchClearHistory;
    
    protected SearchHotButtonBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , AppCompatButton searchClearHistory
        ) {
        super(bindingComponent, root, localFieldCount);
        this.searchClearHistory = searchClearHistory;
    }
}
