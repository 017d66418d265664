/*
 * Writes a VideoCardBean's title and subtitle into two text views. The layout maps to three slots:
 * the LinearLayout root at 0, the title at 1 and the subtitle at 2. setVideoCard sets bit 0x1 and
 * invalidateAll sets 0x2. When either bit is present, executeBindings reads both strings from the
 * bean and passes them to TextViewBindingAdapter.setText. A parent that includes this layout runs
 * the pass through executeBindingsOn after calling setVideoCard.
 */
package cn.telsarel.tv.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import cn.telsarel.tv.module.common.card.data.bean.VideoCardBean;
import cn.telsarel.tv.module.common.card.view.CardItem2TitleBottomSubTitleTextView;
import cn.telsarel.tv.module.common.card.view.CardItem2TitleBottomTitleTextView;

public class CardItemTitleBottomBindingImpl extends CardItemTitleBottomBinding  {


    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    private static final SparseIntArray VIEWS_WITH_IDS = null;

    private final LinearLayout rootLayout;
    private long mDirtyFlags = -1L;

    public CardItemTitleBottomBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Three slots for the root and the two text views; there are no includes and no views
        // mapped by id alone.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, INCLUDES, VIEWS_WITH_IDS));
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces all bits with 0x2, which the 0x3 mask in executeBindings accepts.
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
        // Stores first, then flags and requests a rebind, so the next pass sees this bean.
        this.videoCard = videoCard;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Both listed field ids return false, the same as the default, so no field change ever
        // dirties this binding.
        switch (localFieldId) {
            case 0: {
                return false;
            }
            case 1: {
                return false;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Copy and clear under the lock, so a setter racing with the pass leaves a flag for
            // the next one.
            mDirtyFlags = 0;
        }
        cn.telsarel.tv.module.common.card.data.bean.VideoCardBean videoCard = this.videoCard;
        java.lang.String subTitleJavaLangString = null;
        java.lang.String titleJavaLangString = null;

        if ((dirtyFlags & 0x3L) != 0) {


            // A null bean leaves both strings null, and those nulls are still written to both
            // views.
            if (videoCard != null) {
                // read videoCard.sub_title
                subTitleJavaLangString = videoCard.getSub_title();
                // read videoCard.title
                titleJavaLangString = videoCard.getTitle();
            }
        }
        // Example: flags 0x1 from the setter give 0x1 & 0x3 = 1, so both texts are rewritten;
        // flags 0 leave them untouched.
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.subTitleView, subTitleJavaLangString);
            TextViewBindingAdapter.setText(this.titleView, titleJavaLangString);
        }
    }

    private CardItemTitleBottomBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 is the subtitle and slot 1 the title, matching the base constructor's parameter
        // order.
        super(bindingComponent, root, 0
                , (CardItem2TitleBottomSubTitleTextView) bindings[2]
                , (CardItem2TitleBottomTitleTextView) bindings[1]
        );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.subTitleView.setTag(null);
        this.titleView.setTag(null);
        setRootTag(root);
        // The first full bind writes the current bean, null until a setter runs, into both views.
        invalidateAll();
    }


}
