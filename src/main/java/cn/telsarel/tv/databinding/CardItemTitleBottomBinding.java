/*
 * Base for the two-line bottom of a video card: a title view and a subtitle view, both filled from
 * one VideoCardBean. CardItemTitleBottomBindingImpl implements setVideoCard, and
 * VideoCardTitle2Binding casts one of its included children to this type and calls that setter
 * during its own pass.
 */
package cn.telsarel.tv.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.telsarel.tv.module.common.card.data.bean.VideoCardBean;
import cn.telsarel.tv.module.common.card.view.CardItem2TitleBottomSubTitleTextView;
import cn.telsarel.tv.module.common.card.view.CardItem2TitleBottomTitleTextView;

public abstract class CardItemTitleBottomBinding extends ViewDataBinding {

    public final CardItem2TitleBottomSubTitleTextView subTitleView;
    /**
     * Assigned only through the subclass setter, which also flags a rebind.
     */
    protected VideoCardBean videoCard;
    public final CardItem2TitleBottomTitleTextView titleView;

    protected CardItemTitleBottomBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , CardItem2TitleBottomSubTitleTextView subTitleView
            , CardItem2TitleBottomTitleTextView titleView) {
        super(bindingComponent, root, localFieldCount);
        this.subTitleView = subTitleView;


        this.titleView = titleView;


    }

    public abstract void setVideoCard(cn.telsarel.tv.module.common.card.data.bean.VideoCardBean videoCard);



}
