/*
 * Bridges platform Animator lifecycle callbacks to an AnimatorEventListener, forwarding start, end
 * and cancel; repeat callbacks stay the empty ones inherited from AnimatorListenerAdapter.
 */
package cn.telsarel.tv.widget.tablayout

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import cn.telsarel.tv.widget.tablayout.AnimatorWrapper.AnimatorImpl

internal class EventListenerAdapter(private val listener: AnimatorImpl.AnimatorEventListener?) : AnimatorListenerAdapter() {
    override fun onAnimationStart(animator: Animator) {
        listener!!.onStart()
    }

    override fun onAnimationEnd(animator: Animator) {
        listener!!.onEnd()
    }

    override fun onAnimationCancel(animator: Animator) {
        listener!!.onCancel()
    }
}
