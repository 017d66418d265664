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
 * Holds the hot search list views: a header with title and cover, a divider, the list, and a
 * footer with the count. It also keeps the HotSearchListViewModel last set.
 */
public abstract class HotSearchListBinding extends ViewDataBinding {
    @NonNull
    public final TextView titleText;
    @NonNull
    public final SimpleDraweeView coverImage;
    @NonNull
    public final View divider;
    @NonNull
    public final LinearLayout headerLayout;
    @NonNull
    public final TvRecyclerView recyclerView;
    @NonNull
    public final RelativeLayout footerLayout;
    @NonNull
    public final TextView countText;
    protected HotSearchListViewModel viewModel;

    protected HotSearchListBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , TextView titleText
        , SimpleDraweeView coverImage
        , View divider
        , LinearLayout headerLayout
        , TvRecyclerView recyclerView
        , RelativeLayout footerLayout
        , TextView countText
    ) {
        // _localFieldCount sizes the table of observable slots a subclass can register. Each view
        // reference is stored as given and marked non-null.
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.coverImage = coverImage;
        this.divider = divider;
        this.headerLayout = headerLayout;
        this.recyclerView = recyclerView;
        this.footerLayout = footerLayout;
        this.countText = countText;
    }
}
