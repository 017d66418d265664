/*
 * Declares the detail screen's views, together with the HotSearchDetailViewModel field that a
 * subclass binds. They include an AutoFocusLinearLayout, arrow images, a background image, a
 * placeholder focus view, and the HotSearchDetailRecycleView inside a CornerLinearLayout. The two
 * include fields are bindings of their own layouts rather than plain views.
 */
package cn.telsarel.tv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.telsarel.tv.module.main.hotsearch.detail.HotSearchDetailViewModel;
import cn.telsarel.tv.module.main.hotsearch.detail.view.HotSearchDetailRecycleView;
import cn.telsarel.tv.widget.CornerLinearLayout;
import cn.telsarel.tv.widget.PlaceHolderFocusableView;
import cn.telsarel.widget.focus.AutoFocusLinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Holds the hot search detail views and two included layout bindings. hotSearchDetailLeftBottom is typed as the
 * left-bottom binding, and hotSearchDetailLeftTop as the left-top one.
 */
public abstract class HotSearchDetailBinding extends ViewDataBinding {
    /**
     * Left for subclasses to read when binding; it stays null until a view model is set.
     */
    protected HotSearchDetailViewModel viewModel;
    @NonNull
    public final AutoFocusLinearLayout allLayout;
    @NonNull
    public final AppCompatImageView arrowsNext;
    @NonNull
    public final AppCompatImageView arrowsPrevious;
    /**
     * Not a view but the binding of an included layout, so callers reach that layout's views
     * through it.
     */
    @NonNull
    public final HotSearchDetailPlayBinding hotSearchDetailLeftBottom;
    @NonNull
    public final HotSearchListItemBinding hotSearchDetailLeftTop;
    @NonNull
    public final SimpleDraweeView imgBg;
    @NonNull
    public final PlaceHolderFocusableView placeHolderFocus;
    @NonNull
    public final HotSearchDetailRecycleView recyclerview;
    @NonNull
    public final CornerLinearLayout rvLayout;

    /**
     * Every view arrives already resolved by the subclass, and the parameters follow the field
     * order rather than the bindings indexes.
     */
    protected HotSearchDetailBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , AutoFocusLinearLayout allLayout
        , AppCompatImageView arrowsNext
        , AppCompatImageView arrowsPrevious
        , HotSearchDetailPlayBinding hotSearchDetailLeftBottom
        , HotSearchListItemBinding hotSearchDetailLeftTop
        , SimpleDraweeView imgBg
        , PlaceHolderFocusableView placeHolderFocus
        , HotSearchDetailRecycleView recyclerview
        , CornerLinearLayout rvLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.allLayout = allLayout;
        this.arrowsNext = arrowsNext;
        this.arrowsPrevious = arrowsPrevious;
        this.hotSearchDetailLeftBottom = hotSearchDetailLeftBottom;
        // Marks the include as contained by this binding so its rebinds are driven from here; the
        // same is done for hotSearchDetailLeftTop below.
        setContainedBinding(this.hotSearchDetailLeftBottom);
        this.hotSearchDetailLeftTop = hotSearchDetailLeftTop;
        setContainedBinding(this.hotSearchDetailLeftTop);
        this.imgBg = imgBg;
        this.placeHolderFocus = placeHolderFocus;
        this.recyclerview = recyclerview;
        this.rvLayout = rvLayout;
    }
}
