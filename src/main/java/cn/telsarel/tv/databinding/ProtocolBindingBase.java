/*
 * Holds the protocol screen's view references, looked up once and exposed as final fields,
 * together with the ProtocolViewModel that subclasses bind against. The constructor only stores
 * the views and passes the observable field count up to ViewDataBinding.
 */
package cn.telsarel.tv.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import cn.telsarel.tv.module.main.personal.protocol.ProtocolViewModel;

public abstract class ProtocolBindingBase extends ViewDataBinding {

    /**
     * Set through the subclass setter and read during each binding pass; it is null until a view
     * model is supplied.
     */
    protected ProtocolViewModel protocolViewModel;

    public final Button btnBack;
    public final TextView companyText;
    public final LinearLayout contentLayout;
    public final ScrollView scrollView;
    public final TextView protocolText;
    public final TextView protocolTitle;
    public final View topView;

    protected ProtocolBindingBase(androidx.databinding.DataBindingComponent bindingComponent, View root
            , int localFieldCount, android.widget.Button btnBack
            , android.widget.TextView companyText2
            , android.widget.LinearLayout contentLayout2
            , android.widget.ScrollView scrollView2
            , android.widget.TextView protocolText2
            , android.widget.TextView protocolTitle2
            , View topView2
    ) {
        super(bindingComponent, root, localFieldCount);
        this.btnBack = btnBack;
        this.companyText = companyText2;
        this.contentLayout = contentLayout2;
        this.scrollView = scrollView2;
        this.protocolText = protocolText2;
        this.protocolTitle = protocolTitle2;
        this.topView = topView2;
    }
}
