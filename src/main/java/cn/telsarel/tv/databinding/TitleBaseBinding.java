/*
 * Abstract holder for a title layout that keeps the RelativeLayout container and the TextView,
 * both passed in by the subclass, plus the TitleCardItem field that the subclass setter fills.
 */
package cn.telsarel.tv.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import cn.telsarel.tv.widget.item.TitleCardItem;

public abstract class TitleBaseBinding extends ViewDataBinding {

    public final RelativeLayout container;
    public final TextView titleText;
    protected TitleCardItem item;

    protected TitleBaseBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount, RelativeLayout container, TextView titleText) {
        super(bindingComponent, root, localFieldCount);
        this.container = container;
        this.titleText = titleText;
    }
}
