/*
 * A guide panel that shows a drawable resource and a text over the bg_hot_search_guide background.
 */
package cn.telsarel.tv.module.main.hotsearch.detail.view

import android.content.Context
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import cn.telsarel.tv.R
import cn.telsarel.util.AnimationHelper

class HotSearchGuideView : LinearLayout {
    private var simpleDraweeView: AppCompatImageView? = null
    private var titleTextView: AppCompatTextView? = null

    /**
     * Only the Context constructor exists, so the view is built in code. XML inflation needs a
     * constructor that also takes an AttributeSet.
     */
    constructor(context: Context) : super(context) {
        init()
    }

    private fun init() {
        AnimationHelper.inflate(context, R.layout.hot_search_detail_guide_view, this, true)
        setBackgroundResource(R.drawable.bg_hot_search_guide)
        this.simpleDraweeView = findViewById(R.id.image)
        this.titleTextView = findViewById(R.id.title)
    }

    /**
     * Takes a drawable resource id rather than a url, and both views must have been found by init.
     */
    fun fill(imgId: Int, title: CharSequence?) {
        simpleDraweeView!!.setImageResource(imgId)
        titleTextView!!.text = title
    }
}
