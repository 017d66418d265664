/*
 * A square text view that flies from startPosition to endPosition along a quadratic Bezier curve
 * while fading in and out and pulsing in scale, then hides itself. startAnimation drives a
 * ValueAnimator of Points through BezierEvaluator, and onAnimationUpdate moves the view to each
 * point; both positions must be set first.
 */
package cn.telsarel.tv.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.TypeEvaluator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Point
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.TextView
import cn.telsarel.util.ScreenAdapter

@SuppressLint("AppCompatCustomView")
class PlusOneAnimatorView : TextView, ValueAnimator.AnimatorUpdateListener {

    protected var mContext: Context

    var startPosition: Point? = null
    var endPosition: Point? = null
    private var animSet = AnimatorSet()

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(mContext: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(mContext, attrs, defStyleAttr) {
        this.mContext = mContext
    }

    /**
     * Ignores the parent's specs: the view is always VIEW_SIZE sp square, converted to pixels.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(
            ScreenAdapter.getInstance().spToPx(VIEW_SIZE.toFloat()).toInt(),
            ScreenAdapter.getInstance().spToPx(VIEW_SIZE.toFloat()).toInt()
        )
    }

    fun startAnimation() {
        // 1.获取坐标
        val controlPoint = Point(startPosition!!.x + 200, startPosition!!.y - 20)
        // The control point is 200 px right of and 20 px above the start, e.g. start (100, 500)
        // gives (300, 480).
        val valueAnimator =
            ValueAnimator.ofObject(BezierEvaluator(controlPoint), startPosition, endPosition)
        valueAnimator.addUpdateListener(this)
        // 2.给ValueAnimator添加监听
        valueAnimator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                // When the path ends, the view is hidden and the set is cancelled, which stops any
                // sibling animator still running.
                visibility = View.GONE
                animSet.cancel()
            }
        })
        valueAnimator.interpolator = AccelerateDecelerateInterpolator()
        // 3.透明动画
        val alpha = ObjectAnimator.ofFloat(this, ALPHA, 0.1f, 1f, 0.1f)
        // 4. Y轴缩放
        val scaleY = ObjectAnimator.ofFloat(this, SCALE_Y, 1.0f, 1.1f, 1f)
        val scaleX = ObjectAnimator.ofFloat(this, SCALE_X, 1.0f, 1.1f, 1f)

        // 5. 将动画添加进set
        animSet.childAnimations.forEach { it.removeAllListeners() }
        // Listeners of the previous run are removed first, so cancelling it cannot hide this view
        // in the middle of a restart; then a new set is built.
        animSet.cancel()
        animSet = AnimatorSet()
        // Separate play() calls start all four animators together, and setDuration on the set
        // makes each one last 1000 ms.
        animSet.play(valueAnimator)
        animSet.play(alpha)
        animSet.play(scaleY)
        animSet.play(scaleX)
        // 6.设置动画
        animSet.setDuration(1000)
        animSet.start()
    }

    override fun onAnimationUpdate(animation: ValueAnimator) {
        // The animated value is a Point, so x and y put the view's top-left corner on the curve.
        val point = animation.animatedValue as Point
        x = point.x.toFloat()
        y = point.y.toFloat()
        invalidate()
    }

    /**
     * 定义二阶贝塞尔曲线
     * B(t) =  P0 * (1-t) ^ 2 + 2 * t * (1-t) * P1 + P2 * t ^ 2, t ∈ [0,1]
     */
    inner class BezierEvaluator(private val controlPoint: Point) : TypeEvaluator<Point> {

        override fun evaluate(fraction: Float, startValue: Point, endValue: Point): Point {
            return interpolate(fraction, startValue, endValue)
        }

        /**
         * Evaluates each axis and truncates to Int; e.g. fraction 0.5 with x values 100, 300 and
         * 500 gives 25 + 150 + 125 = 300.
         */
        fun interpolate(fraction: Float, startValue: Point, endValue: Point): Point {
            val leftFraction = 1 - fraction
            val x =
                (leftFraction * leftFraction * startValue.x + 2 * fraction * leftFraction * controlPoint.x + fraction * fraction * endValue.x).toInt()
            val y =
                (leftFraction * leftFraction * startValue.y + 2 * fraction * leftFraction * controlPoint.y + fraction * fraction * endValue.y).toInt()
            return Point(x, y)
        }
    }

    companion object {
        const val VIEW_SIZE = 30
    }
}
