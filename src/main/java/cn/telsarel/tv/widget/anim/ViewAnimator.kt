/*
 * Offers one-call scale and slide animations for any view, and each returns at once when given a
 * null view. pulseScale and scaleInFrom only pick values and the 300 ms duration before handing
 * off to scaleBounce and scaleIn. Those two run the X and Y scales together in an AnimatorSet
 * under a decelerating interpolator. The translate helpers and scaleWithPivot build
 * ObjectAnimators on view properties and start them straight away, while scaleYTo uses the view's
 * own property animator.
 */
package cn.telsarel.tv.widget.anim

import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.DecelerateInterpolator

object ViewAnimator {
    private const val animDuration: Long = 300

    fun pulseScale(view: View?, scale: Float = 1f) {
        // Passes a middle step a third of the way to the target: scale 1.3 runs 1 to 1.1 to 1.3
        // over 300 ms.
        scaleBounce(view, animDuration, 1f + ((scale - 1f) / 3f), scale)
    }

    fun scaleInFrom(view: View?, from: Float = 1f) {
        scaleIn(view, animDuration, from)
    }

    fun scaleTo(view: View?, duration: Long, scale: Float) {
        // The middle value is the square of the target, so 1.1 overshoots to 1.21 before settling,
        // and 0.9 dips to 0.81.
        scaleBounce(view, duration, scale * scale, scale)
    }

    fun scaleBounce(
        view: View?,
        duration: Long,
        midScale: Float,
        toScale: Float
    ) {
        if (view == null) {
            return
        }
        view.clearAnimation()
        val set = AnimatorSet()
        // Starts from 1 whatever the view's current scale is, so a view that is already scaled
        // jumps to 1 first.
        val scaleXAnimator = ObjectAnimator.ofFloat(
            view,
            "scaleX",
            1f,
            midScale,
            toScale
        )
        val scaleYAnimator = ObjectAnimator.ofFloat(
            view,
            "scaleY",
            1f,
            midScale,
            toScale
        )
        set.duration = duration
        set.interpolator = DecelerateInterpolator()
        set.play(scaleXAnimator).with(scaleYAnimator)
        set.start()
    }

    fun scaleIn(view: View?, duration: Long, from: Float) {
        if (view == null) {
            return
        }
        view.clearAnimation()
        val set = AnimatorSet()
        val scaleXAnimator = ObjectAnimator.ofFloat(view, "scaleX", from, 1f)
        val scaleYAnimator = ObjectAnimator.ofFloat(view, "scaleY", from, 1f)
        set.duration = duration
        set.interpolator = DecelerateInterpolator()
        set.play(scaleXAnimator).with(scaleYAnimator)
        set.start()
    }

    fun scaleYTo(view: View?, duration: Long, scale: Float) {
        view ?: return
        view.animate().scaleY(scale).setDuration(duration).start()
    }

    fun translateX(
        view: View?, duration: Long, from: Float, to: Float,
        listener: AnimatorListenerAdapter? = null
    ) {
        view ?: return
        view.clearAnimation()

        val translationX = ObjectAnimator.ofFloat(view, "translationX", from, to)
        translationX.duration = duration
        listener?.run { translationX.addListener(this) }
        translationX.start()
    }

    fun translateY(
        view: View?, duration: Long, from: Float, to: Float,
        listener: AnimatorListenerAdapter?
    ) {
        view ?: return
        view.clearAnimation()

        val translationY = ObjectAnimator.ofFloat(view, "translationY", from, to)
        translationY.duration = duration
        listener?.run { translationY.addListener(this) }
        translationY.start()
    }

    fun scaleWithPivot(view: View?, scale: Float, pivotX: Float, pivotY: Float) {
        view ?: return
        view.clearAnimation()
        // Does nothing when the X scale already equals the target; the single-value animators run
        // from the current scale to the target.
        if (view.scaleX != scale) {
            val set = AnimatorSet()
            set.playTogether(
                ObjectAnimator.ofFloat(view, "scaleX", scale),
                ObjectAnimator.ofFloat(view, "scaleY", scale)
            )
            // The pivot is set before starting, so the whole animation grows or shrinks around
            // that point.
            view.pivotX = pivotX
            view.pivotY = pivotY
            set.duration = animDuration
            set.start()
        }
    }
}
