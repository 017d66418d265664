/*
 * Writes a VideoCardBean's title into the bottom text view. The layout maps to two slots: the
 * LinearLayout root at 0 and the text view at 1. setVideoCard sets bit 0x1 and invalidateAll sets
 * bit 0x2. executeBindings first copies and clears the flags under the lock, reads getTitle only
 * when one of those bits is set, and writes the result with TextViewBindingAdapter.setText.
 */
package cn.telsarel.tv.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import cn.telsarel.tv.module.common.card.data.bean.VideoCardBean;
import cn.telsarel.tv.module.common.card.view.CardItemBottomTextView;

public class CardItemBottomBindingImpl extends CardItemBottomBinding  {


    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    private static final SparseIntArray VIEWS_WITH_IDS = null;

    private final LinearLayout rootLayout;
    private long mDirtyFlags = -1L;

    public CardItemBottomBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, INCLUDES, VIEWS_WITH_IDS));
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2L;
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
        boolean variableSet = true;
        // Id 6 is the only accepted variable; it must be a VideoCardBean or null.
        if (6 == variableId) {
            setVideoCard((cn.telsarel.tv.module.common.card.data.bean.VideoCardBean) variable);
        } else {
            variableSet = false;
            return variableSet;
        }
        return true;
    }

    @Override
    public void setVideoCard(VideoCardBean videoCard) {
        // Called both directly and from a parent's binding pass. Each call flags a rebind, even
        // when the same card is passed again.
        this.videoCard = videoCard;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields, so no field change ever dirties this binding.
        switch (localFieldId) {

        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copy and clear under the lock, so a setter call during the pass leaves its bit for the
        // next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        cn.telsarel.tv.module.common.card.data.bean.VideoCardBean videoCard = this.videoCard;
        java.lang.String titleJavaLangString = null;

        if ((dirtyFlags & 0x3L) != 0) {


            // A null card leaves the title null, and that null is still written to the text view.
            if (videoCard != null) {
                // read videoCard.title
                titleJavaLangString = videoCard.getTitle();
            }
        }
        // Same 0x3 mask as the read step: for example, flags 0x2 after invalidateAll rewrite the
        // text from whatever card is current.
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.bottomTextView, titleJavaLangString);
        }
    }

    private CardItemBottomBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (CardItemBottomTextView) bindings[1]
        );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Clearing the tags of both mapped views finishes the mapping before the first bind.
        this.bottomTextView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }


}
