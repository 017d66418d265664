/*
 * Binds a VideoCardBean to a card: its title goes to the bottom text view and its image URL to the
 * included top-image binding. setVideoCard sets dirty bit 0x2 and requests a rebind. invalidateAll
 * sets the full-refresh bit 0x4 and also invalidates the included binding. executeBindings first
 * pushes values into the child, then runs the child's own bindings in the same pass, so both
 * layouts update together.
 */
package cn.telsarel.tv.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import cn.telsarel.tv.R;
import cn.telsarel.tv.module.common.card.data.bean.VideoCardBean;
import cn.telsarel.tv.module.common.card.view.CardItemBottomTextView;
import cn.telsarel.tv.widget.card.CardContainerView;

public class CardItemBinding2 extends CardItemBaseBinding2  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        // The layout in slot 1 includes card_list_item_top once, and its binding is stored in slot
        // 3.
        sIncludes.setIncludes(1, new String[] {"card_list_item_top"}, new int[] {3}, new int[] {R.layout.card_list_item_top});
        sViewsWithIds = new SparseIntArray();
        // card_title_layout is found by id into slot 4 and has no bound value.
        sViewsWithIds.put(R.id.card_title_layout, 4);
    }
    // views
    private final RelativeLayout rootLayout;

    public CardItemBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private CardItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local slot 0 is reserved for the included binding; onFieldChange sends changes from that
        // slot to onChangeTopItem.
        super(bindingComponent, root, 1
            , (CardContainerView) bindings[0]
            , (CardItemBottomTextView) bindings[2]
            , (LinearLayout) bindings[4]
            , (CardImageBinding) bindings[3]
            );
        this.containerView.setTag(null);
        this.bottomTextView.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[1];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        // Invalidating the child as well makes a full refresh cover the included layout too.
        topItemBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the child counts as pending here, because executeBindings also runs the
        // child's bindings.
        if (topItemBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Id 6 is the only variable accepted; other ids return false.
        if (6 == variableId) {
            setVideoCard((VideoCardBean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setVideoCard(VideoCardBean videoCard) {
        this.videoCard = videoCard;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included layout observes the same lifecycle owner.
        this.topItemBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTopItem((CardImageBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTopItem(CardImageBinding TopItem, int fieldId) {
        // Field id 0 sets bit 0x1 and returns true, which requests a rebind; other ids return
        // false and leave the flags unchanged.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        VideoCardBean videoCard = this.videoCard;
        java.lang.String videoCardImg_url = null;
        java.lang.String videoCardTitle = null;

        // 0x6 means the video-card bit or full refresh. Example: setVideoCard(null) gives flags
        // 0x2, so the title and URL stay null and both are pushed as null.
        if ((dirtyFlags & 0x6L) != 0) {


                if (videoCard != null) {
                    // read videoCard.img_url
                    videoCardImg_url = videoCard.getImg_url();
                    // read videoCard.title
                    videoCardTitle = videoCard.getTitle();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            TextViewBindingAdapter.setText(this.bottomTextView, videoCardTitle);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // The URL is handed to the child before executeBindingsOn runs it, so the child binds
            // the new URL in this pass instead of a later one.
            this.topItemBinding.setImageUrl(videoCardImg_url);
        }
        // Runs the child's bindings after this binding's own updates.
        executeBindingsOn(topItemBinding);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
