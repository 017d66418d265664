/*
 * Implements AnimatorImpl on one Android ValueAnimator created with the instance. Each call maps
 * to the matching property or method, and listeners are wrapped in the adapter classes.
 */
package cn.telsarel.tv.widget.tablayout

import android.animation.ValueAnimator
import android.view.animation.Interpolator
import cn.telsarel.tv.widget.tablayout.AnimatorWrapper.AnimatorImpl

class ValueAnimatorImpl : AnimatorImpl() {
    private val animator = ValueAnimator()

    override fun start() {
        animator.start()
    }

    override fun isRunning(): Boolean {
        return animator.isRunning
    }

    override fun setInterpolator(interpolator: Interpolator?) {
        animator.interpolator = interpolator
    }

    /**
     * Adds rather than replaces: each call registers another adapter on the animator.
     */
    override fun addUpdateListener(updateListener: UpdateListener?) {
        animator.addUpdateListener(UpdateListenerAdapter(updateListener))
    }

    override fun setAnimatorListener(listener: AnimatorEventListener?) {
        animator.addListener(EventListenerAdapter(listener))
    }

    override fun setIntValues(start: Int, end: Int) {
        animator.setIntValues(start, end)
    }

    override fun getIntValue(): Int {
        // animatedValue is typed by the last setIntValues or setFloatValues call, so this cast
        // succeeds only for an int range.
        return animator.animatedValue as Int
    }

    override fun setFloatValues(start: Float, end: Float) {
        animator.setFloatValues(start, end)
    }

    override fun cancel() {
        animator.cancel()
    }

    override fun getAnimatedFraction(): Float {
        return animator.animatedFraction
    }

    override fun getDuration(): Long {
        return animator.duration
    }

    override fun setDuration(duration: Long) {
        animator.duration = duration
    }
}
