/*
 * Implements TvRecyclerView.OnItemListener with empty pre-select, select and click callbacks, so a
 * caller can subclass it and override only the events it needs.
 */
package cn.telsarel.tvrecyclerview.widget;

import android.view.View;

public class EmptyOnItemListener implements TvRecyclerView.OnItemListener {

    @Override
    public void onItemPreSelected(TvRecyclerView parent, View itemView, int position) {

    }

    @Override
    public void onItemSelected(TvRecyclerView parent, View itemView, int position) {

    }

    @Override
    public void onItemClick(TvRecyclerView parent, View itemView, int position) {

    }
}
