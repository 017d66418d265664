/*
 * Binds an InfoCardItem to an information card: the bean's image URL goes to the image view, its
 * title to the title text and its ad flag to the container view. setItem and invalidateAll set
 * dirty bits under the object lock and request a rebind. executeBindings later takes and clears
 * those bits, and pushes values only when either bit is set.
 */
package cn.telsarel.tv.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import cn.telsarel.mvvm.binding.viewadapter.image.ImageViewAdapter;
import cn.telsarel.tv.R;
import cn.telsarel.tv.module.common.card.data.bean.InfoCardBean;
import cn.telsarel.tv.module.common.card.item.InfoCardItem;
import cn.telsarel.tv.widget.TextVerticalScrollView;
import cn.telsarel.tv.widget.card.CardContainerView;

import com.facebook.drawee.view.SimpleDraweeView;

public class InformationCardBinding extends ScrollTextCardBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        // Only the scroll view is found by id, into slot 3; the constructor reads slot 0 as the
        // root container, 1 as the image, 2 as the title and 3 as the scroll view.
        viewsWithIds.put(R.id.information_new_title_layout, 3);
    }

    // views
    @NonNull
    private final CardContainerView containerView;
    // bits of pending changes, all set until the first bind
    private long dirtyFlags = -1L;

    public InformationCardBinding(@NonNull DataBindingComponent bindingComponent,
                                  @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includes, viewsWithIds));
    }

    private InformationCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (SimpleDraweeView) bindings[1],
                (TextVerticalScrollView) bindings[3],
                (AppCompatTextView) bindings[2]);
        // Clearing the tags removes the markers mapBindings used to find these views.
        this.imageView.setTag(null);
        this.informationTitle.setTag(null);
        this.containerView = (CardContainerView) bindings[0];
        this.containerView.setTag(null);
        setRootTag(root);
        // Replaces the initial -1 with bit 0x2 alone, so the first pass binds whatever item is set
        // by then.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Any other id returns false, which tells the caller this layout has no such variable.
        if (14 == variableId) {
            setItem((InfoCardItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItem(@Nullable InfoCardItem Item) {
        this.item = Item;
        synchronized (this) {
            // Bit 0x1 marks a new item; requestRebind schedules executeBindings instead of binding
            // now.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed here, so no local field change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Reading and clearing the flags under the lock means bits set by setItem during this pass
        // survive for the next one.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        InfoCardItem item = this.item;

        InfoCardBean infoBean = null;
        String imgUrl = null;
        String title = null;
        boolean isAd = false;

        // Mask 0x3 covers both bits; setItem alone gives 0x1 & 0x3 = 1, so the values are
        // recomputed.
        if ((dirtyFlags & 0x3L) != 0) {
            // A null item or bean leaves URL and title null and isAd false, so the views are reset
            // rather than keeping the previous card's data.
            if (item != null) {
                infoBean = item.getInfoBean();
            }
            if (infoBean != null) {
                imgUrl = infoBean.getImg_url();
                title = infoBean.getTitle();
                isAd = infoBean.getIsAd();
            }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            ImageViewAdapter.setImageUrl(this.imageView, imgUrl);
            TextViewBindingAdapter.setText(this.informationTitle, title);
            CardContainerView.bindIsAd(this.containerView, isAd);
        }
    }
}
