/*
 * Holds the views of an author card, already resolved from the inflated layout, and the
 * AuthorCardItem that a subclass binds into them. Subclasses pass the views up through the
 * constructor and keep mItem current. This class does no binding itself.
 */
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

public abstract class AuthorItemBaseBinding extends ViewDataBinding {

    @NonNull
    public final KeyEventRelativeLayout authorCardLayout;
    @NonNull
    public final HeadWidget authorImgLayout;
    @NonNull
    public final AppCompatTextView followBtn;
    @NonNull
    public final AppCompatTextView tvFollowersCount;
    @NonNull
    public final AppCompatTextView tvScreenName;
    @Bindable
    protected AuthorCardItem mItem;

    /**
     * Each argument goes straight into the public final field of the same name. A subclass must
     * pass each view under the matching parameter, not in layout order.
     */
    protected AuthorItemBaseBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root, int localFieldCount, @NonNull KeyEventRelativeLayout authorCardLayout, @NonNull HeadWidget authorImgLayout, @NonNull AppCompatTextView followBtn, @NonNull AppCompatTextView tvFollowersCount, @NonNull AppCompatTextView tvScreenName) {
        super(bindingComponent, root, localFieldCount);
        this.authorCardLayout = authorCardLayout;
        this.authorImgLayout = authorImgLayout;
        this.followBtn = followBtn;
        this.tvFollowersCount = tvFollowersCount;
        this.tvScreenName = tvScreenName;
    }

}
