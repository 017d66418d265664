/*
 * Renders one vote option button in one of two modes. With tallies hidden it shows the option text
 * on the normal selector background. With tallies shown it formats the option and its vote total
 * into the hint string and makes the button non-focusable and non-clickable. In that mode it also
 * marks the chosen row with a check icon and the checked background.
 */
package cn.telsarel.tv.widget.dialog.adapter

import android.content.Context
import android.view.ViewGroup
import android.widget.Button
import cn.telsarel.tv.R
import cn.telsarel.tv.bean.VoteInfoBean
import cn.telsarel.tv.module.common.config.ConfigFacade
import cn.telsarel.tvrecyclerview.BaseHolder
import cn.telsarel.util.ScreenAdapter

class VoteHolder(context: Context?, root: ViewGroup?, layoutId: Int, type: Int) : BaseHolder(context, root, layoutId, type) {
    /**
     * Offset of the check icon, 27sp converted to pixels for this screen.
     */
    private val checkedIconSize: Int = ScreenAdapter.getInstance().spToPx(27.toFloat()).toInt()

    fun bind(item: VoteInfoBean.OptionsBean, position: Int, showVotes: Boolean, selectedIndex: Int) {
        val button = getView<Button>(R.id.options_button)
        val drawable = ConfigFacade.instance.applicationContext.resources.getDrawable(R.mipmap.ic_checked)
        // The left bound starts at checkedIconSize, so the icon keeps its intrinsic size but is
        // drawn that many pixels further right; with an offset of 40 and a 30px-wide icon the
        // horizontal bounds are 40 to 70.
        drawable.setBounds(checkedIconSize, 0, checkedIconSize + drawable.intrinsicWidth, drawable.intrinsicHeight)
        if (showVotes) {
            button.text = context.getString(R.string.player_vote_hint, item.option, item.voteTotal)
            button.isFocusable = false
            button.isClickable = false
            if (position == selectedIndex) {
                button.setCompoundDrawables(drawable, null, null, null)
                button.setBackgroundResource(R.drawable.shape_btn_checked)
            } else {
                button.setCompoundDrawables(null, null, null, null)
                button.setBackgroundResource(R.drawable.selector_menu_btn)
            }
        } else {
            button.text = item.option
            // The icon and background are reset here and in the unselected branch, because a
            // recycled button may still carry the checked look.
            button.setCompoundDrawables(null, null, null, null)
            button.setBackgroundResource(R.drawable.selector_menu_btn)
        }
    }
}
