// Replaces cn.telsarel.tvrecyclerview.widget.header.HeaderViewProvider (the app's vendored TV RecyclerView library,
// not in the tree); written from its caller (the category adapter).
package cn.telsarel.tvrecyclerview.widget.header;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Supplies the header view shown above an adapter position, or null for none. */
public interface HeaderViewProvider {
    View getHeaderView(int position, RecyclerView parent);
}
