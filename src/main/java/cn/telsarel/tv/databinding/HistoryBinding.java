/*
 * Declares the history screen's views (the recycler view, a divider line, the tab container and
 * the menu tab layout) plus the HistoryViewModel field that a subclass binds.
 */
package cn.telsarel.tv.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.telsarel.tv.module.main.personal.history.HistoryViewModel;
import cn.telsarel.tv.widget.MenuTabLayout;
import cn.telsarel.tvrecyclerview.widget.TvRecyclerView;

public abstract class HistoryBinding extends ViewDataBinding {
    @NonNull
    public final TvRecyclerView historyRecyclerView;
    @NonNull
    public final View line;
    @NonNull
    public final RelativeLayout tabContainer;
    @NonNull
    public final MenuTabLayout menuTabLayout;
    protected HistoryViewModel viewModel;

    /**
     * Stores each view as passed in; the subclass supplies them from its bindings array, along
     * with the number of observables it watches.
     */
    protected HistoryBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , TvRecyclerView historyRecyclerView
        , View line
        , RelativeLayout tabContainer
        , MenuTabLayout menuTabLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.historyRecyclerView = historyRecyclerView;
        this.line = line;
        this.tabContainer = tabContainer;
        this.menuTabLayout = menuTabLayout;
    }
}
