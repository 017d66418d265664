/*
 * Base for a layout whose only view is a CardSimpleDraweeView. It holds the image URL that
 * CardImageBindingImpl.setImageUrl records and pushes into the view on each rebind.
 */
package cn.telsarel.tv.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.telsarel.tv.module.common.card.view.CardSimpleDraweeView;

public abstract class CardImageBinding extends ViewDataBinding {

    public final CardSimpleDraweeView imageView;
    protected String imageUrl;

    protected CardImageBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , CardSimpleDraweeView imageView) {
        super(bindingComponent, root, localFieldCount);
        this.imageView = imageView;
    }

    public abstract void setImageUrl(java.lang.String imageUrl);


}
