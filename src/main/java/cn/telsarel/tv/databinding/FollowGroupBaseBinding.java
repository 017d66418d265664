/*
 * Holds resolved views for a group of followed authors, plus the GroupItem whose title and author
 * list a subclass binds into them. It stores references and does no binding itself.
 */
package cn.telsarel.tv.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.telsarel.tv.module.main.follow.item.GroupItem;
import cn.telsarel.tvrecyclerview.widget.TvRecyclerView;

/**
 * A group row with a title and a TvRecyclerView inside groupLayout, plus the bindable GroupItem.
 */
public abstract class FollowGroupBaseBinding extends ViewDataBinding {

    @NonNull
    public final TvRecyclerView followAuthorRecyclerview;
    @NonNull
    public final RelativeLayout groupLayout;
    @NonNull
    public final TextView tvTitle;
    @Bindable
    protected GroupItem mItem;

    /**
     * Views arrive as followAuthorRecyclerview, groupLayout, tvTitle.
     */
    protected FollowGroupBaseBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root, int localFieldCount, @NonNull TvRecyclerView followAuthorRecyclerview, @NonNull RelativeLayout groupLayout, @NonNull TextView tvTitle) {
        // localFieldCount is the number of observables the subclass will register.
        super(bindingComponent, root, localFieldCount);
        this.followAuthorRecyclerview = followAuthorRecyclerview;
        this.groupLayout = groupLayout;
        this.tvTitle = tvTitle;
    }

}
