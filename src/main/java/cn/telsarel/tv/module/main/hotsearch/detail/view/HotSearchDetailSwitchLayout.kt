/*
 * A card that shows an image, a title and a subtitle from the hot_search_detail_switch_view
 * layout.
 */
package cn.telsarel.tv.module.main.hotsearch.detail.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import cn.telsarel.image.ImageLoader
import cn.telsarel.tv.R
import cn.telsarel.util.AnimationHelper
import com.facebook.drawee.view.SimpleDraweeView

class HotSearchDetailSwitchLayout : FrameLayout {
    private var simpleDraweeView: SimpleDraweeView? = null
    private var titleTextView: AppCompatTextView? = null
    private var subTitleTextView: AppCompatTextView? = null

    constructor(context: Context?) : super(context) {
        init()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }

    /**
     * Every constructor runs this, so the three views are looked up right after inflation. fill
     * depends on the title and sub_title lookups succeeding, because it dereferences them with !!.
     */
    private fun init() {
        AnimationHelper.inflate(context, R.layout.hot_search_detail_switch_view, this, true)
        this.simpleDraweeView = findViewById(R.id.image)
        this.titleTextView = findViewById(R.id.title)
        this.subTitleTextView = findViewById(R.id.sub_title)
    }

    fun fill(imgUrl: String?, title: String?, subTitle: String?) {
        // The url goes to ImageLoader as given, including null.
        ImageLoader.loadInto(simpleDraweeView, imgUrl)
        titleTextView!!.text = title
        subTitleTextView!!.text = subTitle
    }
}
