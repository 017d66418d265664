/*
 * Builds a text tab for the main tab bar. Every constructor runs init, which sets scaled margins
 * and padding, inflates the item layout into this view, applies the tab selector background and
 * keeps the text view for setData.
 */
package cn.telsarel.tv.module.main

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import cn.telsarel.tv.R
import cn.telsarel.util.AnimationHelper
import cn.telsarel.util.ScreenAdapter

class MainTabCommonView : RelativeLayout {

    constructor(context: Context?) : super(context) {
        init()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init()
    }

    /**
     * Its null initializer runs before any secondary constructor body, so the value init() assigns
     * here is not overwritten.
     */
    private var textView: TextView? = null
    private fun init() {
        val marginH = ScreenAdapter.instance.spToPx(6f).toInt()
        val paddingH = ScreenAdapter.instance.spToPx(20f).toInt()
        // Width follows content and height fills the parent. A tab is therefore as wide as its
        // text plus 20sp padding on each side, with 6sp margins between neighbours.
        val params = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.MATCH_PARENT
        )
        params.setMargins(marginH, 0, marginH, 0)
        setPadding(paddingH, 0, paddingH, 0)
        AnimationHelper.inflate(context, R.layout.main_tab_layout_item, this, true)
        layoutParams = params
        setBackgroundResource(R.drawable.selector_main_tab)
        textView = findViewById(R.id.main_tab_layout_item_text)
    }

    fun setData(text: String?) {
        // The !! relies on init having found this id in the inflated layout.
        textView!!.text = text
    }
}
