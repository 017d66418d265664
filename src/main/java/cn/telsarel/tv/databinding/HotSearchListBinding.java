/*
 * Stores the views a subclass resolves from the hot search list layout, each as a public final
 * field for callers, and leaves the view model to be set and bound by that subclass.
 */
package cn.telsarel.tv.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.telsarel.tv.module.main.hotsearch.list.HotSearchListViewModel;
import cn.telsarel.tvrecyclerview.widget.TvRecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Holds the hot search list views: a header with title and cover, a line, the list, and a
 * footer with the count. It also keeps the HotSearchListViewModel last set.
 */
public abstract class HotSearchListBinding extends ViewDataBinding {
    @NonNull
    public final TextView titleText;
    @NonNull
    public final SimpleDraweeView imgBg;
    @NonNull
    public final View line;
    @NonNull
    public final LinearLayout normalTop;
    @NonNull
    public final TvRecyclerView recyclerview;
    @NonNull
    public final RelativeLayout scrollTop;
    @NonNull
    public final TextView countText;
    /**
     * Null until a subclass sets it; subclasses read it when binding.
     */
    protected HotSearchListViewModel viewModel;

    /**
     * Takes the views in field order and hands _localFieldCount to ViewDataBinding, which sizes
     * its observable slots from it.
     */
    protected HotSearchListBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , TextView titleText
        , SimpleDraweeView imgBg
        , View line
        , LinearLayout normalTop
        , TvRecyclerView recyclerview
        , RelativeLayout scrollTop
        , TextView countText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.imgBg = imgBg;
        this.line = line;
        this.normalTop = normalTop;
        this.recyclerview = recyclerview;
        this.scrollTop = scrollTop;
        this.countText = countText;
    }
}
