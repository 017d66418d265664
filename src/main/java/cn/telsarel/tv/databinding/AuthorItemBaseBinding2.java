/*
 * Declares the abstract binding for an author item layout. It holds final references to the name
 * and follower-count text views, a LinearLayout container, a HeadWidget and a RelativeLayout. It
 * also holds two bindable variables, the AuthorBean and a click listener, whose setters a concrete
 * subclass must supply.
 */
package cn.telsarel.tv.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.telsarel.tv.bean.AuthorBean;
import cn.telsarel.tv.widget.HeadWidget;

public abstract class AuthorItemBaseBinding2 extends ViewDataBinding {

    @Bindable
    protected AuthorBean author;
    @Bindable
    protected View.OnClickListener clickListener;

    @NonNull
    public final TextView name;
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final TextView followCount;
    @NonNull
    public final HeadWidget head;
    @NonNull
    public final RelativeLayout root;

    protected AuthorItemBaseBinding2(DataBindingComponent bindingComponent, View root, int localFieldCount
            , TextView name, LinearLayout container, TextView followCount
            , HeadWidget head, RelativeLayout root0) {
        super(bindingComponent, root, localFieldCount);
        this.name = name;
        this.container = container;
        this.followCount = followCount;
        this.head = head;
        // The root field is filled from root0, the RelativeLayout; the View named root goes only
        // to the superclass constructor.
        this.root = root0;
    }

    public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

    public abstract void setAuthor(@Nullable AuthorBean author);

}
