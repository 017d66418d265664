/*
 * A list item that scales to 1.095 vertically when selected and back to scale 1 when deselected,
 * through ViewAnimator.scaleYTo.
 */
package cn.telsarel.tv.module.main.hotsearch.detail.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import cn.telsarel.tv.widget.anim.ViewAnimator

class HotSearchDetailVideoItemView : LinearLayout {

    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        // Runs on every call, even when the selected state has not changed.
        val scale = if (selected) 1.095f else 1f
        ViewAnimator.scaleYTo(this, 0, scale)
    }
}
