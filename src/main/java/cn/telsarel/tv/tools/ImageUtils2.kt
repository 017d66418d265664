/*
 * Sets an image only when the URL differs from the one remembered in the view's tag, so repeated
 * binds with the same URL don't reload; a null or empty URL shows bg_main.
 */
package cn.telsarel.tv.tools

import android.text.TextUtils
import cn.telsarel.tv.R
import com.facebook.drawee.view.SimpleDraweeView

object ImageUtils2 {
    @JvmStatic
    fun setImageSafely(draweeView: SimpleDraweeView?, url: String?) {
        if (draweeView == null) {
            return
        }

        val imgUrl: String = url ?: ""
        val tag: String? = draweeView.tag as? String

        if (!TextUtils.equals(tag, imgUrl)) {
            if (TextUtils.isEmpty(imgUrl)) {
                draweeView.setImageResource(R.drawable.bg_main)
            } else {
                draweeView.setImageURI(imgUrl)
            }

            draweeView.tag = imgUrl
        }
    }
}
