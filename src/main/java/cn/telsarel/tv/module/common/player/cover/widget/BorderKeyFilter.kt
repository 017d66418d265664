package cn.telsarel.tv.module.common.player.cover.widget

import android.view.View

import cn.telsarel.tvrecyclerview.widget.TvRecyclerView

/**
 * Lets focus leave the menu list to the left, right and up.
 */
internal object BorderKeyFilter : TvRecyclerView.OnInBorderKeyEventListener {
    override fun onInBorderKeyEvent(direction: Int, focusItemView: View?): Boolean {
        // FOCUS_DOWN is not an exit key here; dispatchInnerKeyEvent sends down presses back to the
        // owning tab.
        return direction == View.FOCUS_LEFT || direction == View.FOCUS_RIGHT || direction == View.FOCUS_UP
    }
}
