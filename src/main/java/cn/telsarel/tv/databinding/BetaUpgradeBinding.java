/*
 * Holds the views of the beta upgrade dialog as public final fields, along with a MainViewModel
 * variable. The subclass BetaUpgradeDialogBinding fills these fields from its mapped bindings
 * array and passes each view already cast. This constructor stores them only after the base
 * ViewDataBinding has been set up.
 */
package cn.telsarel.tv.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.telsarel.tv.module.main.MainViewModel;
import cn.telsarel.tv.widget.button.ShareButton;

public abstract class BetaUpgradeBinding extends ViewDataBinding {
    // views
    public final ShareButton cancelButton;
    public final ShareButton confirmButton;
    public final TextView title;
    public final TextView upgradeFeature;
    public final TextView upgradeInfo;
    public final ProgressBar progressBar;
    // variables
    protected MainViewModel viewModel;

    /**
     * localFieldCount is the number of observable slots the base class tracks; the dialog passes
     * 0, so no field changes are observed.
     */
    protected BetaUpgradeBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , ShareButton cancelButton
            , ShareButton confirmButton
            , TextView title
            , TextView upgradeFeature
            , TextView upgradeInfo
            , ProgressBar progressBar
    ) {
        super(bindingComponent, root, localFieldCount);
        this.cancelButton = cancelButton;
        this.confirmButton = confirmButton;
        this.title = title;
        this.upgradeFeature = upgradeFeature;
        this.upgradeInfo = upgradeInfo;
        this.progressBar = progressBar;
    }

}
