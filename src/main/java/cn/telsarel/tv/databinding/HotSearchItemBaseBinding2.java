/*
 * Declares the abstract binding for a hot-search card, with a bindable HotSearchListBean.ItemBean.
 * It holds references to the card's no-image ImageView, picture, FontTextView title, rank text
 * view and title layout. HotSearchCardBinding fills these from its view array and writes them in
 * executeBindings.
 */
package cn.telsarel.tv.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.telsarel.tv.bean.HotSearchListBean;
import cn.telsarel.tv.widget.FontTextView;

import com.facebook.drawee.view.SimpleDraweeView;

public abstract class HotSearchItemBaseBinding2 extends ViewDataBinding {

    @Bindable
    protected HotSearchListBean.ItemBean item;

    @NonNull
    public final ImageView noImage;
    @NonNull
    public final SimpleDraweeView picture;
    @NonNull
    public final FontTextView title;
    @NonNull
    public final TextView rank;
    @NonNull
    public final RelativeLayout titleLayout;

    /**
     * The subclass decides which view array index feeds each parameter.
     */
    protected HotSearchItemBaseBinding2(DataBindingComponent bindingComponent, View root, int localFieldCount
            , ImageView noImage, SimpleDraweeView picture, FontTextView title
            , TextView rank, RelativeLayout titleLayout
            ) {
        super(bindingComponent, root, localFieldCount);
        this.noImage = noImage;
        this.picture = picture;
        this.title = title;
        this.rank = rank;
        this.titleLayout = titleLayout;
    }

}
