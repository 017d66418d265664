/*
 * Holds shared interpolator instances for tab animations, of which only the fast-out-slow-in one
 * is exposed, plus an integer interpolation helper.
 */
package cn.telsarel.tv.widget.tablayout

import android.view.animation.DecelerateInterpolator
import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator
import kotlin.math.roundToInt

/**
 * 插值器资源
 */
object TabInterpolators {

    private val linear: Interpolator = LinearInterpolator()
    private val fastOutSlowIn: Interpolator = androidx.interpolator.view.animation.FastOutSlowInInterpolator()
    @Suppress("Unused")
    private val curveInterpolator: Interpolator = androidx.interpolator.view.animation.FastOutLinearInInterpolator()
    @Suppress("Unused")
    private val altCurveInterpolator: Interpolator = androidx.interpolator.view.animation.LinearOutSlowInInterpolator()
    @Suppress("Unused")
    private val decelerate: Interpolator = DecelerateInterpolator()

    fun getFastOutSlowInInterpolator(): Interpolator = fastOutSlowIn

    /**
     * Rounds the scaled difference, e.g. 10 to 20 at 0.25 gives 10 + round(2.5) = 13, while 20 to
     * 10 gives 20 + round(-2.5) = 18, since ties round up.
     */
    fun interpolate(startValue: Int, endValue: Int, fraction: Float): Int =
            startValue + (fraction * (endValue - startValue)).roundToInt()
}
