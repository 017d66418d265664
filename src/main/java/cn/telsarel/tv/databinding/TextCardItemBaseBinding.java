/*
 * Base binding type for a text card item layout with an image view and a text view, holding the
 * TextCardItem2 that the concrete binding reads when it binds.
 */
package cn.telsarel.tv.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import cn.telsarel.tv.module.common.card.item.TextCardItem2;

public abstract class TextCardItemBaseBinding extends ViewDataBinding {

    public final AppCompatImageView cardImage;
    /**
     * Filled by the subclass constructor from its slot array and exposed as public final fields.
     */
    public final AppCompatTextView cardText;

    protected TextCardItem2 cardItem;

    protected TextCardItemBaseBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount,
                                      AppCompatImageView cardImage, AppCompatTextView cardText) {
        super(bindingComponent, root, localFieldCount);
        this.cardImage = cardImage;
        this.cardText = cardText;
    }

}
