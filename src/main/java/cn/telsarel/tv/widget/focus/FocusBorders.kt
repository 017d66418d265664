/*
 * Builds two styles of FocusBorder for an activity and moves a border onto a focused view. Both
 * factories return null when the activity is null. applyFocus does nothing when the view or the
 * border is null.
 */
package cn.telsarel.tv.widget.focus

import android.app.Activity
import android.view.View
import cn.telsarel.tv.R
import cn.telsarel.tvrecyclerview.focus.AbsFocusBorder
import cn.telsarel.tvrecyclerview.focus.FocusBorder

object FocusBorders {

    @JvmStatic
    fun createBorder(context: Activity?): FocusBorder? {
        return context?.let {
            FocusBorder.Builder()
                    .border()
                    .animDuration(600)
                    .simpleStyle()
                    .build(context)
        }
    }

    @JvmStatic
    fun createHighlightBorder(context: Activity?): FocusBorder? {
        return context?.let {
            FocusBorder.Builder()
                    .border()
                    .shadowWidth(3, 30f)
                    .shadowColor(context.resources.getColor(R.color.black_tr_40))
                    .borderWidth(3, 0f)
                    .borderColor(context.resources.getColor(R.color.transparent))
                    .padding(0f)
                    .animDuration(300)
                    .highlightStyle()
                    .applyDefaults()
                    .mode(AbsFocusBorder.Mode.NOLL)
                    .build(context)
        }
    }

    /**
     * 将焦点框移到 view 上，按 scale 缩放，圆角随缩放比例放大
     */
    @JvmStatic
    fun applyFocus(border: FocusBorder?, view: View?, scale: Float, roundRadius: Float) {
        if (view == null) {
            return
        }

        // The radius is multiplied by the same scale as the view, so corners grow with it; scale
        // 1.1 and radius 10 give 11.
        border?.onFocus(
                view,
                FocusBorder.Options.get(scale, scale, roundRadius * scale)
        )
    }

}
