// Replaces cn.telsarel.tvrecyclerview.widget.ListLayoutManager (the app's vendored TV RecyclerView library, not in the
// tree); written from its callers.
package cn.telsarel.tvrecyclerview.widget;

import android.content.Context;

import cn.telsarel.tvrecyclerview.TwoWayLayoutManager;

/** One row or column of items. */
public class ListLayoutManager extends TwoWayLayoutManager {

    public ListLayoutManager(Context context, Orientation orientation) {
        super(context, orientation);
    }
}
