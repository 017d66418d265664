/*
 * Binds a TextCardItem2 onto a text card item layout, sending the bean's ad flag to the container
 * and its text to the text view. Changes are recorded as bits in mDirtyFlags by setCardItem or
 * invalidateAll, and a rebind is requested. executeBindings later takes and resets the bits under
 * the object lock and updates the two views.
 */
package cn.telsarel.tv.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import cn.telsarel.tv.R;
import cn.telsarel.tv.module.common.card.data.bean.TextCardBean;
import cn.telsarel.tv.module.common.card.item.TextCardItem2;
import cn.telsarel.tv.widget.card.CardContainerView;

public class TextCardItemBinding extends TextCardItemBaseBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // The image view takes part in no binding and is found by id into slot 2.
        sViewsWithIds.put(R.id.img, 2);
    }

    private final CardContainerView cardContainer;

    /**
     * Bit 0x1 means a new card item and 0x2 a full rebind from invalidateAll(). The value starts with all bits
     * set.
     */
    private long mDirtyFlags = -1L;

    public TextCardItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Slot 0 is the container, slot 1 the text view and slot 2 the image view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private TextCardItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No local fields are observed, so onFieldChange(int, Object, int) always returns false.
        super(bindingComponent, root, 0,
                (AppCompatImageView) bindings[2], (AppCompatTextView) bindings[1]);
        cardContainer = (CardContainerView) bindings[0];
        cardContainer.setTag(null);
        // Only views located through binding tags have them cleared; the image view was found by
        // id.
        cardText.setTag(null);

        setRootTag(root);
        // The first pass writes the views with bit 0x2 even before any item is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean result = true;
        // Variable id 14 is the only one handled; any other id returns false.
        if (14 == variableId) {
            setCardItem((TextCardItem2) variable);
        } else {
            result = false;
        }
        return result;
    }

    public void setCardItem(TextCardItem2 cardItem) {
        this.cardItem = cardItem;
        synchronized (this) {
            // The OR keeps any full-rebind bit that is already pending.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reading and zeroing under one lock means a bit set during this pass waits for the
            // next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        TextCardItem2 cardItem = this.cardItem;
        boolean isAd = false;
        String text = null;

        // Mask 0x3 matches either bit. For example, after invalidateAll the flags are 0x2, and 0x2
        // & 0x3 = 2, so the block runs.
        if ((dirtyFlags & 0x3) != 0) {
            TextCardBean textBean = null;
            if (cardItem != null) {
                textBean = cardItem.getTextBean();
            }
            // A missing item or bean keeps isAd false and text null, which are still pushed to the
            // views.
            if (textBean != null) {
                isAd = textBean.getIsAd();
                text = textBean.getText();
            }
        }
        if ((dirtyFlags & 0x3) != 0) {
            CardContainerView.bindIsAd(cardContainer, isAd);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(cardText, text);
        }
    }
}
