/*
 * Declares the abstract binding for a video card: a bindable VideoCardViewModel and references to
 * the cover SimpleDraweeView, the container RelativeLayout, the title TextView and the title
 * LinearLayout. VideoCardBinding3 supplies the views from its array and fills them from the view
 * model's card bean.
 */
package cn.telsarel.tv.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.telsarel.tv.module.main.play.card.VideoCardViewModel;

import com.facebook.drawee.view.SimpleDraweeView;

public abstract class VideoCardBaseBinding3 extends ViewDataBinding {

    @Bindable
    protected VideoCardViewModel viewModel;

    @NonNull
    public final SimpleDraweeView cover;
    @NonNull
    public final RelativeLayout container;
    @NonNull
    public final TextView title;
    @NonNull
    public final LinearLayout titleLayout;

    /**
     * localFieldCount is chosen by the subclass, which reserves one slot for the card field.
     */
    protected VideoCardBaseBinding3(DataBindingComponent bindingComponent, View root, int localFieldCount
            , SimpleDraweeView cover, RelativeLayout container, TextView title
            , LinearLayout titleLayout) {
        super(bindingComponent, root, localFieldCount);
        this.cover = cover;
        this.container = container;
        this.title = title;
        this.titleLayout = titleLayout;
    }

}
