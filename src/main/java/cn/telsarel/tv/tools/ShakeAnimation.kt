/*
 * Shakes a view with a 600 ms translation that swings three times between -5 and 5 pixels.
 */
package cn.telsarel.tv.tools

import android.view.View
import android.view.animation.CycleInterpolator
import android.view.animation.TranslateAnimation

object ShakeAnimation {

    @JvmStatic
    fun shake(view: View, distance: Int) {
        var toXDelta = 0
        var toYDelta = 0
        var fromXDealta = 0
        var fromYdelta = 0
        // distance picks the axis, not the size: 100 shakes vertically, 200 horizontally, and any
        // other value leaves all deltas 0, so nothing moves.
        when (distance) {
            100 -> {
                //    上下震动
                fromYdelta = -5
                toYDelta = 5
            }
            200 -> {
                //    水平震动
                fromXDealta = -5
                toXDelta = 5
            }
        }
        val translateAnimation = TranslateAnimation(fromXDealta.toFloat(), toXDelta.toFloat(), fromYdelta.toFloat(), toYDelta.toFloat())
        translateAnimation.interpolator = CycleInterpolator(3f)
        translateAnimation.duration = 600
        view.startAnimation(translateAnimation)
    }
}
