/*
 * Base for the third video card style: a RelativeLayout holding a delete area, a button text, a
 * duration text and two included layouts, the image (CardImageBinding) and the bottom strip
 * (CardItemBottomBinding). The constructor registers both included bindings as contained, so a
 * rebind requested by either child is routed through this binding.
 */
package cn.telsarel.tv.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.telsarel.tv.module.common.card.data.bean.VideoCardBean;

public abstract class CardItemTitle3Binding extends ViewDataBinding {

    public final AppCompatTextView btnText;
    public final CardItemBottomBinding bottomCard;
    public final CardImageBinding imageView;
    public final AppCompatTextView durationText;
    public final RelativeLayout delLayout;
    /**
     * Set through CardItemTitle3BindingImpl.setVideoCard. Its duration, image URL and the whole
     * bean are spread over this card's own views and its two children.
     */
    protected VideoCardBean videoCard;

    protected CardItemTitle3Binding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , AppCompatTextView btnText
            , CardItemBottomBinding bottomCard
            , CardImageBinding imageView
            , AppCompatTextView durationText
            , RelativeLayout delLayout) {
        super(bindingComponent, root, localFieldCount);
        this.btnText = btnText;

        this.bottomCard = bottomCard;
        setContainedBinding(this.bottomCard);

        this.imageView = imageView;
        setContainedBinding(this.imageView);
        this.durationText = durationText;
        this.delLayout = delLayout;
    }



}
