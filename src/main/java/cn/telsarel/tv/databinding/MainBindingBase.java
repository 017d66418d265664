/*
 * Abstract binding that exposes the main screen's views as public final fields and keeps the
 * MainViewModel for a subclass. The constructor only stores the views it receives, in the order
 * MainBinding passes them from its mapped array.
 */
package cn.telsarel.tv.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.telsarel.tv.module.main.MainViewModel;
import cn.telsarel.tv.widget.TopBarLayout;
import cn.telsarel.tv.widget.tablayout.TvTabLayout;
import cn.telsarel.widget.focus.AutoFocusLinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;

public abstract class MainBindingBase extends ViewDataBinding {

    /**
     * MainBinding fills this from the main background view and bgContainer from the background
     * container; the two come in that order in the constructor parameters.
     */
    public final SimpleDraweeView backgroundImage;
    public final FrameLayout bgContainer;
    public final FrameLayout contentContainer;
    public final AutoFocusLinearLayout mainTop;
    public final TopBarLayout mainTopBar;
    public final RelativeLayout mainTopTab;
    public final TvTabLayout tabLayout;
    public final View tabLine;

    /**
     * Written by MainBinding.setViewModel; nothing here reads it.
     */
    protected MainViewModel viewModel;

    protected MainBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount,
                              SimpleDraweeView backgroundImage, FrameLayout bgContainer, FrameLayout contentContainer, AutoFocusLinearLayout mainTop,
                              TopBarLayout mainTopBar, RelativeLayout mainTopTab, TvTabLayout tabLayout, View tabLine) {
        super(bindingComponent, root, localFieldCount);
        this.backgroundImage = backgroundImage;
        this.bgContainer = bgContainer;
        this.contentContainer = contentContainer;
        this.mainTop = mainTop;
        this.mainTopBar = mainTopBar;
        this.mainTopTab = mainTopTab;
        this.tabLayout = tabLayout;
        this.tabLine = tabLine;
    }

}
