/*
 * Holds the author strip of a small-video card: the nameView and screenNameView text views, a
 * HeadWidget avatar and their LinearLayout, plus a BindingItem variable. setAuthor is abstract so
 * SmallVideoCardListBinding can push its item into the included strip through this type.
 */
package cn.telsarel.tv.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.telsarel.tv.widget.HeadWidget;

public abstract class SmallVideoAuthorBinding extends ViewDataBinding {
    // views
    public final AppCompatTextView nameView;
    public final HeadWidget avatarView;
    public final AppCompatTextView screenNameView;
    public final LinearLayout container;
    // variables
    protected cn.telsarel.tv.module.main.smallvideo.a.b.BindingItem author;

    protected SmallVideoAuthorBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , AppCompatTextView nameView
            , HeadWidget avatarView
            , AppCompatTextView screenNameView
            , LinearLayout container
    ) {
        super(bindingComponent, root, localFieldCount);
        this.nameView = nameView;
        this.avatarView = avatarView;
        this.screenNameView = screenNameView;
        this.container = container;
    }
    public abstract void setAuthor(cn.telsarel.tv.module.main.smallvideo.a.b.BindingItem Author);
}
