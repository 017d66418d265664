package cn.telsarel.tv.module.main.search.result.item.model

import android.view.View
import cn.telsarel.tvrecyclerview.widget.TvRecyclerView

// Handles up and right key presses at the list border.
object InBorderKeyFilter : TvRecyclerView.OnInBorderKeyEventListener {

    /**
     * Down and left return false and get the default handling.
     */
    override fun onInBorderKeyEvent(direction: Int, focused: View?): Boolean {
        return direction == View.FOCUS_UP || direction == View.FOCUS_RIGHT
    }
}
