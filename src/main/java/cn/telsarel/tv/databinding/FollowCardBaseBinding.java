/*
 * Holds the views of a follow card row (a title, a "more" label and a card container inside a root
 * layout) plus the LoginCardItem to bind. A subclass supplies the views and performs the binding.
 */
package cn.telsarel.tv.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.telsarel.tv.module.main.follow.item.LoginCardItem;
import cn.telsarel.tv.widget.card.CardContainerView;

public abstract class FollowCardBaseBinding extends ViewDataBinding {

    @NonNull
    public final CardContainerView cardContainer;
    @NonNull
    public final RelativeLayout rlRoot;
    @NonNull
    public final TextView tvMore;
    @NonNull
    public final TextView tvTitle;
    @Bindable
    protected LoginCardItem mItem;

    /**
     * Parameters arrive as tvTitle, rlRoot, tvMore, cardContainer, which differs from the field
     * order, so callers must match them by position.
     */
    protected FollowCardBaseBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root, int localFieldCount, @NonNull TextView tvTitle, @NonNull RelativeLayout rlRoot, @NonNull TextView tvMore,@NonNull CardContainerView cardContainer) {
        super(bindingComponent, root, localFieldCount);
        this.cardContainer = cardContainer;
        this.rlRoot = rlRoot;
        this.tvMore = tvMore;
        this.tvTitle = tvTitle;
    }

}
