/*
 * Shows one ItemView bar per entry, with the bar at playIndex drawn taller and with a stronger
 * background. fill rebuilds the children only when the count changes, and otherwise updates each
 * existing bar. In both cases ItemView.setIsPlaying sets the background and animates the bar's
 * height between the two companion heights over 200 ms with deceleration.
 */
package cn.telsarel.tv.module.main.hotsearch.detail.view

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.LinearLayout
import cn.telsarel.tv.R
import cn.telsarel.util.ScreenAdapter

class HotSearchDetailControlIndexLayout : LinearLayout {

    companion object {
        /**
         * Pixel sizes for 12 sp and 40 sp from ScreenAdapter, computed once for the class and read
         * by every ItemView through getNormalHeight and getSelectHeight.
         */
        private val ITEM_HEIGHT_NORMAL = ScreenAdapter.getInstance().spToPx(12f).toInt()
        private val ITEM_HEIGHT_SELECT = ScreenAdapter.getInstance().spToPx(40f).toInt()

        fun getNormalHeight(): Int {
            return ITEM_HEIGHT_NORMAL
        }

        fun getSelectHeight(): Int {
            return ITEM_HEIGHT_SELECT
        }
    }

    private var size = 0
    private var playIndex = -1
    private val ITEM_WIDTH = ScreenAdapter.getInstance().spToPx(12f).toInt()

    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    fun fill(size: Int, playIndex: Int) {
        this.size = size
        this.playIndex = playIndex
        // Only the count decides a rebuild. With the same count the old views are kept, so a new
        // playIndex animates them instead. A size of 0 or below leaves no bars.
        if (childCount != size) {
            removeAllViews()
            for (i in 0 until size) {
                val selected = i == playIndex
                val view = getIndexView(i, selected)
                // Each bar gets a 12 sp width and its target height, and every bar after the first
                // gets a 20 sp top gap.
                val layoutParams = LinearLayout.LayoutParams(ITEM_WIDTH, (if (selected) ITEM_HEIGHT_SELECT else ITEM_HEIGHT_NORMAL))
                layoutParams.topMargin = (if (i == 0) 0 else ScreenAdapter.getInstance().spToPx(20f).toInt())
                // Called before addView. The new view is not laid out yet, so its height reads 0
                // and it animates from 0 up to its target.
                view.setIsPlaying(selected)
                addView(view, layoutParams)
            }
        } else {
            for (i in 0 until size) {
                val selected = i == playIndex
                val childAt = getChildAt(i)
                if (childAt is ItemView) childAt.setIsPlaying(selected)
            }
        }
    }

    private fun getIndexView(i: Int, selected: Boolean): ItemView {
        val view = ItemView(context, i)
        view.setBackgroundResource(if (selected) R.drawable.shape_comm_white_tr80_corner10 else R.drawable.shape_comm_white_tr40_corner10)
        return view
    }

    class ItemView : View {

        companion object {
            fun startHeightAnimator(start: Int, stop: Int, listener: ValueAnimator.AnimatorUpdateListener, duration: Long) {
                val animator: ValueAnimator = ValueAnimator.ofInt(start, stop)
                animator.duration = duration
                animator.interpolator = DecelerateInterpolator()
                animator.addUpdateListener(listener)
                animator.start()
            }

            /**
             * Reads the laid-out height and starts nothing when it already equals the target, so a
             * fill with an unchanged playIndex leaves those bars still.
             */
            fun <V : View> animateViewHeight(view: V?, height: Int) {
                val originHeight = view!!.height
                if (originHeight == height) return
                startHeightAnimator(originHeight, height, HeightUpdateListener(view), 200)
            }

            internal class HeightUpdateListener constructor(private val view: View) : ValueAnimator.AnimatorUpdateListener {
                override fun onAnimationUpdate(animation: ValueAnimator) {
                    val layoutParams = view.layoutParams
                    // Layout params stay null until the view has a parent, so earlier updates are
                    // skipped. Each later update writes the animated int back and reassigns the
                    // params so the new height is applied.
                    if (layoutParams != null) {
                        layoutParams.height = animation.animatedValue.toString().toInt()
                        view.layoutParams = layoutParams
                    }
                }
            }
        }

        private var index: Int = 0

        constructor(context: Context?, index: Int) : super(context) {
            this.index = index
        }

        constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

        constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

        fun setIsPlaying(playing: Boolean) {
            setBackgroundResource(if (playing) R.drawable.shape_comm_white_tr80_corner10 else R.drawable.shape_comm_white_tr40_corner10)
            animateViewHeight(this@ItemView, if (playing) getSelectHeight() else getNormalHeight())
        }
    }
}
