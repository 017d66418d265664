/*
 * Abstract binding that holds the information screen's views as public final fields and the
 * current InformationViewModel as a protected field. Its constructor only stores the views it is
 * given; a subclass maps them from the layout and binds the view model to them.
 */
package cn.telsarel.tv.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.telsarel.tv.module.main.information.InformationViewModel;
import cn.telsarel.tv.module.main.information.view.InformationPlayContainer;
import cn.telsarel.tv.module.main.information.view.InformationPlayLayoutView;
import cn.telsarel.tv.widget.CornerLinearLayout;
import cn.telsarel.tv.widget.HeadWidget;
import cn.telsarel.tvrecyclerview.widget.TvRecyclerView;
import cn.telsarel.widget.focus.AutoFocusLinearLayout;

public abstract class InformationBindingBase extends ViewDataBinding {

    /**
     * Receives the layout's root view, slot 0 of the mapped array in InformationBinding.
     */
    public final AutoFocusLinearLayout autoFocusRoot;
    public final InformationPlayLayoutView infoPlay;
    public final InformationPlayContainer infoPlayContainer;
    public final LinearLayout infoProfile;
    public final TextView nameText;
    public final HeadWidget headWidget;
    /**
     * InformationBinding binds the detail list to the view model's items and the information list
     * to its groups.
     */
    public final TvRecyclerView rvInformationDetail;
    public final TvRecyclerView rvInformationList;

    public final CornerLinearLayout rvLayout;

    /**
     * Written by the subclass's setViewModel and read at the start of each executeBindings pass.
     */
    protected InformationViewModel viewModel;

    protected InformationBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount, AutoFocusLinearLayout autoFocusRoot, InformationPlayLayoutView infoPlay,
                        InformationPlayContainer infoPlayContainer, LinearLayout infoProfile, TextView nameText, HeadWidget headWidget,
                        TvRecyclerView rvInformationDetail, TvRecyclerView rvInformationList, CornerLinearLayout rvLayout) {
        super(bindingComponent, root, localFieldCount);
        this.autoFocusRoot = autoFocusRoot;
        this.infoPlay = infoPlay;
        this.infoPlayContainer = infoPlayContainer;
        this.infoProfile = infoProfile;
        this.nameText = nameText;
        this.headWidget = headWidget;
        this.rvInformationDetail = rvInformationDetail;
        this.rvInformationList = rvInformationList;
        this.rvLayout = rvLayout;
    }

}
