/*
 * Declares the binding type for a layout with one SimpleDraweeView for a QR code image, and leaves
 * setQrCode to the concrete binding that stores the code and refreshes the view.
 */
package cn.telsarel.tv.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import cn.telsarel.tv.bean.AuthorDetailBean;

import com.facebook.drawee.view.SimpleDraweeView;

public abstract class QrCodeBinding extends ViewDataBinding {

    public final SimpleDraweeView qrImage;

    /**
     * Holds the last code given to setQrCode, for the subclass to read.
     */
    protected AuthorDetailBean.QRCode qrCode;

    protected QrCodeBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount,
                            SimpleDraweeView qrImage) {
        super(bindingComponent, root, localFieldCount);
        this.qrImage = qrImage;
    }

    public abstract void setQrCode(AuthorDetailBean.QRCode qrCode);

}
