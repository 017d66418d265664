package cn.telsarel.tv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.telsarel.tv.module.main.search.data.item.HistoryGroupItem;

/**
 * Base for a hot search button: an AppCompatButton and a HistoryGroupItem variable. No setter is
 * declared at this level.
 */
public abstract class SearchHotButtonBaseBinding extends ViewDataBinding {
    @Bindable
    protected HistoryGroupItem hotItem;
    @NonNull
    public final AppCompatButton button;
    
    protected SearchHotButtonBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , AppCompatButton button
        ) {
        super(bindingComponent, root, localFieldCount);
        this.button = button;
    }
}
