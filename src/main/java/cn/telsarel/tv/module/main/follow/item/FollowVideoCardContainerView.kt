/*
 * A focusable, clickable relative layout whose constructors all inflate
 * card_list_item_follow_video_container into it. They also make it focusable, so it can be
 * selected by key navigation.
 */
package cn.telsarel.tv.module.main.follow.item

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import cn.telsarel.tv.R
import cn.telsarel.util.AnimationHelper
import cn.telsarel.widget.select.AutoSelectionRelativeLayout

class FollowVideoCardContainerView : AutoSelectionRelativeLayout {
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

    private fun init() {
        // The context is cast to Activity to get its layoutInflater, so this view must be created
        // with an Activity context. Inflating with attach set to true adds the layout's views as
        // children of this view.
        AnimationHelper.inflate((context as Activity).layoutInflater, R.layout.card_list_item_follow_video_container, this, true)
        // Also focusable in touch mode, so the card can hold focus after touch input.
        isFocusable = true
        isFocusableInTouchMode = true
        isClickable = true
    }
}
