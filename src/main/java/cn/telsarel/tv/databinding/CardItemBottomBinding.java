/*
 * Base for the bottom strip of a video card: one CardItemBottomTextView and the VideoCardBean
 * whose title it shows. CardItemBottomBindingImpl implements setVideoCard, and
 * CardItemTitle3BindingImpl holds this binding as an included child and calls that setter from its
 * own pass.
 */
package cn.telsarel.tv.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.telsarel.tv.module.common.card.data.bean.VideoCardBean;
import cn.telsarel.tv.module.common.card.view.CardItemBottomTextView;

public abstract class CardItemBottomBinding extends ViewDataBinding {

    public final CardItemBottomTextView bottomTextView;
    protected VideoCardBean videoCard;

    protected CardItemBottomBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , CardItemBottomTextView bottomTextView) {
        super(bindingComponent, root, localFieldCount);
        this.bottomTextView = bottomTextView;
    }

    public abstract void setVideoCard(cn.telsarel.tv.module.common.card.data.bean.VideoCardBean videoCard);



}
