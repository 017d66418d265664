package cn.telsarel.tv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.telsarel.tv.module.main.follow.item.AuthorCardItem;
import cn.telsarel.tv.widget.HeadWidget;
import cn.telsarel.tv.widget.KeyEventRelativeLayout;

/**
 * Holds the views of one author card inside a KeyEventRelativeLayout, plus the bindable
 * AuthorCardItem they display.
 */
public abstract class AuthorItemBaseBinding extends ViewDataBinding {

    @NonNull
    public final KeyEventRelativeLayout rootView;
    @NonNull
    public final HeadWidget headWidget;
    @NonNull
    public final AppCompatTextView tvFollowAction;
    @NonNull
    public final AppCompatTextView tvFollowersCount;
    @NonNull
    public final AppCompatTextView tvScreenName;
    @Bindable
    protected AuthorCardItem mItem;

    /**
     * Parameter order is not the subclass's index order. For example, tvScreenName is last here
     * but index 2 in the bindings array.
     */
    protected AuthorItemBaseBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root, int localFieldCount, @NonNull KeyEventRelativeLayout rootView, @NonNull HeadWidget headWidget, @NonNull AppCompatTextView tvFollowAction, @NonNull AppCompatTextView tvFollowersCount, @NonNull AppCompatTextView tvScreenName) {
        super(bindingComponent, root, localFieldCount);
        this.rootView = rootView;
        this.headWidget = headWidget;
        this.tvFollowAction = tvFollowAction;
        this.tvFollowersCount = tvFollowersCount;
        this.tvScreenName = tvScreenName;
    }

}
