package cn.telsarel.tv.module.common.card.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import com.facebook.drawee.view.SimpleDraweeView

/**
 * Fresco view of card and head images. imgType is the image class the caller asks for (cards pass 10); the URL is
 * loaded as given. An empty URL clears the image.
 */
class CardSimpleDraweeView : SimpleDraweeView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    fun setImgData(url: String?, imgType: Int) {
        setImgData(url, imgType, true)
    }

    /** The flag is false only for the verified badge (HeadWidget.setVUrl); both forms load the same way. */
    fun setImgData(url: String?, imgType: Int, flag: Boolean) {
        setImageURI(if (TextUtils.isEmpty(url)) null else url)
    }

    companion object {
        @JvmStatic
        fun imageUrl(view: CardSimpleDraweeView, url: String?, imgType: Int) {
            view.setImgData(url, imgType)
        }
    }
}
