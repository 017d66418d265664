/*
 * Fades the scroll view's content text out over 500 ms; IndexAdvanceListener shows the next item
 * at the end, and startDelay schedules the next run.
 */
package cn.telsarel.tv.widget

import android.animation.ObjectAnimator

internal class FadeOutRunnable(private val scrollView: TextVerticalScrollView) : Runnable {

    override fun run() {
        val fadeOutAnim = ObjectAnimator.ofFloat(scrollView.mInformationContent, "alpha", 1f, 0f)
        fadeOutAnim.duration = 500
        fadeOutAnim.addListener(scrollView.IndexAdvanceListener())
        fadeOutAnim.start()
        scrollView.startDelay()
    }
}
