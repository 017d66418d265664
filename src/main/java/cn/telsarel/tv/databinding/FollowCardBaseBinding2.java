/*
 * Declares the abstract binding for a two-card follow row: a KeyEventRelativeLayout root and two
 * MyFollowCardLayout cards, with a FollowAuthorGroup as its bindable view model. FollowCardBinding
 * supplies the concrete view lookup and binding logic.
 */
package cn.telsarel.tv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.telsarel.tv.module.main.personal.follow.FollowAuthorGroup;
import cn.telsarel.tv.widget.KeyEventRelativeLayout;
import cn.telsarel.tv.widget.MyFollowCardLayout;

public abstract class FollowCardBaseBinding2 extends ViewDataBinding {

    @Bindable
    protected FollowAuthorGroup viewModel;

    @NonNull
    public final KeyEventRelativeLayout rootLayout;
    @NonNull
    public final MyFollowCardLayout firstCard;
    @NonNull
    public final MyFollowCardLayout secondCard;

    /**
     * The three views arrive already cast from the subclass, which passes them from view array
     * indexes 0, 1 and 2.
     */
    protected FollowCardBaseBinding2(DataBindingComponent bindingComponent, View root, int localFieldCount
            , KeyEventRelativeLayout rootLayout, MyFollowCardLayout firstCard
            , MyFollowCardLayout secondCard) {
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
        this.firstCard = firstCard;
        this.secondCard = secondCard;
    }

}
