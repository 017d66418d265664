/*
 * Binds one image URL to the layout's CardSimpleDraweeView, which is also the root view (slot 0 of
 * a one-slot map). setImageUrl stores the string and sets bit 0x1, and invalidateAll sets bit 0x2.
 * When either bit is present, executeBindings forwards the URL with the constant 10 to
 * CardSimpleDraweeView.imageUrl. CardItemTitle3BindingImpl calls setImageUrl from its own pass and
 * then runs this binding's pass through executeBindingsOn.
 */
package cn.telsarel.tv.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.telsarel.tv.module.common.card.view.CardSimpleDraweeView;

public class CardImageBindingImpl extends CardImageBinding  {


    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    private static final SparseIntArray VIEWS_WITH_IDS = null;

    private long mDirtyFlags = -1L;

    public CardImageBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, INCLUDES, VIEWS_WITH_IDS));
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
        // Only id 10 is accepted; the value must be a String or null, or the cast throws.
        if (10 == variableId) {
            setImageUrl((java.lang.String) variable);
        } else {
            variableSet = false;
            return variableSet;
        }
        return true;
    }

    @Override
    public void setImageUrl(java.lang.String imageUrl) {
        // A null URL is stored and later passed unchanged to the view's static imageUrl method.
        this.imageUrl = imageUrl;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {

        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Clearing under the lock lets a setImageUrl call made during the pass schedule a new one.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String imageUrl = this.imageUrl;

        // Example: flags 0x1 from the setter give 0x1 & 0x3 = 1, so the image is rebound; flags 0
        // skip the view.
        if ((dirtyFlags & 0x3L) != 0) {

            CardSimpleDraweeView.imageUrl(this.imageView, imageUrl, 10);
        }
    }

    private CardImageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (cn.telsarel.tv.module.common.card.view.CardSimpleDraweeView) bindings[0]
        );
        // The root is the image view itself, so the tag clearing here and setRootTag act on the
        // same view.
        this.imageView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }


}
