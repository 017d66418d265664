/*
 * Declares the abstract data-binding base for the left-hand clear and delete panel of the search
 * screen. It exposes the clear and delete rows and the AutoFocusSelectionLinearLayout that is the
 * layout root, plus a nullable SearchViewModel variable. SearchInputBinding includes it as its
 * leftDelete child.
 */
package cn.telsarel.tv.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.telsarel.tv.module.main.search.SearchViewModel;
import cn.telsarel.widget.select.AutoFocusSelectionLinearLayout;

public abstract class SearchLeftDeleteBinding extends ViewDataBinding {
    // views
    @NonNull
    public final LinearLayout clearView;
    @NonNull
    public final LinearLayout deleteView;
    @NonNull
    public final AutoFocusSelectionLinearLayout selectionLayout;
    // variables
    @Nullable
    protected SearchViewModel viewModel;

    /**
     * clearView and deleteView are found by id in the layout and selectionLayout is its root; the
     * subclass passes 0 observable slots.
     */
    protected SearchLeftDeleteBinding(DataBindingComponent bindingComponent, // BindingComponent
                                      // views
                                      @NonNull View root,
                                       int localFieldCount
                                      , @NonNull LinearLayout clearView
                                      , @NonNull LinearLayout deleteView
                                      , @NonNull AutoFocusSelectionLinearLayout selectionLayout
                                  ) {
        super(bindingComponent, root, localFieldCount);
        this.clearView = clearView;
        this.deleteView = deleteView;
        this.selectionLayout = selectionLayout;
    }

}
