/*
 * Abstract holder that keeps the PlayerTimeBar view passed in by a subclass, after the base
 * binding has been built with the given root and local field count.
 */
package cn.telsarel.tv.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import cn.telsarel.krplayer.view.PlayerTimeBar;

public abstract class PlayerTimeBarBaseBinding extends ViewDataBinding {

    public final PlayerTimeBar seekBar;

    protected PlayerTimeBarBaseBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount, PlayerTimeBar seekBar) {
        super(bindingComponent, root, localFieldCount);
        this.seekBar = seekBar;
    }
}
