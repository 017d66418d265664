/*
 * Item decoration that sets a right-hand gap of 10 sp, converted to pixels by ScreenAdapter, after
 * each item while leaving the other sides unchanged.
 */
package cn.telsarel.tv.module.common.player.view.menuview;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.telsarel.util.ScreenAdapter;

public class SettingButtonDecoration extends RecyclerView.ItemDecoration {
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.right = (int) ScreenAdapter.getInstance().spToPx(10);
    }
}
