/*
 * Binds a video card item whose inner container follows an observable flag. setCardItem, reached
 * through variable id 14, stores a VideoCardItem and sets bit 8. invalidateAll sets bit 16 and
 * invalidates both included layouts. The item's enabled ObservableBoolean sets bit 2 when it
 * changes, and the two children set bits 1 and 4. executeBindings writes the ad flag, bean, image
 * URL and text only for bits 8 and 16, recomputes the container's visibility for bits 2, 8 and 16,
 * then runs both children's pending bindings.
 */
package cn.telsarel.tv.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ObservableBoolean;

import cn.telsarel.mvvm.binding.viewadapter.view.ButtonViewAdapter;
import cn.telsarel.tv.R;
import cn.telsarel.tv.module.common.card.data.bean.VideoCardBean;
import cn.telsarel.tv.module.common.card.item.VideoCardItem;
import cn.telsarel.tv.widget.button.BoldButton;
import cn.telsarel.tv.widget.card.CardContainerView;

public class CardTitle3Binding extends CardTitle3BaseBinding {

    private static final IncludedLayouts INCLUDES;
    private static final SparseIntArray VIEWS_WITH_IDS;

    static {
        INCLUDES = new IncludedLayouts(7);
        // Both included layouts sit inside view 1 at indices 4 and 5, and the BoldButton is found
        // by id at index 6, giving seven entries.
        INCLUDES.setIncludes(1, new String[]{"card_list_item_top", "card_list_item_title3_bottom"}, new int[]{4, 5}, new int[]{R.layout.card_list_item_top, R.layout.card_list_item_title3_bottom});
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(R.id.del_text, 6);
    }

    private long mDirtyFlags = -1L;
    private final RelativeLayout layoutRoot;

    public CardTitle3Binding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, INCLUDES, VIEWS_WITH_IDS));
    }

    private CardTitle3Binding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] objs) {
        // Indices are 0 card container, 2 text, 3 inner container, 4 and 5 the included bindings,
        // and 6 the button; three local fields are reserved, for the two children and the enabled
        // flag.
        super(bindingComponent, root, 3, (CardContainerView) objs[0], (CardItemBottomBinding) objs[5], (CardImageBinding) objs[4], (AppCompatTextView) objs[2], (RelativeLayout) objs[3], (BoldButton) objs[6]);
        this.cardContainer.setTag(null);
        this.titleText.setTag(null);
        this.container.setTag(null);
        this.layoutRoot = (RelativeLayout) objs[1];
        this.layoutRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 16 is part of both masks, 26 and 24, so the first pass binds every view.
            this.mDirtyFlags = 16;
        }
        this.titleInfo.invalidateAll();
        this.cardInfo.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Either child's unbound changes keep this binding pending.
        if (this.titleInfo.hasPendingBindings()) {
            return true;
        }
        if (this.cardInfo.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (14 == variableId) {
            setCardItem((VideoCardItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setCardItem(VideoCardItem cardItem) {
        this.cardItem = cardItem;
        synchronized (this) {
            // Bit 8 also falls in both masks, so a new item refreshes the flag registration as
            // well as the video views.
            this.mDirtyFlags |= 8;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.titleInfo.setLifecycleOwner(lifecycleOwner);
        this.cardInfo.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeTitleInfo((CardImageBinding) object, fieldId);
            case 1:
                // Case 1 is the item's enabled flag, which executeBindings() registers as local field 1.
                return onChangeCardVisible((ObservableBoolean) object, fieldId);
            case 2:
                return onChangeCardInfo((CardItemBottomBinding) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeTitleInfo(CardImageBinding TitleInfo, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeCardVisible(ObservableBoolean cardVisible, int fieldId) {
        // Only field id 0 counts as a value change of the flag and sets bit 2.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeCardInfo(CardItemBottomBinding CardInfo, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 4;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        String duration = null;
        boolean isAd = false;
        String img_url = null;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        VideoCardItem cardItem = this.cardItem;
        boolean cardVisible = false;
        VideoCardBean video = null;
        ObservableBoolean enabled = null;
        // Toggling the enabled flag alone leaves the flags at 2, so this check passes because 26
        // includes bit 2 and visibility is refreshed. The mask 24 blocks below are skipped, so the
        // video views keep their values.
        if (!((dirtyFlags & 26) == 0 || cardItem == null)) {
            enabled = cardItem.enabled;
        }
        // Registering null when there is no item or flag drops any listener left on a previous
        // item's flag.
        if ((dirtyFlags & 26) != 0) {
            // Observe the flag so that later changes rebind the container visibility
            updateRegistration(1, enabled);
            // A null item or null flag yields false, which is the value the adapter call below
            // receives.
            cardVisible = enabled != null && enabled.get();
        }
        if ((dirtyFlags & 26) != 0) {
            if (cardVisible) {
                // Bits 64 and 32 record which branch was taken in the local copy only; mDirtyFlags
                // is already zero.
                dirtyFlags |= 64;
            } else {
                dirtyFlags |= 32;
            }
        }
        if ((dirtyFlags & 24) != 0) {
            if (cardItem != null) {
                // With a null item or bean, isAd stays false and the other values stay null, and
                // they are still written below.
                video = cardItem.getVideoBean();
            }
            if (video != null) {
                isAd = video.getIsAd();
                duration = video.getDuration();
                img_url = video.getImg_url();
            }
        }
        if ((dirtyFlags & 24) != 0) {
            CardContainerView.bindIsAd(this.cardContainer, isAd);
            // Values go to the children before the executeBindingsOn calls at the end, so the
            // children render them in this pass.
            this.cardInfo.setVideoCard(video);
            this.titleInfo.setImageUrl(img_url);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, duration);
        }
        if ((dirtyFlags & 26) != 0) {
            ButtonViewAdapter.setVisible(this.container, Boolean.valueOf(cardVisible));
        }
        // Called unconditionally, so the children's own queued changes are applied even when this
        // binding wrote nothing.
        executeBindingsOn(this.titleInfo);
        executeBindingsOn(this.cardInfo);
    }
}
