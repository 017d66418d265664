/*
 * Binds a LiveCardItem to a live card made of two included layouts: the bean's image URL goes to
 * the top child, the card and title go to the bottom child, and the ad flag goes to the container
 * view. Dirty bits record a new item, a full invalidation and changes reported by either child.
 * Invalidation, pending checks and lifecycle owners are passed down to both children.
 * executeBindings sets the child variables first and then runs both children's bindings in the
 * same pass.
 */
package cn.telsarel.tv.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import cn.telsarel.tv.R;
import cn.telsarel.tv.module.common.card.data.bean.LiveCardBean;
import cn.telsarel.tv.module.common.card.data.binding.CardBindingItem;
import cn.telsarel.tv.module.common.card.data.card.Card;
import cn.telsarel.tv.module.common.card.item.LiveCardItem;
import cn.telsarel.tv.widget.card.CardContainerView;

public class LiveCardBinding extends CardBaseBinding2 {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;
    @Nullable
    private static final SparseIntArray viewsWithIds;

    static {
        includes = new ViewDataBinding.IncludedLayouts(4);
        // The layout in slot 1 includes the top layout into slot 2 and the bottom layout into slot
        // 3, which matches the casts in the constructor.
        includes.setIncludes(1,
                new String[]{"card_list_item_top", "card_list_item_bottom"},
                new int[]{2, 3},
                new int[]{R.layout.card_list_item_top, R.layout.card_list_item_bottom});
        viewsWithIds = null;
    }

    // views
    @NonNull
    private final CardContainerView containerView;
    @NonNull
    private final RelativeLayout layout;
    // bits of pending changes, all set until the first bind
    private long dirtyFlags = -1L;

    public LiveCardBinding(@NonNull DataBindingComponent bindingComponent,
                           @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includes, viewsWithIds));
    }

    private LiveCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 2 matches the two ids that onFieldChange handles: 0 for the top
        // child and 1 for the bottom child.
        super(bindingComponent, root, 2,
                (CardItemBinding) bindings[3],
                (CardImageBinding) bindings[2]);
        this.containerView = (CardContainerView) bindings[0];
        this.containerView.setTag(null);
        this.layout = (RelativeLayout) bindings[1];
        this.layout.setTag(null);
        setRootTag(root);
        // Sets only bit 0x8 in place of the initial -1, and also invalidates both children.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x8L;
        }
        topBinding.invalidateAll();
        bottomBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // The binding is also pending when either child has unbound changes, even if its own bits
        // are clear.
        if (topBinding.hasPendingBindings()) {
            return true;
        }
        if (bottomBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (14 == variableId) {
            setItem((LiveCardItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItem(@Nullable LiveCardItem Item) {
        this.item = Item;
        synchronized (this) {
            // Bit 0x4 marks a new item; the rebind is scheduled, not run here.
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Both children get the same owner as this binding.
        topBinding.setLifecycleOwner(lifecycleOwner);
        bottomBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeTopItem((CardImageBinding) object, fieldId);
            case 1:
                return onChangeBottomItem((CardItemBinding) object, fieldId);
        }
        return false;
    }


    private boolean onChangeTopItem(CardImageBinding topBinding, int fieldId) {
        // Only field id 0 from the top child counts. It sets bit 0x1 and returns true so that a
        // rebind is requested; other ids are ignored.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeBottomItem(CardItemBinding bottomBinding, int fieldId) {
        // The bottom child follows the same rule, recorded in bit 0x2.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        LiveCardItem item = this.item;

        LiveCardBean liveCardBean = null;
        Card serCard = null;
        CardBindingItem bindingItem = null;
        String imgUrl = null;
        String name = null;
        boolean isAd = false;

        // Mask 0xc reacts only to a new item (0x4) or a full invalidation (0x8). A child change
        // alone, for example 0x1 & 0xc = 0, skips this step, and that child is just rerun below.
        if ((dirtyFlags & 0xcL) != 0) {
            if (item != null) {
                bindingItem = item.getBindingItem();
                liveCardBean = item.getLiveBean();
            }
            // A null item, binding item or bean leaves card, name and URL null and isAd false,
            // which clears the previous card's values.
            if (bindingItem != null) {
                // card
                serCard = bindingItem.getCard();
            }
            if (liveCardBean != null) {
                // liveBean.img_url
                imgUrl = liveCardBean.getImg_url();
                // liveBean.title
                name = liveCardBean.getTitle();
                isAd = liveCardBean.getIsAd();
            }
        }
        // batch finished
        if ((dirtyFlags & 0xcL) != 0) {
            // The child variables are set before executeBindingsOn, so the children bind these new
            // values within this same pass.
            this.bottomBinding.setCard(serCard);
            this.bottomBinding.setText(name);
            this.topBinding.setImageUrl(imgUrl);
            CardContainerView.bindIsAd(this.containerView, isAd);
        }
        executeBindingsOn(this.topBinding);
        executeBindingsOn(this.bottomBinding);
    }
}
