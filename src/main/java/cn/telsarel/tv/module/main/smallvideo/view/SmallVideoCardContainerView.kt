/*
 * Provides a card container whose border child fades in when the card is selected and whose width
 * and LinearLayout weight can be animated together. getAnimator builds ObjectAnimators on the
 * properties "viewWidth" and "viewWeight", which resolve by name to setViewWidth and
 * setViewWeight. It also stores scaleDuration, which setSelected then uses as the start delay of
 * the border fade, so the border appears after the resize finishes.
 */
package cn.telsarel.tv.module.main.smallvideo.view

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.LinearLayout
import cn.telsarel.tv.R
import cn.telsarel.tv.widget.card.CardContainerView

class SmallVideoCardContainerView : CardContainerView {
    /**
     * The border view is looked up once in init; setSelected dereferences it without a null check.
     */
    private var cardBorderView: View? = null
    private var scaleDuration: Long = 0
    private var weight = 0f

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init()
    }

    private fun init() {
        cardBorderView = findViewById(R.id.card_border)
        // The border starts fully transparent, so it appears only through the fade in setSelected.
        cardBorderView?.alpha = 0f
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        if (selected) {
            cardBorderView!!
                    .animate()
                    .apply {
                        alpha(1f)
                        duration = 600
                        startDelay = scaleDuration
                    }
                    .start()
        } else {
            // Cancelling the fade first stops a pending or running fade-in from bringing the
            // border back after deselection.
            cardBorderView!!.animate().cancel()
            cardBorderView!!.alpha = 0f
        }
    }

    fun setViewWidth(width: Int) {
        // Skipping unchanged values avoids a requestLayout on every animation frame that repeats
        // the same width.
        if (layoutParams.width != width) {
            layoutParams.width = width
            requestLayout()
        }
    }

    fun setViewWeight(weight: Float) {
        if (this.weight != weight) {
            this.weight = weight
            val layoutParams =
                    layoutParams as LinearLayout.LayoutParams
            layoutParams.weight = weight
            requestLayout()
        }
    }

    fun getAnimator(
        fromWidth: Int,
        toWidth: Int,
        fromWeight: Float,
        toWeight: Float,
        scaleDuration: Long
    ): AnimatorSet {
        // This value becomes the start delay used by the next setSelected(true).
        this.scaleDuration = scaleDuration
        val set = AnimatorSet()
        val animatorWidth =
                ObjectAnimator.ofInt(
                    this,
                    "viewWidth",
                    fromWidth,
                    toWidth
                )
        animatorWidth.end()
        val animatorWeight =
                ObjectAnimator.ofFloat(
                    this,
                    "viewWeight",
                    fromWeight,
                    toWeight
                )
        animatorWidth.end()
        set.playTogether(animatorWidth, animatorWeight)
        set.interpolator = LinearInterpolator()
        set.duration = scaleDuration
        return set
    }
}
