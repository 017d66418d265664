/*
 * Binds a video card list item that nests two included layouts: a top part fed a Card and a title,
 * and a bottom part fed an image URL. setItem, reached through variable id 14, stores a
 * VideoCardItem2 and sets bit 4. invalidateAll sets bit 8 and also invalidates both children, and
 * changes reported by the children set bits 1 and 2. executeBindings reads the item, pushes the
 * derived values into the children and the ad flag into the card container, then runs the
 * children's pending bindings in the same pass. hasPendingBindings and setLifecycleOwner cover the
 * children as well.
 */
package cn.telsarel.tv.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import cn.telsarel.tv.R;
import cn.telsarel.tv.module.common.card.data.bean.VideoCardBean;
import cn.telsarel.tv.module.common.card.data.binding.CardBindingItem;
import cn.telsarel.tv.module.common.card.data.card.Card;
import cn.telsarel.tv.module.common.card.item.VideoCardItem2;
import cn.telsarel.tv.widget.card.CardContainerView;

public class CardListItemBinding extends SimpleVideoBaseBinding {

    private static final IncludedLayouts INCLUDES;
    private static final SparseIntArray VIEWS_WITH_IDS;

    static {
        INCLUDES = new IncludedLayouts(4);
        // Both layouts are included inside view 1 and land at indices 2 and 3 of the four-entry
        // mapped array.
        INCLUDES.setIncludes(1,
                new String[]{"card_list_item_top", "card_list_item_bottom"},
                new int[]{2, 3},
                new int[]{R.layout.card_list_item_top, R.layout.card_list_item_bottom});
        VIEWS_WITH_IDS = null;
    }

    private final CardContainerView cardContainer;
    /**
     * Starts with every bit set; the constructor's call to invalidateAll() then narrows it to 8.
     */
    private long mDirtyFlags = -1L;
    private final RelativeLayout layoutRoot;

    public CardListItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, INCLUDES, VIEWS_WITH_IDS));
    }

    private CardListItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] objs) {
        // Two local fields, ids 0 and 1, are reserved, and onFieldChange routes them to the two
        // included bindings.
        super(bindingComponent, root, 2, (CardItemBinding) objs[3], (CardImageBinding) objs[2]);
        this.cardContainer = (CardContainerView) objs[0];
        this.cardContainer.setTag(null);
        this.layoutRoot = (RelativeLayout) objs[1];
        this.layoutRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 8;
        }
        // The children are invalidated too, so a full invalidation redraws the nested views as
        // well as this binding's own.
        this.cardListItemBottom.invalidateAll();
        this.cardListItemTop.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // A child with its own unbound changes keeps this binding pending even when its own flags
        // are zero.
        if (this.cardListItemBottom.hasPendingBindings()) {
            return true;
        }
        if (this.cardListItemTop.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (14 == variableId) {
            setItem((VideoCardItem2) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItem(VideoCardItem2 item) {
        // videoItem belongs to the superclass; this setter is the one that marks bit 4.
        this.videoItem = item;
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included bindings observe with the same owner as this one.
        this.cardListItemBottom.setLifecycleOwner(lifecycleOwner);
        this.cardListItemTop.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeCardState((CardImageBinding) object, fieldId);
            case 1:
                return onChangeCardInfo((CardItemBinding) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeCardState(CardImageBinding CardState, int fieldId) {
        // Only field id 0 counts as a change; other ids return false and leave the flags alone.
        if (fieldId == 0) {
            synchronized (this) {
                // Bits 1 and 2 keep hasPendingBindings true until the next pass, while
                // executeBindings acts on its own values only for bits 4 and 8.
                this.mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeCardInfo(CardItemBinding CardInfo, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        Card card = null;
        String img_url = null;
        VideoCardBean videoBean = null;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        VideoCardItem2 item = this.videoItem;
        boolean isAd = false;
        String title = null;
        // Bit 4 marks a changed item, bit 8 a full invalidation
        if ((dirtyFlags & 12) != 0) {
            if (item != null) {
                // Each step is null-guarded. With a null item or bean, img_url and title stay
                // null, isAd stays false and card stays null, and these defaults are still
                // written.
                videoBean = item.getVideoCardBean();
            }
            if (videoBean != null) {
                img_url = videoBean.getImg_url();
                title = videoBean.getTitle();
                isAd = videoBean.getIsAd();
            }
            CardBindingItem cardBindingItem = item != null ? item.getBindingItem() : null;
            if (cardBindingItem != null) {
                card = cardBindingItem.getCard();
            }
        }
        if ((dirtyFlags & 12) != 0) {
            // Values are pushed into the children before executeBindingsOn below, so the children
            // render them in this same pass.
            this.cardListItemTop.setCard(card);
            this.cardListItemTop.setText(title);
            this.cardListItemBottom.setImageUrl(img_url);
            CardContainerView.bindIsAd(this.cardContainer, isAd);
        }
        // Runs even when neither bit 4 nor bit 8 was set, so changes queued only inside the
        // children still get applied.
        executeBindingsOn(this.cardListItemBottom);
        executeBindingsOn(this.cardListItemTop);
    }
}
