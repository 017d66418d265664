/*
 * A text view for detail rows whose look follows two states. Selection switches between bold and
 * normal type, and the playing flag is mirrored into the activated state, which state lists can
 * react to. setSelected and setPlaying both rerun updateUI, so they can be called in either order.
 */
package cn.telsarel.tv.module.main.information.view

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet

class InformationDetailTextView : androidx.appcompat.widget.AppCompatTextView {
    constructor(context: Context?) : super(context!!) {
        init()
    }

    constructor(context: Context?, set: AttributeSet?) : super(context!!, set) {
        init()
    }

    constructor(context: Context?, set: AttributeSet?, i: Int) : super(context!!, set, i) {
        init()
    }

    private fun init() {
    }

    private var isPlaying = false

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        updateUI()
    }

    fun setPlaying(isPlaying: Boolean) {
        this.isPlaying = isPlaying
        updateUI()
    }

    private fun updateUI() {
        setTypeface(if (isSelected) Typeface.DEFAULT_BOLD else Typeface.DEFAULT)
        isActivated = isPlaying
    }
}
