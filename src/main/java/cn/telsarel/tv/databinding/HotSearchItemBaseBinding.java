/*
 * Holds the view references of a hot-search list item and the HotSearchItemViewModel it is bound
 * to, for a concrete binding subclass to fill in. Every view field is final and set once in the
 * constructor.
 */
package cn.telsarel.tv.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.telsarel.tv.module.main.hotsearch.list.HotSearchItemViewModel;
import cn.telsarel.tv.widget.FontTextView;

import com.facebook.drawee.view.SimpleDraweeView;

public abstract class HotSearchItemBaseBinding extends ViewDataBinding {

    public final SimpleDraweeView icon;
    public final ImageView ivNo;
    public final SimpleDraweeView iconView;
    public final FontTextView no;
    public final TextView heatText;
    public final RelativeLayout rootLayout;
    public final RelativeLayout rankLayout;
    /**
     * Protected so a subclass can set it and read it while binding. It stays null until a subclass
     * assigns it.
     */
    protected HotSearchItemViewModel mViewModel;

    /**
     * icon and iconView share the type SimpleDraweeView, and rootLayout and rankLayout share
     * RelativeLayout. A caller that swaps either pair still compiles, but each field then points
     * at the other view.
     */
    protected HotSearchItemBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
                                       SimpleDraweeView icon, ImageView ivNo,
                                       SimpleDraweeView iconView, FontTextView no,
                                       TextView heatText, RelativeLayout rootLayout,
                                       RelativeLayout rankLayout) {
        super(bindingComponent, root, localFieldCount);
        this.icon = icon;
        this.ivNo = ivNo;
        this.iconView = iconView;
        this.no = no;
        this.heatText = heatText;
        this.rootLayout = rootLayout;
        this.rankLayout = rankLayout;
    }
}
