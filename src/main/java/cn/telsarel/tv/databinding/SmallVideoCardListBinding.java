/*
 * Binds a small-video card from a SmallVideoItemPresenter. setSmallVideo stores the presenter and
 * marks it dirty. executeBindings reads the presenter's BindingItem and that item's VideoItem
 * image URL, passes the whole item to cardTop and the URL to cardBottom, then runs both included
 * bindings. Invalidation, pending checks and the lifecycle owner are forwarded to both children,
 * and changes they report set their own dirty bits through onFieldChange.
 */
package cn.telsarel.tv.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import cn.telsarel.tv.R;
import cn.telsarel.tv.module.main.smallvideo.view.SmallVideoCardContainerView;
import cn.telsarel.tv.module.main.smallvideo.view.SmallVideoItemView;

public class SmallVideoCardListBinding extends SmallVideoCardBinding  {
    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewsWithIds;

    // views
    private final SmallVideoItemView itemView;
    /**
     * Bits: 0x1 cardBottom changed, 0x2 cardTop changed, 0x4 presenter set, 0x8 rebind everything.
     */
    private long dirtyBits = -1L;


    public SmallVideoCardListBinding(DataBindingComponent sharedComponent, View root) {
        this(sharedComponent, root, mapBindings(sharedComponent, root, 10, includes, viewsWithIds));
    }

    private SmallVideoCardListBinding(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // Slots map to fields out of order: 6 container, 3 cardTop, 4 cardContainerView, 5
        // playerContainer, 7 leftShader, 1 cardFooter, 9 pauseView, 8 rightShader, 2 cardBottom;
        // slot 0 is the root SmallVideoItemView kept in itemView.
        super(bindingComponent, root, 2
            , (RelativeLayout) bindings[6]
            , (SmallVideoAuthorBinding) bindings[3]
            , (SmallVideoCardContainerView) bindings[4]
            , (RelativeLayout) bindings[5]
            , (View) bindings[7]
            , (RelativeLayout) bindings[1]
            , (AppCompatImageView) bindings[9]
            , (View) bindings[8]
            , (CardImageBinding) bindings[2]
            );
        // Only cardFooter and the root lose their tags here, since they are the plain views found
        // by tag rather than by id; the root then gets this binding via setRootTag.
        this.cardFooter.setTag(null);
        this.itemView = (SmallVideoItemView) bindings[0];
        this.itemView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    static {
        // Ten slots in all. The two includes sit inside view 1 (cardFooter): card_list_item_top
        // goes to slot 2, which the constructor casts to CardImageBinding as cardBottom, and
        // smallvideo_card_list_item_bottom goes to slot 3, cast to SmallVideoAuthorBinding as
        // cardTop.
        includes = new ViewDataBinding.IncludedLayouts(10);
        includes.setIncludes(1
            , new String[] {"card_list_item_top", "smallvideo_card_list_item_bottom"}
            , new int[] {2, 3}
            , new int[] {R.layout.card_list_item_top, R.layout.smallvideo_card_list_item_bottom});
        // Slots 4 to 9 are found by id; R.id.adView fills slot 6, which becomes the container
        // field.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.card_container, 4);
        viewsWithIds.put(R.id.card_container_player, 5);
        viewsWithIds.put(R.id.adView, 6);
        viewsWithIds.put(R.id.card_left_shader, 7);
        viewsWithIds.put(R.id.card_right_shader, 8);
        viewsWithIds.put(R.id.card_pause, 9);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                dirtyBits = 0x8L;
        }
        // The children are invalidated as well, so a full rebind rewrites the included views too.
        cardBottom.invalidateAll();
        cardTop.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyBits != 0) {
                return true;
            }
        }
        if (cardBottom.hasPendingBindings()) {
            return true;
        }
        if (cardTop.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            if (14 == variableId) {
                setSmallVideo((cn.telsarel.tv.module.main.smallvideo.b.SmallVideoItemPresenter) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    public void setSmallVideo(cn.telsarel.tv.module.main.smallvideo.b.SmallVideoItemPresenter SmallVideo) {
        this.smallVideo = SmallVideo;
        synchronized(this) {
            dirtyBits |= 0x4L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.cardBottom.setLifecycleOwner(lifecycleOwner);
        this.cardTop.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is cardBottom and 1 is cardTop; only field id 0 from either sets that
        // child's bit and returns true, letting the base class schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeCardBottom((CardImageBinding) object, fieldId);
            case 1 :
                return onChangeCardTop((SmallVideoAuthorBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCardBottom(CardImageBinding CardBottom, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    dirtyBits |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCardTop(SmallVideoAuthorBinding CardTop, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    dirtyBits |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = dirtyBits;
            dirtyBits = 0;
        }
        cn.telsarel.tv.module.main.smallvideo.a.a.VideoItem itemBeanVideoItem = null;
        cn.telsarel.tv.module.main.smallvideo.a.b.BindingItem item = null;
        cn.telsarel.tv.module.main.smallvideo.b.SmallVideoItemPresenter smallVideo = this.smallVideo;
        java.lang.String itemBeanVideoItemImageUrl = null;

        // 0xc is the presenter bit plus the all bit, so the children get new data only after
        // setSmallVideo or invalidateAll; a change from a child alone, such as dirtyFlags 0x2,
        // skips this block and only reaches executeBindingsOn below.
        if ((dirtyFlags & 0xcL) != 0) {


                // A null presenter, item or VideoItem leaves item and the URL null, and both are
                // still passed on, so the children receive null rather than keeping old data.
                if (smallVideo != null) {
                    // read smallVideo.item
                    item = smallVideo.getItem();
                }


                if (item != null) {
                    // read item.videoItem
                    itemBeanVideoItem = item.getVideoItem();
                }


                if (itemBeanVideoItem != null) {
                    // read item.videoItem.imageUrl
                    itemBeanVideoItemImageUrl = itemBeanVideoItem.getImageUrl();
                }
        }
        // batch finished
        if ((dirtyFlags & 0xcL) != 0) {

            // cardTop gets the BindingItem itself and reads the rest through its own setAuthor
            // binding.
            this.cardTop.setAuthor(item);
            this.cardBottom.setImageUrl(itemBeanVideoItemImageUrl);
        }
        // Running the children here applies the values just set in this same pass.
        executeBindingsOn(cardBottom);
        executeBindingsOn(cardTop);
    }
}
