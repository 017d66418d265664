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
 * Holds the hot search detail views and two included layout bindings. topInclude is typed as the
 * left-bottom binding, and bottomInclude as the left-top one.
 */
public abstract class HotSearchDetailBinding extends ViewDataBinding {
    protected HotSearchDetailViewModel viewModel;
    @NonNull
    public final AutoFocusLinearLayout allLayout;
    @NonNull
    public final AppCompatImageView arrowsNext;
    @NonNull
    public final AppCompatImageView arrowsPrevious;
    @NonNull
    public final HotSearchDetailPlayBinding topInclude;
    @NonNull
    public final HotSearchListItemBinding bottomInclude;
    @NonNull
    public final SimpleDraweeView imgBg;
    @NonNull
    public final PlaceHolderFocusableView placeHolderFocus;
    @NonNull
    public final HotSearchDetailRecycleView recyclerView;
    @NonNull
    public final CornerLinearLayout rvLayout;

    /**
     * _localFieldCount sizes the table of observable slots that updateRegistration and
     * onFieldChange use.
     */
    protected HotSearchDetailBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , AutoFocusLinearLayout allLayout
        , AppCompatImageView arrowsNext
        , AppCompatImageView arrowsPrevious
        , HotSearchDetailPlayBinding topInclude
        , HotSearchListItemBinding bottomInclude
        , SimpleDraweeView imgBg
        , PlaceHolderFocusableView placeHolderFocus
        , HotSearchDetailRecycleView recyclerView
        , CornerLinearLayout rvLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.allLayout = allLayout;
        this.arrowsNext = arrowsNext;
        this.arrowsPrevious = arrowsPrevious;
        this.topInclude = topInclude;
        // Marks the include as contained by this binding so its rebinds are driven from here; the
        // same is done for bottomInclude below.
        setContainedBinding(this.topInclude);
        this.bottomInclude = bottomInclude;
        setContainedBinding(this.bottomInclude);
        this.imgBg = imgBg;
        this.placeHolderFocus = placeHolderFocus;
        this.recyclerView = recyclerView;
        this.rvLayout = rvLayout;
    }
}
