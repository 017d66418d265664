/*
 * Binds a VideoCardBean into the second video card style, whose root includes an image layout and
 * a two-line title layout. setVideoCard sets bit 0x4, and invalidateAll sets 0x8 while also
 * invalidating both children. Under either bit a pass reads the duration and image URL, gives the
 * URL to authorInfo through setImageUrl, gives the bean to titleInfo through setVideoCard, and
 * writes the duration to durationView. Every pass then runs both children's passes with
 * executeBindingsOn. Bits 0x1 and 0x2 come from field changes on the two children (local ids 0 and
 * 1).
 */
package cn.telsarel.tv.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import cn.telsarel.tv.R;
import cn.telsarel.tv.module.common.card.data.bean.VideoCardBean;

public class VideoCardTitle2Binding extends VideoCardBinding4 {

    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    /**
     * Null: no views are mapped by id alone.
     */
    private static final SparseIntArray VIEWS_WITH_IDS = null;

    private final RelativeLayout rootLayout;
    // 0x1: image binding, 0x2: title binding, 0x4: videoCard, 0x8: full rebind
    private long mDirtyFlags = -1L;

    static {
        // Four slots: the root at 0, the duration view at 1 and the two included layouts at 2 and
        // 3, matched by position across the name, slot and layout-id arrays.
        INCLUDES = new ViewDataBinding.IncludedLayouts(4);
        INCLUDES.setIncludes(
                0,
                new String[]{"card_list_item_top", "card_list_item_title2_bottom"},
                new int[]{2, 3},
                new int[]{R.layout.card_list_item_top, R.layout.card_list_item_title2_bottom});
    }

    public VideoCardTitle2Binding(DataBindingComponent bindingComponent, View root) {
        // mapBindings builds the four-slot array that the private constructor unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, INCLUDES, VIEWS_WITH_IDS));
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 passes the 0xc mask, forcing a full read of the current bean.
            mDirtyFlags = 8L;
        }
        // Both children get their own full rebind as well.
        authorInfo.invalidateAll();
        titleInfo.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }

        // Child work counts as pending because this binding's pass is what runs the children.
        if (authorInfo.hasPendingBindings()) {
            return true;
        }
        if (titleInfo.hasPendingBindings()) {
            return true;
        }

        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 6 is the only accepted variable; other ids return false.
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
        // Stored before flagging, so the next pass hands this bean to titleInfo.
        this.videoCard = videoCard;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // The owner is passed on to both children.
        super.setLifecycleOwner(lifecycleOwner);
        authorInfo.setLifecycleOwner(lifecycleOwner);
        titleInfo.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Local id 0 is the image child (bit 0x1) and 1 is the title child (bit 0x2), matching
            // localFieldCount 2 in the constructor.
            case 0: {
                return onImageChanged((cn.telsarel.tv.databinding.CardImageBinding) object, fieldId);
            }
            case 1: {
                return onTitleBottomChanged((cn.telsarel.tv.databinding.CardItemTitleBottomBinding) object, fieldId);
            }
        }
        return false;
    }

    private boolean onImageChanged(cn.telsarel.tv.databinding.CardImageBinding ImageBinding, int fieldId) {
        // Only field id 0 is acted on; it dirties this binding, but the 0xc mask does not re-read
        // the bean for it.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onTitleBottomChanged(cn.telsarel.tv.databinding.CardItemTitleBottomBinding TitleBottomBinding, int fieldId) {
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
        // Copy and clear under the lock, so a setter call during the pass leaves its bit for the
        // next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        cn.telsarel.tv.module.common.card.data.bean.VideoCardBean videoCard = this.videoCard;
        java.lang.String durationJavaLangString = null;
        java.lang.String imgUrlVideoCardVideoCardBean = null;

        // Example: flags 0x4 | 0x2 = 0x6 after a setter and a title change; 0x6 & 0xc = 4, so the
        // bean is read. Flags 0x2 alone give 0 and skip this step.
        if ((dirtyFlags & 0xcL) != 0) {


            // A null bean leaves both strings null, and null is still passed to titleInfo and
            // authorInfo.
            if (videoCard != null) {
                // read videoCard.duration
                durationJavaLangString = videoCard.getDuration();
                // read videoCard.img_url
                imgUrlVideoCardVideoCardBean = videoCard.getImg_url();
            }
        }
        if ((dirtyFlags & 0xcL) != 0) {

            // These setters only record the values and flag the children; the children's views
            // change in the executeBindingsOn calls below.
            this.titleInfo.setVideoCard(videoCard);
            this.authorInfo.setImageUrl(imgUrlVideoCardVideoCardBean);
            TextViewBindingAdapter.setText(this.durationView, durationJavaLangString);
        }
        // Run on every pass, so child-only changes reach the screen even when the reads above were
        // skipped.
        executeBindingsOn(authorInfo);
        executeBindingsOn(titleInfo);
    }

    private VideoCardTitle2Binding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 3 is cast to CardItemTitleBottomBinding, slot 2 to CardImageBinding and slot 1 to
        // the duration text view, and they are passed in that order to the parent constructor.
        super(bindingComponent, root, 2
                , (cn.telsarel.tv.databinding.CardItemTitleBottomBinding) bindings[3]
                , (cn.telsarel.tv.databinding.CardImageBinding) bindings[2]
                , (AppCompatTextView) bindings[1]
        );
        this.durationView.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Starts with a full bind, which also invalidates both children.
        invalidateAll();
    }


}
