package cn.telsarel.tv.module.main.smallvideo.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * Resizes a card in a row between an expanded and a shrunk state. An expanded card uses the full
 * row height at the given aspect ratio, defaulting to 9:16, with weight 14. A shrunk card uses
 * 12/14 of the row height at 9:16, with weight 12. The new size is applied through the card's
 * getAnimator. If the card has not been measured yet, the resize is posted to run after layout.
 * calWidthExpand and calWidthShrink report how much the width would change, without applying it.
 */
class SmallVideoItemView : LinearLayout {
    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    )

    /**
     * 当前卡片 操作方向变化 重定向卡片宽度
     * @param viewContainer 功能View
     * @param isExpand 扩张 true  收缩 false
     */
    fun resetChildView(
        viewContainer: SmallVideoCardContainerView,
        isExpand: Boolean,
        ratioWidth: Int,
        ratioHeight: Int,
        scaleDuration: Long
    ) {
        try {
            // The check uses the card's height, while the size itself comes from this row's
            // height. A card with zero height defers the resize until after the next layout.
            if (viewContainer.height > 0) {
                resetContainerView(viewContainer, isExpand, ratioWidth, ratioHeight, scaleDuration)
            } else {
                post(Runnable {
                    resetContainerView(
                        viewContainer,
                        isExpand,
                        ratioWidth,
                        ratioHeight,
                        scaleDuration
                    )
                })
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }

    /**
     * 计算当前扩张后 宽度变化
     * @param view 功能View
     * @return 扩张后宽度变化量
     */
    fun calWidthExpand(
        view: SmallVideoCardContainerView,
        ratioWidth: Int,
        ratioHeight: Int
    ): Int {
        return calWidth(view, ratioWidth, ratioHeight, height)
    }

    /**
     * 计算当前 收缩 后宽度变化
     * @param view 功能View
     * @return 收缩后宽度变化量
     */
    fun calWidthShrink(view: SmallVideoCardContainerView): Int {
        // For a row 560px high, the shrunk height is 480 and the width at 9:16 is 270. The method
        // returns 270 minus the card's current layout width.
        return calWidth(view, 9, 16, (height * 12f / 14).toInt())
    }


    private fun calWidth(
        view: SmallVideoCardContainerView,
        ratioWidth: Int,
        ratioHeight: Int,
        height: Int
    ): Int {
        // Inside a LinearLayout subclass, LayoutParams means LinearLayout.LayoutParams, so the
        // card must be a direct child of a LinearLayout.
        val layoutParams = view.layoutParams as LayoutParams
        var ratioW = 9
        var ratioH = 16
        // If either ratio value is zero or negative, the 9:16 default is used.
        if (ratioWidth > 0 && ratioHeight > 0) {
            ratioW = ratioWidth
            ratioH = ratioHeight
        }
        val width = (height * ratioW * 1.0f / ratioH).toInt()
        return width - layoutParams.width
    }


    /**
     *  当前卡片 操作方向变化 重定向卡片宽度
     * @param viewContainer 功能View
     * @param isExpand 扩张 true  收缩 false
     */
    private fun resetContainerView(
        viewContainer: SmallVideoCardContainerView,
        isExpand: Boolean,
        ratioWidth: Int,
        ratioHeight: Int,
        scaleDuration: Long
    ) {
        val layoutParams = viewContainer.layoutParams as LayoutParams
        val height: Int = if (isExpand) {
            this.height
        } else {
            (this.height * 12f / 14f).toInt()
        }

        var width = 0
        var weight = 0f


        if (isExpand) {
            var ratioW = 9
            var ratioH = 16
            if (ratioWidth > 0 && ratioHeight > 0) {
                ratioW = ratioWidth
                ratioH = ratioHeight
            }
            // This uses integer division: a 560px row at 9:16 gives 5040 / 16 = 315.
            width = height * ratioW / ratioH
            weight = 14f
        } else {
            width = height * 9 / 16
            weight = 12f
        }
        // The animation starts from the current width and weight, and only if the target differs
        // from them.
        if (layoutParams.width != width || layoutParams.weight != weight) {
            val animator =
                viewContainer.getAnimator(
                    layoutParams.width,
                    width,
                    layoutParams.weight,
                    weight,
                    scaleDuration
                )
            animator.start()
        }
    }

}
