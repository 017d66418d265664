// Replaces cn.telsarel.mvvm.binding.viewadapter.image.ImageViewAdapter (the app's MVVM base library, not in the tree); written from its callers.
package cn.telsarel.mvvm.binding.viewadapter.image;

import android.text.TextUtils;

import com.facebook.drawee.view.SimpleDraweeView;

/** Binding adapter that loads an image URL into a Fresco view. */
public class ImageViewAdapter {

    public static void setImageUrl(SimpleDraweeView view, String url) {
        if (!TextUtils.isEmpty(url)) {
            view.setImageURI(url);
        }
    }
}
