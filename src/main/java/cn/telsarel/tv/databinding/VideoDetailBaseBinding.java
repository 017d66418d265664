/*
 * Base binding type for a video detail layout. It exposes the included top and bottom parts, the
 * layout containers, a cover view and title and subtitle text views as public final fields, and
 * holds the VideoCardItem2 that a concrete binding binds.
 */
package cn.telsarel.tv.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import cn.telsarel.tv.module.common.card.item.VideoCardItem2;

public abstract class VideoDetailBaseBinding extends ViewDataBinding {

    public final CardItemBinding cardListItemTop;
    public final RelativeLayout playerLayout;
    public final RelativeLayout coverLayout;
    public final RelativeLayout containerLayout;
    public final ConstraintLayout infoLayout;
    public final View coverTopView;
    public final CardImageBinding cardListItemBottom;
    public final AppCompatTextView subTitleText;
    public final AppCompatTextView titleText;

    /**
     * The item a concrete binding reads during each pass; it is set through that binding's setter.
     */
    protected VideoCardItem2 videoItem;

    protected VideoDetailBaseBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount,
                                     CardItemBinding cardListItemTop, RelativeLayout playerLayout,
                                     RelativeLayout coverLayout, RelativeLayout containerLayout,
                                     ConstraintLayout infoLayout, View coverTopView,
                                     CardImageBinding cardListItemBottom,
                                     AppCompatTextView subTitleText, AppCompatTextView titleText) {
        super(bindingComponent, root, localFieldCount);
        this.cardListItemTop = cardListItemTop;
        // Registering the included binding as contained makes its rebind requests go through this
        // binding; the same is done for the bottom part below.
        setContainedBinding(this.cardListItemTop);
        this.playerLayout = playerLayout;
        this.coverLayout = coverLayout;
        this.containerLayout = containerLayout;
        this.infoLayout = infoLayout;
        this.coverTopView = coverTopView;
        this.cardListItemBottom = cardListItemBottom;
        setContainedBinding(this.cardListItemBottom);
        // The two text views are stored as given; the subclass clears their tags and writes them.
        this.subTitleText = subTitleText;
        this.titleText = titleText;
    }

}
