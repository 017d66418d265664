/*
 * Base binding type for a video card layout with two included parts, a top and a bottom relative
 * layout, and the VideoCardItem2 that a concrete binding binds.
 */
package cn.telsarel.tv.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import cn.telsarel.tv.module.common.card.item.VideoCardItem2;

public abstract class VideoCardBaseBinding extends ViewDataBinding {

    public final CardItemBinding cardListItemTop;
    public final RelativeLayout topLayout;
    public final RelativeLayout bottomLayout;
    public final CardImageBinding cardListItemBottom;

    protected VideoCardItem2 videoItem;

    protected VideoCardBaseBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount,
                                   CardItemBinding cardListItemTop, RelativeLayout topLayout,
                                   RelativeLayout bottomLayout, CardImageBinding cardListItemBottom) {
        super(bindingComponent, root, localFieldCount);
        this.cardListItemTop = cardListItemTop;
        // Each included binding is registered as contained right after its field is set, so its
        // rebind requests go through this binding.
        setContainedBinding(this.cardListItemTop);
        this.topLayout = topLayout;
        // Plain layout views need no registration and are only stored.
        this.bottomLayout = bottomLayout;
        this.cardListItemBottom = cardListItemBottom;
        setContainedBinding(this.cardListItemBottom);
    }

}
