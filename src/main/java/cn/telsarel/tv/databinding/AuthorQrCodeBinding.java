/*
 * Binds a QR-code layout in which a QRCode value drives an image view and a description text. The
 * value arrives through setQrCode or through setVariable with id 12. Setters and invalidateAll
 * only record bits in mDirtyFlags and request a rebind. executeBindings later snapshots and clears
 * the bits under the lock, then writes both views when either bit is set. Bit 1 means a new QRCode
 * and bit 2 a full invalidation.
 */
package cn.telsarel.tv.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import cn.telsarel.mvvm.binding.viewadapter.image.ImageViewAdapter;
import cn.telsarel.tv.bean.AuthorDetailBean;

import com.facebook.drawee.view.SimpleDraweeView;

public class AuthorQrCodeBinding extends QrCodeBinding {

    private static final IncludedLayouts INCLUDES = null;
    private static final SparseIntArray VIEWS_WITH_IDS = null;

    private final LinearLayout container;
    private final AppCompatTextView descView;
    private long mDirtyFlags = -1L;

    public AuthorQrCodeBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Three views, indices 0 to 2, are collected from the inflated root before the private
        // constructor assigns them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, INCLUDES, VIEWS_WITH_IDS));
    }

    private AuthorQrCodeBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] objs) {
        // Index 2 is the image view, which goes to the superclass; zero local fields means nothing
        // is observed.
        super(bindingComponent, root, 0, (SimpleDraweeView) objs[2]);
        // Clearing the tags removes the markers used to locate these views during mapping.
        this.qrImage.setTag(null);
        this.container = (LinearLayout) objs[0];
        this.container.setTag(null);
        this.descView = (AppCompatTextView) objs[1];
        this.descView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This replaces the flags rather than ORing into them, so a pending bit 1 is folded
            // into the full rebind; executeBindings treats 1, 2 and 3 alike.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Stays true from construction until the first executeBindings clears the flags.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (12 == variableId) {
            setQrCode((AuthorDetailBean.QRCode) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setQrCode(AuthorDetailBean.QRCode qrCode) {
        this.qrCode = qrCode;
        synchronized (this) {
            // Construction leaves the flags at 2, so setting a code before the first pass gives 3;
            // the mask 3 in executeBindings accepts either bit.
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        String desc = null;
        String pic_url = null;
        synchronized (this) {
            // Reading and zeroing together means a setter that runs during the pass sets a fresh
            // bit and schedules another rebind, so its change is not lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        AuthorDetailBean.QRCode qrCode = this.qrCode;
        // With a null code both values stay null and are still written, which clears the image URL
        // and the text.
        if ((dirtyFlags & 3) != 0 && qrCode != null) {
            pic_url = qrCode.getPic_url();
            desc = qrCode.getDesc();
        }
        if ((dirtyFlags & 3) != 0) {
            ImageViewAdapter.setImageUrl(this.qrImage, pic_url);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.descView, desc);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change ever needs a reaction.
        return false;
    }
}
