/*
 * Forwards every ValueAnimator update tick to an UpdateListener, ignoring the animator argument.
 */
package cn.telsarel.tv.widget.tablayout

import android.animation.ValueAnimator
import cn.telsarel.tv.widget.tablayout.AnimatorWrapper.AnimatorImpl

internal class UpdateListenerAdapter(private val listener: AnimatorImpl.UpdateListener?) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator?) {
        listener!!.onUpdate()
    }
}
