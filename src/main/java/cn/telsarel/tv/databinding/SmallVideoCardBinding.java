/*
 * Holds the views of a small-video card: its RelativeLayouts, the card and player containers, the
 * left and right shader views, the pause image and two included child bindings, plus the
 * SmallVideoItemPresenter variable. cardTop is a SmallVideoAuthorBinding and cardBottom a
 * CardImageBinding. Both children are registered with setContainedBinding, so rebinds they request
 * are handled through this card.
 */
package cn.telsarel.tv.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.telsarel.tv.module.main.smallvideo.view.SmallVideoCardContainerView;

public abstract class SmallVideoCardBinding extends ViewDataBinding {
    // views
    public final RelativeLayout container;
    public final SmallVideoAuthorBinding cardTop;
    public final SmallVideoCardContainerView cardContainerView;
    public final RelativeLayout playerContainer;
    public final View leftShader;
    public final RelativeLayout cardFooter;
    public final AppCompatImageView pauseView;
    public final View rightShader;
    public final CardImageBinding cardBottom;
    // variables
    protected cn.telsarel.tv.module.main.smallvideo.b.SmallVideoItemPresenter smallVideo;

    /**
     * localFieldCount tells the base class how many observable slots to keep; the list card passes
     * 2, one per included binding.
     */
    protected SmallVideoCardBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , RelativeLayout container
            , SmallVideoAuthorBinding cardTop
            , SmallVideoCardContainerView cardContainerView
            , RelativeLayout playerContainer
            , View leftShader
            , RelativeLayout cardFooter
            , AppCompatImageView pauseView
            , View rightShader
            , CardImageBinding cardBottom
    ) {
        super(bindingComponent, root, localFieldCount);
        this.container = container;
        this.cardTop = cardTop;
        setContainedBinding(this.cardTop);
        this.cardContainerView = cardContainerView;
        this.playerContainer = playerContainer;
        this.leftShader = leftShader;
        this.cardFooter = cardFooter;
        this.pauseView = pauseView;
        this.rightShader = rightShader;
        this.cardBottom = cardBottom;
        setContainedBinding(this.cardBottom);
    }

}
