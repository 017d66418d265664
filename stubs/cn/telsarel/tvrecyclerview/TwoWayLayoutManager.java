// Replaces cn.telsarel.tvrecyclerview.TwoWayLayoutManager (the app's vendored TV RecyclerView library, not in the
// tree); written from its callers.
package cn.telsarel.tvrecyclerview;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/** A list layout manager that scrolls in the given orientation. */
public class TwoWayLayoutManager extends LinearLayoutManager {

    public enum Orientation {
        HORIZONTAL, VERTICAL
    }

    public TwoWayLayoutManager(Context context, Orientation orientation) {
        super(context, orientation == Orientation.HORIZONTAL ? HORIZONTAL : VERTICAL, false);
    }
}
