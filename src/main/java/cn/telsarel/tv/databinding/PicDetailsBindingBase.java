/*
 * Base class that holds the picture-details layout's four view references and the view model slot.
 * The subclass resolves the views and passes them to this constructor, which only stores them.
 */
package cn.telsarel.tv.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.telsarel.tv.module.main.picdetails.PicViewModel;
import cn.telsarel.tv.widget.ADTitleTextView;

import com.facebook.drawee.view.SimpleDraweeView;

public abstract class PicDetailsBindingBase extends ViewDataBinding {
    /**
     * Set by the subclass's setViewModel. No binding code in the subclass reads it.
     */
    protected PicViewModel viewModel;

    public final SimpleDraweeView backImage;
    public final TextView hintText;
    public final ADTitleTextView titleText;
    public final LinearLayout topContainer;
    protected PicDetailsBindingBase(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , SimpleDraweeView backImage
        , TextView hintText
        , ADTitleTextView titleText
        , LinearLayout topContainer
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backImage = backImage;
        this.hintText = hintText;
        this.titleText = titleText;
        this.topContainer = topContainer;
    }
}
