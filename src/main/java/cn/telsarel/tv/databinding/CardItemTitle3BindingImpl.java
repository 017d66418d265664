/*
 * Binds a VideoCardBean across a card made of its own views plus two included child bindings.
 * setVideoCard sets bit 0x4, and invalidateAll sets 0x8 and also invalidates both children. A pass
 * under either bit reads the duration and image URL, hands the bean to the bottom strip and the
 * URL to the image binding, and writes the duration text. Every pass then runs both children's
 * passes through executeBindingsOn, so their views update in the same pass. Bits 0x1 and 0x2 come
 * only from child field changes and do not trigger the read step.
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

public class CardItemTitle3BindingImpl extends CardItemTitle3Binding  {


    private static final ViewDataBinding.IncludedLayouts INCLUDES;

    private static final SparseIntArray VIEWS_WITH_IDS;

    static {
        // Six slots in total. The layout in slot 0 includes the image layout into slot 2 and the
        // bottom layout into slot 3, matched by position across the name, slot and layout-id
        // arrays.
        INCLUDES = new ViewDataBinding.IncludedLayouts(6);
        INCLUDES.setIncludes(
                0,
                new String[]{"card_list_item_top", "card_list_item_title3_bottom"},
                new int[]{2, 3},
                new int[]{R.layout.card_list_item_top, R.layout.card_list_item_title3_bottom});
        VIEWS_WITH_IDS = new SparseIntArray();
        // The delete layout and the button text are found by id and land in slots 4 and 5; they
        // are exposed as fields but never bound here.
        VIEWS_WITH_IDS.put(R.id.del_layout, 4);
        VIEWS_WITH_IDS.put(R.id.btn_text, 5);
    }

    private final RelativeLayout rootLayout;
    // 0x1: image binding, 0x2: bottom card binding, 0x4: videoCard, 0x8: full rebind
    private long mDirtyFlags = -1L;

    public CardItemTitle3BindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, INCLUDES, VIEWS_WITH_IDS));
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 alone satisfies the 0xc mask used in executeBindings, so all of this card's own
            // views are rewritten.
            mDirtyFlags = 8L;
        }
        // Both children get their own full rebind as well, not just the values this pass hands
        // them.
        imageView.invalidateAll();
        bottomCard.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }

        // Pending work in a child also counts, since this binding's executeBindings is what runs
        // the children's passes.
        if (imageView.hasPendingBindings()) {
            return true;
        }
        if (bottomCard.hasPendingBindings()) {
            return true;
        }

        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 6 is the only accepted variable; the bean reaches the children only when a pass runs.
        if (6 == variableId) {
            setVideoCard((cn.telsarel.tv.module.common.card.data.bean.VideoCardBean) variable);
        } else {
            variableSet = false;
            return variableSet;
        }
        return true;
    }

    public void setVideoCard(VideoCardBean videoCard) {
        this.videoCard = videoCard;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // The owner is passed to both children, so they see the same lifecycle as this card.
        super.setLifecycleOwner(lifecycleOwner);
        imageView.setLifecycleOwner(lifecycleOwner);
        bottomCard.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Local field ids follow the constructor's localFieldCount of 2: id 0 is the image
            // binding and id 1 the bottom binding.
            case 0: {
                return onImageChanged((CardImageBinding) object, fieldId);
            }
            case 1: {
                return onBottomCardChanged((CardItemBottomBinding) object, fieldId);
            }
        }
        return false;
    }

    private boolean onImageChanged(CardImageBinding ImageBinding, int fieldId) {
        // Only field id 0 is acted on. It sets bit 0x1, which the 0xc mask in executeBindings
        // ignores, so only the child passes respond.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onBottomCardChanged(CardItemBottomBinding BottomCardBinding, int fieldId) {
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
        // Copy and clear under the lock, so a setter racing with the pass leaves its bit for the
        // next one.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        cn.telsarel.tv.module.common.card.data.bean.VideoCardBean videoCard = this.videoCard;
        java.lang.String durationJavaLangString = null;
        java.lang.String imgUrlVideoCardVideoCardBean = null;

        // Example: after setVideoCard the flags are 0x4, and 0x4 & 0xc = 4, so the bean is read. A
        // child-only change (0x1 or 0x2) gives 0 and skips this step.
        if ((dirtyFlags & 0xcL) != 0) {


            // A null bean leaves the duration and URL null, and null is still handed to both
            // children.
            if (videoCard != null) {
                // read videoCard.duration
                durationJavaLangString = videoCard.getDuration();
                // read videoCard.img_url
                imgUrlVideoCardVideoCardBean = videoCard.getImg_url();
            }
        }
        if ((dirtyFlags & 0xcL) != 0) {

            // These calls only record the values and flag the children dirty; the children's views
            // change in the executeBindingsOn calls below.
            this.bottomCard.setVideoCard(videoCard);
            this.imageView.setImageUrl(imgUrlVideoCardVideoCardBean);
            TextViewBindingAdapter.setText(this.durationText, durationJavaLangString);
        }
        // These run on every pass, even when the mask check above fails, so child-only rebinds
        // still reach the screen.
        executeBindingsOn(imageView);
        executeBindingsOn(bottomCard);
    }

    private CardItemTitle3BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Constructor slot order: 5 is the button text, 3 the bottom binding, 2 the image binding,
        // 1 the duration text and 4 the delete layout. localFieldCount 2 reserves the two child
        // field ids.
        super(bindingComponent, root, 2
                , (AppCompatTextView) bindings[5]
                , (cn.telsarel.tv.databinding.CardItemBottomBinding) bindings[3]
                , (cn.telsarel.tv.databinding.CardImageBinding) bindings[2]
                , (AppCompatTextView) bindings[1]
                , (android.widget.RelativeLayout) bindings[4]
        );
        this.durationText.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // The first full bind also invalidates both children through invalidateAll.
        invalidateAll();
    }


}
