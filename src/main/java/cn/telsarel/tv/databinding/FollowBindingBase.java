/*
 * Base class that holds the follow layout's four view references and the view model slot shared
 * with its concrete binding. The subclass resolves the views from the layout and hands them to
 * this constructor. It then writes viewModel in setViewModel and reads it while binding.
 */
package cn.telsarel.tv.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.telsarel.tv.module.main.personal.follow.MyFollowViewModel;
import cn.telsarel.tv.widget.recycleview.ScrollTopRecyclerView;
import cn.telsarel.tv.widget.tablayout.TvTabLayout;
import cn.telsarel.widget.focus.AutoFocusLinearLayout;

public abstract class FollowBindingBase extends ViewDataBinding {
    /**
     * Stays null until the subclass's setViewModel runs. Binding code checks for null before
     * reading from it.
     */
    protected MyFollowViewModel viewModel;

    public final View line;
    public final AutoFocusLinearLayout tabContainer;
    public final ScrollTopRecyclerView myFollowAuthorRecyclerView;
    public final TvTabLayout tabLayout;
    protected FollowBindingBase(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , View line
        , AutoFocusLinearLayout tabContainer
        , ScrollTopRecyclerView myFollowAuthorRecyclerView
        , TvTabLayout tabLayout
    ) {
        // _localFieldCount sizes the base class's table of observable listeners. FollowBinding2
        // passes 1.
        super(_bindingComponent, _root, _localFieldCount);
        this.line = line;
        this.tabContainer = tabContainer;
        this.myFollowAuthorRecyclerView = myFollowAuthorRecyclerView;
        this.tabLayout = tabLayout;
    }
}
