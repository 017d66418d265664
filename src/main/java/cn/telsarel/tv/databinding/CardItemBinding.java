/*
 * Abstract view binding for a card item: it keeps final references to the bottom text view and
 * bottom layout it receives, and leaves storing the card and its text to a concrete subclass.
 */
package cn.telsarel.tv.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.telsarel.tv.module.common.card.data.card.Card;
import cn.telsarel.tv.module.common.card.view.CardItemBottomTextView;

public abstract class CardItemBinding extends ViewDataBinding {

    /**
     * Protected so a subclass's setCard and setText can store the bound values here.
     */
    protected Card card;
    protected String text;

    public final CardItemBottomTextView bottomText;
    public final LinearLayout bottomLayout;

    protected CardItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, CardItemBottomTextView bottomText, LinearLayout bottomLayout) {
        super(bindingComponent, root, localFieldCount);
        this.bottomText = bottomText;
        this.bottomLayout = bottomLayout;
    }

    public abstract void setCard(Card card);
    public abstract void setText(String text);
}
