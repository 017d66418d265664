/*
 * Holds the resolved views of a numbered row (a playing icon, a number and a title) plus a
 * MainViewModel that a subclass may store. It performs no binding.
 */
package cn.telsarel.tv.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.telsarel.tv.module.main.MainViewModel;

public abstract class NumberItemBaseBinding extends ViewDataBinding {

    @NonNull
    public final ImageView ivPlaying;
    @NonNull
    public final TextView tvNumber;
    @NonNull
    public final TextView tvTitle;
    @Bindable
    protected MainViewModel mViewModel;

    /**
     * Views are assigned by parameter name, in the order ivPlaying, tvNumber, tvTitle.
     */
    protected NumberItemBaseBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root, int localFieldCount, @NonNull ImageView ivPlaying,@NonNull TextView tvNumber,@NonNull TextView tvTitle) {
        super(bindingComponent, root, localFieldCount);
        this.ivPlaying = ivPlaying;
        this.tvNumber = tvNumber;
        this.tvTitle = tvTitle;
    }

}
