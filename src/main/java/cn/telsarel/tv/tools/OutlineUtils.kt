/*
 * Gives a view a rounded outline on API 21 and later. It rounds all four corners or, by pushing
 * one side past the view's bounds, only the corners of the opposite side.
 */
package cn.telsarel.tv.tools

import android.graphics.Outline
import android.os.Build
import android.view.View
import android.view.ViewOutlineProvider

object OutlineUtils {
    @JvmStatic
    fun applyRoundOutline(owner: View, borderRadius: Int, roundMode: Int) {
        if (Build.VERSION.SDK_INT >= 21) {
            owner.outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(view: View, outline: Outline) {
                    var offsetX = 0
                    var offsetY = 0
                    val w = view.width
                    val h = view.height
                    // Before layout the size is 0, so no outline is set yet.
                    if (w == 0 || h == 0) return
                    if (roundMode == 0) {
                        if (borderRadius > 0) {
                            outline.setRoundRect(0, 0, w, h, borderRadius.toFloat())
                        } else {
                            outline.setRect(0, 0, w, h)
                        }
                    } else {
                        // Modes 1 to 4 round the left, top, right and bottom sides respectively.
                        // With w 100 and radius 10, mode 1 gives a 0..110 rect, so the right
                        // corners fall outside. Other nonzero modes round all corners.
                        var width = w
                        var height = h
                        // 将不需要圆角的一侧移出可见区域
                        if (roundMode == 1) {
                            width += borderRadius
                        } else if (roundMode == 2) {
                            height += borderRadius
                        } else if (roundMode == 3) {
                            offsetX -= borderRadius
                        } else if (roundMode == 4) {
                            offsetY -= borderRadius
                        }
                        outline.setRoundRect(offsetX, offsetY, width, height, borderRadius.toFloat())
                    }
                }
            }
            // Clipping is on only with a positive radius, and invalidate redraws with the new
            // outline.
            owner.clipToOutline = borderRadius > 0
            owner.invalidate()
        }
    }
}
