/*
 * Returns true only when keyCode equals View.FOCUS_UP or View.FOCUS_DOWN, and false for any other
 * code or focused view.
 */
package cn.telsarel.tv.module.main.search.result

import android.view.View
import cn.telsarel.tvrecyclerview.widget.TvRecyclerView

internal object BorderKeyFilter : TvRecyclerView.OnInBorderKeyEventListener {
    override fun onInBorderKeyEvent(keyCode: Int, focused: View?): Boolean {
        return keyCode == View.FOCUS_UP || keyCode == View.FOCUS_DOWN
    }
}
