// Replaces cn.telsarel.tvrecyclerview.BaseRecyclerAdapter (the app's vendored TV RecyclerView library, not in the
// tree); written from its callers.
package cn.telsarel.tvrecyclerview;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/** Adapter over a list of items whose rows are BaseHolders. */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected final Context context;
    private final List<T> items = new ArrayList<>();

    public BaseRecyclerAdapter(Context context) {
        this.context = context;
    }

    public abstract int getLayoutId(int viewType);

    public abstract void onBindItem(ViewHolder holder, T item, int position);

    public abstract ViewHolder createItemViewHolder(ViewGroup parent, int viewType);

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        onBindItem((ViewHolder) holder, items.get(position), position);
    }

    public void setItems(List<T> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void refreshItem(int position) {
        notifyItemChanged(position);
    }

    public void refreshRange(int start, int count) {
        notifyItemRangeChanged(start, count);
    }

    public int getCount() {
        return items.size();
    }

    @Override
    public int getItemCount() {
        return getCount();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final BaseHolder itemHolder;

        public ViewHolder(BaseHolder itemHolder) {
            super(itemHolder.itemView);
            this.itemHolder = itemHolder;
        }

        public BaseHolder getItemHolder() {
            return itemHolder;
        }
    }
}
