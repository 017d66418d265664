/*
 * Holds the views and the two included bindings of a history video card, together with the
 * HistoryCardItem it shows, for VideoCardBinding2 to fill in and bind.
 */
package cn.telsarel.tv.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.telsarel.krplayer.view.PlayerTimeBar;
import cn.telsarel.tv.widget.card.CardContainerView;
import cn.telsarel.tv.widget.item.HistoryCardItem;

public abstract class VideoCardBaseBinding2 extends ViewDataBinding {

    public final CardContainerView cardContainer;
    public final CardItemBottomBinding cardTop;
    public final CardImageBinding cardTitleBottom;
    public final AppCompatTextView durationText;
    public final RelativeLayout playLayout;
    public final AppCompatTextView deleteText;
    public final PlayerTimeBar progressBar;
    /**
     * Set by the subclass setter and read in its executeBindings; it stays null until then.
     */
    protected HistoryCardItem mViewModel;

    protected VideoCardBaseBinding2(DataBindingComponent bindingComponent, View root, int localFieldCount,
                                    CardContainerView cardContainer,
                                    CardItemBottomBinding cardTop, CardImageBinding cardTitleBottom,
                                    AppCompatTextView durationText,
                                    RelativeLayout playLayout, AppCompatTextView deleteText, PlayerTimeBar progressBar) {
        super(bindingComponent, root, localFieldCount);
        this.cardContainer = cardContainer;
        this.cardTop = cardTop;
        // setContainedBinding marks the included binding as belonging to this one, so that
        // binding's rebind requests are routed through this binding. It needs the field assigned
        // first, as done on the line above.
        this.setContainedBinding(this.cardTop);
        this.cardTitleBottom = cardTitleBottom;
        this.setContainedBinding(this.cardTitleBottom);
        this.durationText = durationText;
        this.playLayout = playLayout;
        this.deleteText = deleteText;
        this.progressBar = progressBar;
    }
}
