/*
 * Sets the RelativeLayout params of a view so it overlays the card container or leaves it, and
 * sets its margins, size or a single rule. Every method changes the view's existing params object
 * in place. None of them calls requestLayout or setLayoutParams, so the caller decides when the
 * new values take effect.
 */
package cn.telsarel.tv.module.main.play

import android.view.View
import android.widget.RelativeLayout
import cn.telsarel.tv.R
import cn.telsarel.util.ScreenAdapter

object CardLayoutHelper {
    /**
     * Aligning all four edges to card_container_main makes the view take that sibling's bounds.
     * The cast throws if the view's params are not RelativeLayout.LayoutParams.
     */
    fun alignToCard(relativeLayout: RelativeLayout) {
        val lp = relativeLayout.layoutParams as RelativeLayout.LayoutParams
        lp.addRule(RelativeLayout.ALIGN_START, R.id.card_container_main)
        lp.addRule(RelativeLayout.ALIGN_TOP, R.id.card_container_main)
        lp.addRule(RelativeLayout.ALIGN_END, R.id.card_container_main)
        lp.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.card_container_main)
    }

    /**
     * Undoes only the four rules that alignToCard adds; any other rules stay in place.
     */
    fun clearCardAlignment(relativeLayout: RelativeLayout) {
        val lp = relativeLayout.layoutParams as RelativeLayout.LayoutParams
        lp.removeRule(RelativeLayout.ALIGN_START)
        lp.removeRule(RelativeLayout.ALIGN_TOP)
        lp.removeRule(RelativeLayout.ALIGN_END)
        lp.removeRule(RelativeLayout.ALIGN_BOTTOM)
    }

    fun resetMargins(relativeLayout: RelativeLayout) {
        val lp = relativeLayout.layoutParams as RelativeLayout.LayoutParams
        lp.topMargin = 0
        lp.leftMargin = 0
        lp.bottomMargin = 0
        lp.rightMargin = 0
    }

    fun applyCardMargins(relativeLayout: RelativeLayout) {
        val lp = relativeLayout.layoutParams as RelativeLayout.LayoutParams
        // toInt truncates the converted value, so a result such as 3.9 px becomes 3. The right
        // margin is always zeroed.
        lp.topMargin = ScreenAdapter.getInstance().spToPx(15f).toInt()
        lp.leftMargin = ScreenAdapter.getInstance().spToPx(75f).toInt()
        lp.bottomMargin = ScreenAdapter.getInstance().spToPx(2.5f).toInt()
        lp.rightMargin = 0
    }

    /**
     * Height comes before width. There is no cast here, so this works with any parent's
     * LayoutParams.
     */
    fun setSize(view: View, height: Int, width: Int) {
        val layoutParams = view.layoutParams
        layoutParams.height = height
        layoutParams.width = width
    }

    // An anchor of 0 removes the rule instead of setting it.
    fun setLayoutRule(view: View, rule: Int, anchor: Int) {
        val lp = view.layoutParams as RelativeLayout.LayoutParams
        if (anchor == 0) lp.removeRule(rule) else lp.addRule(rule, anchor)
    }
}
