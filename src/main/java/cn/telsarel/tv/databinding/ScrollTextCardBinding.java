/*
 * Base for an information card holding a Fresco SimpleDraweeView image, a TextVerticalScrollView
 * and a title text view, plus an InfoCardItem slot for a subclass to bind. The constructor stores
 * the three views in the order they are passed, and localFieldCount goes straight to
 * ViewDataBinding.
 */
package cn.telsarel.tv.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.telsarel.tv.module.common.card.item.InfoCardItem;
import cn.telsarel.tv.widget.TextVerticalScrollView;

import com.facebook.drawee.view.SimpleDraweeView;

public abstract class ScrollTextCardBinding extends ViewDataBinding {

    public final SimpleDraweeView imageView;
    public final TextVerticalScrollView informationNewTitleLayout;
    public final AppCompatTextView informationTitle;
    /**
     * Protected, so an implementing subclass can read it during its binding pass.
     */
    protected InfoCardItem item;

    protected ScrollTextCardBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , SimpleDraweeView imageView
            , TextVerticalScrollView informationNewTitleLayout
            , AppCompatTextView informationTitle) {
        super(bindingComponent, root, localFieldCount);
        this.imageView = imageView;


        this.informationNewTitleLayout = informationNewTitleLayout;


        this.informationTitle = informationTitle;


    }



}
