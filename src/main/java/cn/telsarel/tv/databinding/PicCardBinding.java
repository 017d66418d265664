/*
 * Binds a picture card item onto a card layout that includes a top part and a bottom part. Setting
 * the item or calling invalidateAll marks bits in mDirtyFlags and requests a rebind.
 * executeBindings then takes and clears those bits under the object lock and reads the item's
 * bean. It pushes the card, title and image URL into the two included bindings and the ad flag
 * into the container, then runs the included bindings. The child bindings are invalidated, checked
 * for pending work and given the lifecycle owner together with this one.
 */
package cn.telsarel.tv.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import cn.telsarel.tv.R;
import cn.telsarel.tv.module.common.card.data.bean.PicCardBean;
import cn.telsarel.tv.module.common.card.data.card.Card;
import cn.telsarel.tv.module.common.card.data.binding.CardBindingItem;
import cn.telsarel.tv.module.common.card.item.PicCardItem;
import cn.telsarel.tv.widget.card.CardContainerView;

public class PicCardBinding extends CardBaseBinding {

    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Four binding slots: slot 1 hosts two included layouts placed in slots 2 and 3.
        sIncludes = new IncludedLayouts(4);
        sIncludes.setIncludes(1, new String[]{"card_list_item_top", "card_list_item_bottom"},
                new int[]{2, 3}, new int[]{R.layout.card_list_item_top, R.layout.card_list_item_bottom});
        sViewsWithIds = null;
    }

    private final CardContainerView cardContainer;
    private final RelativeLayout contentLayout;

    /**
     * Bit 0x1 means the bottom part changed, 0x2 the top part, 0x4 a new card item, and 0x8 a full
     * rebind from invalidateAll(). The value starts with all bits set.
     */
    private long mDirtyFlags = -1L;

    public PicCardBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the inflated root once and returns the slot array that the private
        // constructor casts into fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private PicCardBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields are reserved, matching the two cases that onFieldChange handles.
        super(bindingComponent, root, 2,
                (CardItemBinding) bindings[3], (CardImageBinding) bindings[2]);
        cardContainer = (CardContainerView) bindings[0];
        // Clears the tag that mapBindings used to locate this view.
        cardContainer.setTag(null);
        contentLayout = (RelativeLayout) bindings[1];
        contentLayout.setTag(null);

        setRootTag(root);
        // Replaces the initial all-bits value with 0x8, so the first pass rebinds everything.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x8L;
        }
        cardListItemBottom.invalidateAll();
        cardListItemTop.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Only this binding's own flags are read under its lock; the two child checks below
            // are separate calls.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (cardListItemBottom.hasPendingBindings()) {
            return true;
        }
        if (cardListItemTop.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean result = true;
        // Any id other than 14 returns false, which tells the caller that this layout has no such
        // variable.
        if (14 == variableId) {
            setCardItem((PicCardItem) variable);
        } else {
            result = false;
        }
        return result;
    }

    public void setCardItem(PicCardItem cardItem) {
        this.cardItem = cardItem;
        // The new-item bit 0x4 is ORed in, so bits that are already pending, such as 0x8 from
        // invalidateAll, survive until the next pass.
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        cardListItemBottom.setLifecycleOwner(lifecycleOwner);
        cardListItemTop.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeCardListItemBottom((CardImageBinding) object, fieldId);
            case 1:
                return onChangeCardListItemTop((CardItemBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeCardListItemBottom(CardImageBinding cardListItemBottom, int fieldId) {
        // Only field id 0 counts as a change of the included part; any other id is reported as not
        // handled and sets no bit.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeCardListItemTop(CardItemBinding cardListItemTop, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the flags in one locked step means a setter that runs during this
        // pass leaves its bit for the next pass instead of losing it.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // The field is read once, so the whole pass uses one item even if setCardItem runs
        // meanwhile.
        PicCardItem cardItem = this.cardItem;
        String imgUrl = null;
        String title = null;
        Card card = null;
        boolean isAd = false;

        // 0xc covers the new-item bit 0x4 and the full-rebind bit 0x8. A change reported only by a
        // child, for example flags 0x2, gives 0x2 & 0xc = 0, so no values are read or pushed and
        // only the child bindings run.
        if ((dirtyFlags & 0xc) != 0) {
            CardBindingItem bindingItem = null;
            PicCardBean picCardBean = null;
            // A null item, binding item or bean leaves card, title and image URL null and isAd
            // false, so the views are bound to empty values rather than skipped.
            if (cardItem != null) {
                bindingItem = cardItem.getBindingItem();
                picCardBean = cardItem.getPicBean();
            }
            if (bindingItem != null) {
                card = bindingItem.getCard();
            }
            if (picCardBean != null) {
                imgUrl = picCardBean.getImg_url();
                title = picCardBean.getTitle();
                isAd = picCardBean.getIsAd();
            }
        }
        if ((dirtyFlags & 0xc) != 0) {
            cardListItemTop.setCard(card);
            cardListItemTop.setText(title);
            cardListItemBottom.setImageUrl(imgUrl);
            CardContainerView.bindIsAd(cardContainer, isAd);
        }
        // The included bindings run after receiving their new values, so they render those values
        // in this same pass.
        executeBindingsOn(cardListItemBottom);
        executeBindingsOn(cardListItemTop);
    }
}
