/*
 * Binds a bottom text line and its font size for a card layout. The text fills bottomText and
 * hides bottomLayout when empty, and the card type picks one of two font sizes. Both setters set
 * one dirty bit and request a rebind. executeBindings handles text and size independently, so a
 * change to one leaves the other untouched.
 */
package cn.telsarel.tv.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import cn.telsarel.tv.R;
import cn.telsarel.tv.module.common.card.data.card.Card;
import cn.telsarel.tv.module.common.card.view.CardItemBottomTextView;

public class CardItemBottomTextBinding extends CardItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Bit 1 is the card, bit 2 the text and bit 4 a full refresh. Bits 8 to 256 are scratch bits
     * set only during executeBindings to record which branch was taken.
     */
    private long mDirtyFlags = -1L;

    public CardItemBottomTextBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private CardItemBottomTextBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        // No fields are observed. Index 1 is the text view, and index 0, the root, is the layout.
        super(bindingComponent, root, 0, (CardItemBottomTextView)bindings[1], (LinearLayout)bindings[0]);
        this.bottomText.setTag(null);
        this.bottomLayout.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 4L;
        }

        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean handled = true;
        // Id 17 goes to setCard and id 8 to setText. Any other id returns false.
        if (17 == variableId) {
            this.setCard((Card)variable);
        } else {
            if (8 != variableId) {
                return false;
            }

            this.setText((String)variable);
        }

        return handled;
    }

    @Override
    public void setCard(@Nullable Card card) {
        this.card = card;
        synchronized(this) {
            this.mDirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    public void setText(@Nullable String text) {
        this.text = text;
        synchronized(this) {
            this.mDirtyFlags |= 2L;
        }

        this.notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        Card card = this.card;
        String text = this.text;

        // Mask 5 matches a card change or a full refresh.
        long dirtyFlagsAndCard = dirtyFlags & 5L;
        boolean isBigCard = false;
        if (dirtyFlagsAndCard != 0L) {
            // This is the first size test: BIG1_SMALL4_B alone makes the card big. Bit 16 records
            // that, while bit 8 records that the BIG2 test is still needed.
            boolean isBigCardSmallCardCard = card == Card.BIG1_SMALL4_B;
            if (dirtyFlagsAndCard != 0L) {
                if (isBigCardSmallCardCard) {
                    dirtyFlags |= 16L;
                } else {
                    dirtyFlags |= 8L;
                }
            }

            isBigCard = isBigCardSmallCardCard;
        }

        int viewTextVisibility = 0;
        long dirtyFlagsAndText = dirtyFlags & 6L;
        if (dirtyFlagsAndText != 0L) {
            boolean textEmpty = TextUtils.isEmpty(text);
            if (dirtyFlagsAndText != 0L) {
                if (textEmpty) {
                    dirtyFlags |= 64L;
                } else {
                    dirtyFlags |= 32L;
                }
            }

            // Empty means null or zero length. The values 8 and 0 are View.GONE and View.VISIBLE,
            // so an empty text removes the whole bottom layout.
            viewTextVisibility = textEmpty ? 8 : 0;
        }

        // This is evaluated only when the first test failed, making BIG2 the second big type. When
        // only the text changed, bit 8 is clear and this stays false, but the size block below is
        // skipped anyway.
        boolean isBigCard2BigCard = (dirtyFlags & 8L) != 0L && card == Card.BIG2;
        float fontSize = 0.0F;
        if ((dirtyFlags & 5L) != 0L) {
            if (isBigCard || isBigCard2BigCard) {
                isBigCard = true;
            }

            if ((dirtyFlags & 5L) != 0L) {
                if (isBigCard) {
                    dirtyFlags |= 256L;
                } else {
                    dirtyFlags |= 128L;
                }
            }

            // BIG1_SMALL4_B or BIG2 gives pt_28, and any other card, including null, gives pt_26.
            // getDimension returns pixels, which setTextSize applies as a pixel size.
            fontSize = isBigCard ? this.bottomText.getResources().getDimension(R.dimen.pt_28) : this.bottomText.getResources().getDimension(R.dimen.pt_26);
        }

        // Text and visibility change together, on bit 2 or bit 4.
        if ((dirtyFlags & 6L) != 0L) {
            TextViewBindingAdapter.setText(this.bottomText, text);
            this.bottomLayout.setVisibility(viewTextVisibility);
        }

        if ((dirtyFlags & 5L) != 0L) {
            TextViewBindingAdapter.setTextSize(this.bottomText, fontSize);
        }

    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so there are no changes to handle.
        return false;
    }
}
