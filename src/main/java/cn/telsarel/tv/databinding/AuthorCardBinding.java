/*
 * Holds the four views of an author card layout and the AuthorCardItem they display.
 * AuthorCardBindingImpl fills these fields from its mapped view array and writes the item's author
 * data into them on each binding pass.
 */
package cn.telsarel.tv.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.telsarel.tv.module.common.card.item.AuthorCardItem;
import cn.telsarel.tv.widget.HeadWidget;

public abstract class AuthorCardBinding extends ViewDataBinding {

    public final AppCompatTextView followersText;
    public final HeadWidget avatarView;
    public final AppCompatTextView niceNameText;
    public final AppCompatTextView verifiedReasonText;
    /**
     * Set through AuthorCardBindingImpl.setAuthorCardItem, which also flags a rebind; it is read
     * once at the start of each executeBindings pass.
     */
    protected AuthorCardItem authorCardItem;

    /**
     * Each view is stored as handed in; the subclass decides which mapped slot goes to which
     * field.
     */
    protected AuthorCardBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , AppCompatTextView followersText
            , HeadWidget avatarView
            , AppCompatTextView niceNameText
            , AppCompatTextView verifiedReasonText) {
        super(bindingComponent, root, localFieldCount);
        this.followersText = followersText;


        this.avatarView = avatarView;


        this.niceNameText = niceNameText;


        this.verifiedReasonText = verifiedReasonText;


    }



}
