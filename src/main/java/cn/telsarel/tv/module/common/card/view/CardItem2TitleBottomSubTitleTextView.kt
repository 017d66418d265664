/*
 * Adds no behaviour to AppCompatTextView; being its own type, the subtitle view can be referenced
 * apart from the title view.
 */
package cn.telsarel.tv.module.common.card.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** Subtitle of a two-line card caption. */
class CardItem2TitleBottomSubTitleTextView : AppCompatTextView {
    /**
     * These mirror the platform view constructors; the two-argument form is the one layout
     * inflation calls with the XML attributes.
     */
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
}
