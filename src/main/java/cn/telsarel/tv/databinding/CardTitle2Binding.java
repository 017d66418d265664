/*
 * Binds a video card whose content sits in one included layout. setItem, reached through variable
 * id 14, stores a VideoCardItem2 and sets bit 2. invalidateAll sets bit 4 and invalidates the
 * child, and a change reported by the child sets bit 1. executeBindings derives the item's
 * VideoCardBean and ad flag, passes the bean to the child and the flag to the card container, then
 * runs the child's pending bindings in the same pass.
 */
package cn.telsarel.tv.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import cn.telsarel.tv.R;
import cn.telsarel.tv.module.common.card.data.bean.VideoCardBean;
import cn.telsarel.tv.module.common.card.item.VideoCardItem2;
import cn.telsarel.tv.widget.card.CardContainerView;

public class CardTitle2Binding extends CardTitle2BaseBinding {

    private static final IncludedLayouts INCLUDES;
    private static final SparseIntArray VIEWS_WITH_IDS;

    static {
        INCLUDES = new IncludedLayouts(3);
        // The included layout sits inside view 1 and is mapped to index 2 of the three-entry
        // array.
        INCLUDES.setIncludes(1, new String[]{"card_list_item_title2"}, new int[]{2}, new int[]{R.layout.card_list_item_title2});
        VIEWS_WITH_IDS = null;
    }

    private final CardContainerView cardContainer;
    private long mDirtyFlags = -1L;
    private final RelativeLayout layoutRoot;

    public CardTitle2Binding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, CardTitle2Binding.INCLUDES, CardTitle2Binding.VIEWS_WITH_IDS));
    }

    private CardTitle2Binding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] objs) {
        // One local field, id 0, is reserved for the included child binding.
        super(bindingComponent, root, 1, (VideoCardBinding4) objs[2]);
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
            // After construction the flags are 4, and a later setItem makes them 6; either value
            // passes the mask 6 check in executeBindings.
            this.mDirtyFlags = 4;
        }
        this.title2.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // The child's own pending changes keep this binding pending too.
        if (this.title2.hasPendingBindings()) {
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
        this.item = item;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the child shares this binding's lifecycle owner.
        this.title2.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeTitle2Item((VideoCardBinding4) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeTitle2Item(VideoCardBinding4 Title2Item, int fieldId) {
        // Only field id 0 marks bit 1; other ids return false.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        boolean isAd = false;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        VideoCardItem2 item = this.item;
        VideoCardBean videoCardBean = null;
        if ((dirtyFlags & 6) != 0) {
            // With a null item or bean, the child receives a null bean and the container a false
            // ad flag.
            if (item != null) {
                videoCardBean = item.getVideoCardBean();
            }
            if (videoCardBean != null) {
                isAd = videoCardBean.getIsAd();
            }
        }
        if ((dirtyFlags & 6) != 0) {
            // The bean is set on the child before executeBindingsOn below, so the child binds it
            // in this pass.
            this.title2.setVideoCard(videoCardBean);
            CardContainerView.bindIsAd(this.cardContainer, isAd);
        }
        // Runs every pass, so a child with its own changes binds even when bits 2 and 4 are clear.
        executeBindingsOn(this.title2);
    }
}
