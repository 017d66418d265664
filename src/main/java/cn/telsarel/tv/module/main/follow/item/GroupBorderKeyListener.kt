package cn.telsarel.tv.module.main.follow.item

import android.view.View
import cn.telsarel.tvrecyclerview.widget.TvRecyclerView

/**
 * 关注分组列表的边界按键监听
 */
object GroupBorderKeyListener : TvRecyclerView.OnInBorderKeyEventListener {
    // 左、右方向返回 true
    override fun onInBorderKeyEvent(direction: Int, focused: View) = direction == View.FOCUS_LEFT || direction == View.FOCUS_RIGHT
}
