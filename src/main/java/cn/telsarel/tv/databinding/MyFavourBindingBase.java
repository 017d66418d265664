/*
 * Abstract binding exposing the favourites screen's divider line, menu tab layout and video
 * recycler view, and holding the MyFavourViewModel that the subclass binds to the recycler view;
 * the constructor only stores the views.
 */
package cn.telsarel.tv.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.telsarel.tv.module.main.personal.favour.MyFavourViewModel;
import cn.telsarel.tv.widget.MenuTabLayout;
import cn.telsarel.tvrecyclerview.widget.TvRecyclerView;

public abstract class MyFavourBindingBase extends ViewDataBinding {

    public final View line;
    public final MenuTabLayout menuTabLayout;
    public final TvRecyclerView myFavourVideoRecyclerView;

    /**
     * Written by MyFavourBinding.setViewModel, which also marks it dirty.
     */
    protected MyFavourViewModel viewModel;

    protected MyFavourBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount, View line, MenuTabLayout menuTabLayout,
                                  TvRecyclerView myFavourVideoRecyclerView) {
        super(bindingComponent, root, localFieldCount);
        this.line = line;
        this.menuTabLayout = menuTabLayout;
        this.myFavourVideoRecyclerView = myFavourVideoRecyclerView;
    }

}
