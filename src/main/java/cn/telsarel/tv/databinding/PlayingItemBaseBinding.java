/*
 * Holds the resolved views of a playing row (a numbered block with its label, a playing icon, a
 * separator line, a title and a subtitle) plus a MainViewModel slot. A subclass supplies the views
 * and does any binding.
 */
package cn.telsarel.tv.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.telsarel.tv.module.main.MainViewModel;

public abstract class PlayingItemBaseBinding extends ViewDataBinding {

    @NonNull
    public final ImageView ivPlaying;
    @NonNull
    public final View line;
    @NonNull
    public final LinearLayout llNo;
    @NonNull
    public final RelativeLayout rlNo;
    @NonNull
    public final TextView tvNo;
    @NonNull
    public final TextView tvSubtitle;
    @NonNull
    public final TextView tvTitle;
    @Bindable
    protected MainViewModel mViewModel;

    /**
     * The parameter order (rlNo, ivPlaying, line, llNo, tvNo, tvSubtitle, tvTitle) differs from
     * the field order, so a subclass must pass views by position accordingly.
     */
    protected PlayingItemBaseBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root, int localFieldCount, @NonNull RelativeLayout rlNo, @NonNull ImageView ivPlaying,@NonNull View line,@NonNull LinearLayout llNo,@NonNull TextView tvNo,@NonNull TextView tvSubtitle,@NonNull TextView tvTitle) {
        super(bindingComponent, root, localFieldCount);
        this.ivPlaying = ivPlaying;
        this.line = line;
        this.llNo = llNo;
        this.rlNo = rlNo;
        this.tvNo = tvNo;
        this.tvSubtitle = tvSubtitle;
        this.tvTitle = tvTitle;
    }

}
