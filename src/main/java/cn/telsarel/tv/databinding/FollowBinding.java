/*
 * Declares the follow screen's views (followRoot, followRecyclerview and playView) and the
 * FollowViewModel field that a subclass fills and binds.
 */
package cn.telsarel.tv.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.telsarel.tv.module.main.follow.FollowViewModel;
import cn.telsarel.tvrecyclerview.widget.TvRecyclerView;

public abstract class FollowBinding extends ViewDataBinding {
    @NonNull
    public final RelativeLayout followRoot;
    @NonNull
    public final TvRecyclerView followRecyclerview;
    @NonNull
    public final RelativeLayout playView;
    protected FollowViewModel viewModel;

    /**
     * Stores the views the subclass resolved from the layout; _localFieldCount is how many
     * observables that subclass watches.
     */
    protected FollowBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , RelativeLayout followRoot
        , TvRecyclerView followRecyclerview
        , RelativeLayout playView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.followRoot = followRoot;
        this.followRecyclerview = followRecyclerview;
        this.playView = playView;
    }
}
