/*
 * Holds a video card's included CardItemTitleBottomBinding title, an included CardImageBinding
 * named authorInfo and a duration text view, plus a VideoCardBean variable. Both included bindings
 * are registered with setContainedBinding, so rebinds they request go through this binding.
 * setVideoCard is left abstract for a subclass to implement.
 */
package cn.telsarel.tv.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.telsarel.tv.module.common.card.data.bean.VideoCardBean;

public abstract class VideoCardBinding4 extends ViewDataBinding {
    // views
    public final CardItemTitleBottomBinding titleInfo;
    public final CardImageBinding authorInfo;
    public final AppCompatTextView durationView;
    // variables
    protected VideoCardBean videoCard;

    protected VideoCardBinding4(DataBindingComponent bindingComponent, View root, int localFieldCount
            , CardItemTitleBottomBinding titleInfo
            , CardImageBinding authorInfo
            , AppCompatTextView durationView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.titleInfo = titleInfo;
        setContainedBinding(this.titleInfo);
        this.authorInfo = authorInfo;
        setContainedBinding(this.authorInfo);
        this.durationView = durationView;
    }
    public abstract void setVideoCard(VideoCardBean VideoCard);
}
