/*
 * Base binding type for a text card layout with an image view and a text view, holding the
 * TextCardItem1 that the concrete binding reads when it binds.
 */
package cn.telsarel.tv.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import cn.telsarel.tv.module.common.card.item.TextCardItem1;

public abstract class TextCardBaseBinding extends ViewDataBinding {

    /**
     * Public final views that callers reach directly; the subclass constructor fills them from its
     * slot array.
     */
    public final AppCompatImageView cardImage;
    public final AppCompatTextView cardText;

    protected TextCardItem1 cardItem;

    protected TextCardBaseBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount,
                                  AppCompatImageView cardImage, AppCompatTextView cardText) {
        super(bindingComponent, root, localFieldCount);
        this.cardImage = cardImage;
        this.cardText = cardText;
    }

}
