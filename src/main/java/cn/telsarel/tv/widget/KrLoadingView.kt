/*
 * Shows a loading image that spins about its centre while visible. show builds a single rotation
 * on first use and starts it as the view becomes visible. hide makes the view gone and cancels and
 * detaches the animation, so the two calls toggle visibility and spinning together.
 */
package cn.telsarel.tv.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import androidx.appcompat.widget.AppCompatImageView
import cn.telsarel.tv.R

class KrLoadingView : AppCompatImageView {
    private var mRotateAnimation: RotateAnimation? = null

    /**
     * context!! throws if a null context is passed.
     */
    constructor(context: Context?) : super(context!!) {
        init()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs) {
        init()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(context!!, attrs, defStyle) {
        init()
    }

    private fun init() {
            setImageResource(R.mipmap.loading)
    }

    private fun createRoteAnimation() {
        // Turns 100000000 degrees over 300000000 ms at a linear rate: 1/3 degree per ms, about one
        // turn every 1080 ms, lasting roughly 83 hours. It therefore acts as endless without a
        // repeat count.
        mRotateAnimation = RotateAnimation(0f,
                100000000f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f)
        mRotateAnimation!!.fillAfter = true
        mRotateAnimation!!.duration = 300000000
        mRotateAnimation!!.interpolator = LinearInterpolator()
    }

    fun show() {
            if (this.visibility != View.VISIBLE) {
                if (mRotateAnimation == null) {
                    createRoteAnimation()
                }
                // The same animation object is reused; startAnimation restarts it from 0 degrees
                // each time show runs on a hidden view.
                startAnimation(mRotateAnimation)
                this.visibility = View.VISIBLE
            }
    }

    fun hide() {
            if (this.visibility != View.GONE) {
                this.visibility = View.GONE
                mRotateAnimation?.cancel()
                // Clears the view's reference to the cancelled animation so nothing stays attached
                // while gone.
                animation = null
            }
    }
}
