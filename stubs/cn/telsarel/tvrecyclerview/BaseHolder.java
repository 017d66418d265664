// Replaces cn.telsarel.tvrecyclerview.BaseHolder (the app's vendored TV RecyclerView library, not in the tree);
// written from its callers.
package cn.telsarel.tvrecyclerview;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** Holds one inflated item layout and finds its views by id (cached). */
public class BaseHolder {
    protected final Context context;
    final View itemView;
    private final SparseArray<View> views = new SparseArray<>();

    public BaseHolder(Context context, ViewGroup root, int layoutId, int type) {
        this.context = context;
        this.itemView = LayoutInflater.from(context).inflate(layoutId, root, false);
    }

    /** A holder of the given layout with no type. */
    public static BaseHolder create(Context context, ViewGroup root, int layoutId) {
        return new BaseHolder(context, root, layoutId, 0);
    }

    public View getItemView() {
        return itemView;
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int id) {
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return (V) view;
    }

    public void setText(int id, CharSequence text) {
        TextView view = getView(id);
        view.setText(text);
    }
}
