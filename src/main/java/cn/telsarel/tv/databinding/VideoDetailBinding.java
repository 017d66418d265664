/*
 * Binds a VideoCardItem2 onto a video detail layout. The included top part gets the card and
 * title, the included bottom part gets the image URL, the player container gets the ad flag, and
 * two text views get the title and the subtitle. setVideoItem and invalidateAll set bits in
 * mDirtyFlags and request a rebind. executeBindings takes and clears the bits under the object
 * lock, writes the values when the item bits are set, and then runs both included bindings.
 * Invalidation, pending checks and lifecycle owners are passed on to the included bindings.
 */
package cn.telsarel.tv.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import cn.telsarel.tv.R;
import cn.telsarel.tv.module.common.card.data.bean.VideoCardBean;
import cn.telsarel.tv.module.common.card.data.card.Card;
import cn.telsarel.tv.module.common.card.data.binding.CardBindingItem;
import cn.telsarel.tv.module.common.card.item.VideoCardItem2;
import cn.telsarel.tv.widget.card.CardContainerView;

public class VideoDetailBinding extends VideoDetailBaseBinding {

    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Ten slots: slot 3 hosts the two includes at slots 4 and 5, and four views found by id
        // fill slots 6 to 9.
        sIncludes = new IncludedLayouts(10);
        sIncludes.setIncludes(3, new String[]{"card_list_item_top", "card_list_item_bottom"},
                new int[]{4, 5}, new int[]{R.layout.card_list_item_top, R.layout.card_list_item_bottom});
        sViewsWithIds = new SparseIntArray();
        // Views found by id carry no binding expression; the constructor reads them from their
        // slots.
        sViewsWithIds.put(R.id.card_player, 6);
        sViewsWithIds.put(R.id.card_player_cover, 7);
        sViewsWithIds.put(R.id.card_player_container, 8);
        sViewsWithIds.put(R.id.card_player_cover_top, 9);
    }

    private final CardContainerView cardPlayer;

    /**
     * Bit 0x1 means the bottom part changed, 0x2 the top part, 0x4 a new video item, and 0x8 a
     * full rebind from invalidateAll(). The value starts with all bits set.
     */
    private long mDirtyFlags = -1L;

    public VideoDetailBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the root once and fills the ten-slot array that the private
        // constructor casts into typed fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private VideoDetailBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields are reserved for the two included parts that onFieldChange handles.
        super(bindingComponent, root, 2,
                (CardItemBinding) bindings[5], (RelativeLayout) bindings[3], (RelativeLayout) bindings[6],
                (RelativeLayout) bindings[8], (ConstraintLayout) bindings[7], (View) bindings[9],
                (CardImageBinding) bindings[4],
                (AppCompatTextView) bindings[2], (AppCompatTextView) bindings[1]);
        // Clears the binding tags on the views that mapBindings located through them.
        playerLayout.setTag(null);
        cardPlayer = (CardContainerView) bindings[0];
        cardPlayer.setTag(null);
        subTitleText.setTag(null);
        titleText.setTag(null);

        setRootTag(root);
        // Sets the flags to 0x8 and invalidates both included bindings before the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, since 0x8 alone selects every value in executeBindings.
            mDirtyFlags = 0x8L;
        }
        cardListItemBottom.invalidateAll();
        cardListItemTop.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Pending work is reported if either this binding's flags or either child's flags are
            // set.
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
        // Only id 14 is handled; any other id returns false.
        if (14 == variableId) {
            setVideoItem((VideoCardItem2) variable);
        } else {
            result = false;
        }
        return result;
    }

    public void setVideoItem(VideoCardItem2 videoItem) {
        this.videoItem = videoItem;
        synchronized (this) {
            // OR keeps a pending 0x8 from invalidateAll.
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
        // Only field id 0 marks the bottom part as changed; any other id returns false and sets no
        // bit.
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
        synchronized (this) {
            // Copying and zeroing in one locked step means a bit set by a setter during this pass
            // survives for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // Read once, so a setter that runs during the pass cannot mix two items.
        VideoCardItem2 videoItem = this.videoItem;
        String imgUrl = null;
        String title = null;
        Card card = null;
        String subTitle = null;
        boolean isAd = false;

        // 0xc selects the new-item bit 0x4 or the full-rebind bit 0x8. For example, flags 0x2 from
        // the top part give 0x2 & 0xc = 0, so no values are read and only the included bindings
        // run.
        if ((dirtyFlags & 0xc) != 0) {
            CardBindingItem bindingItem = null;
            VideoCardBean videoCardBean = null;
            if (videoItem != null) {
                bindingItem = videoItem.getBindingItem();
                videoCardBean = videoItem.getVideoCardBean();
            }
            if (bindingItem != null) {
                card = bindingItem.getCard();
            }
            // A null item or bean leaves every string null and isAd false; those empty values are
            // still written below.
            if (videoCardBean != null) {
                imgUrl = videoCardBean.getImg_url();
                title = videoCardBean.getTitle();
                isAd = videoCardBean.getIsAd();
                subTitle = videoCardBean.getSub_title();
            }
        }
        if ((dirtyFlags & 0xc) != 0) {
            cardListItemTop.setCard(card);
            // The same title is written both to the included top part and to titleText below.
            cardListItemTop.setText(title);
            cardListItemBottom.setImageUrl(imgUrl);
            CardContainerView.bindIsAd(cardPlayer, isAd);
            // TextViewBindingAdapter.setText compares with the current text and skips the write
            // when it is unchanged.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(subTitleText, subTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(titleText, title);
        }
        // The included bindings run after receiving their new values, so those values appear in
        // this pass.
        executeBindingsOn(cardListItemBottom);
        executeBindingsOn(cardListItemTop);
    }
}
