/*
 * An image view that shows an animated playing indicator only while its playing flag is true. The
 * drawable present at construction is kept in mDrawable. When playing, it is shown and its current
 * AnimationDrawable started; when not playing, that animation is stopped and the image cleared.
 * setPlaying acts only on a change, while onBinding, selection and activation always reapply the
 * state.
 */
package cn.telsarel.tv.module.main.information.view

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet

class InformationPlayingImageView : androidx.appcompat.widget.AppCompatImageView {
    constructor(context: Context?) : super(context!!) {
        init()
    }

    constructor(context: Context?, set: AttributeSet?) : super(context!!, set) {
        init()
    }

    constructor(context: Context?, set: AttributeSet?, i: Int) : super(context!!, set, i) {
        init()
    }

    private var isPlaying = false

    private fun init() {
        // This runs after the superclass constructor, so the drawable from the layout attributes
        // is already set and is captured before updateUI can clear it.
        mDrawable = drawable
    }

    private var mDrawable: Drawable? = null

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        updateUI()
    }

    override fun setActivated(activated: Boolean) {
        super.setActivated(activated)
        updateUI()
    }

    fun onBinding(isPlaying: Boolean) {
        this.isPlaying = isPlaying
        updateUI()
    }

    fun setPlaying(isPlaying: Boolean) {
        if (this.isPlaying != isPlaying) {
            this.isPlaying = isPlaying
            updateUI()
        }
    }

    private fun updateUI() {
        if (isPlaying) {
            setImageDrawable(mDrawable)
            val drawable = this.drawable
            if (drawable != null) {
                val c = drawable.current
                if (c is AnimationDrawable) {
                    c.start()
                }
            }
        } else {
            val drawable = this.drawable
            if (drawable != null) {
                val c = drawable.current
                if (c is AnimationDrawable) {
                    c.stop()
                }
            }
            setImageDrawable(null)
        }
    }
}
