/*
 * Holds the resolved views of a row with a title, a time and a playing icon inside a root layout,
 * plus a MainViewModel slot. Binding is left to a subclass.
 */
package cn.telsarel.tv.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.telsarel.tv.module.main.MainViewModel;

public abstract class TitleTimeItemBaseBinding extends ViewDataBinding {

    @NonNull
    public final ImageView ivPlaying;
    @NonNull
    public final RelativeLayout rlRoot;
    @NonNull
    public final TextView tvTime;
    @NonNull
    public final TextView tvTitle;
    @Bindable
    protected MainViewModel mViewModel;

    /**
     * Parameters come as ivPlaying, tvTime, tvTitle, rlRoot. A subclass must match this order when
     * passing the mapped views.
     */
    protected TitleTimeItemBaseBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root, int localFieldCount, @NonNull ImageView ivPlaying, @NonNull TextView tvTime, @NonNull TextView tvTitle,@NonNull RelativeLayout rlRoot) {
        super(bindingComponent, root, localFieldCount);
        this.ivPlaying = ivPlaying;
        this.tvTime = tvTime;
        this.tvTitle = tvTitle;
        this.rlRoot = rlRoot;
    }

}
