/*
 * Flattens a list of groups into one RecyclerView list: flat positions count through the groups in
 * order, and locatePosition maps a flat position back to a group index and an index inside that
 * group. onCreateViewHolder inflates the layout from getLayoutId into a BaseHolder wrapped in this
 * file's ViewHolder. onBindViewHolder resolves the element at the position and passes it to
 * bindData with both the flat and the group position. Item ids are the flat positions themselves.
 */
package cn.telsarel.tv.module.base;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import cn.telsarel.tvrecyclerview.BaseHolder;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseMetroAdapter<E, T extends List<E>>
        extends RecyclerView.Adapter {

    protected Context context;

    /**
     * Each element is one group; null groups count as empty in getItemCount and locatePosition.
     */
    private List<T> groups = new ArrayList<>();

    public BaseMetroAdapter(Context context) {
        this.context = context;
        // Stable ids equal flat positions through getItemId, so an id follows the slot rather than
        // the element in it.
        setHasStableIds(true);
        LayoutInflater.from(context);
    }

    /**
     * 更新数据
     * 取数据使用getGroups()
     */
    public void setGroups(List<T> groups) {
        // Keeps the given list itself and sends no change notification to the RecyclerView.
        this.groups = groups;
    }

    public List<T> getGroups() {
        return groups;
    }

    @NonNull
    public ViewHolder buildViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        final int layoutId = this.getLayoutId(viewType);
        return new ViewHolder(BaseHolder
                .create(context, parent, layoutId));
    }

    public abstract int getLayoutId(int viewType);

    public abstract void bindData(final ViewHolder holder, final E node, final int flatPosition, final int groupPosition);

    /**
     * flatPosition must be below getItemCount, because locatePosition returns null past the end.
     */
    public void bindPosition(@NonNull final ViewHolder holder, final int flatPosition) {
        Location location = this.locatePosition(flatPosition);
        this.bindData(holder, this.groups.get(location.groupIndex).get(location.childIndex), flatPosition, location.groupIndex);
    }


    @Override
    public long getItemId(final int flatPosition) {
        return flatPosition;
    }

    /**
     * 获取所有数据的个数
     */
    @Override
    public int getItemCount() {
        // Null groups add nothing, and a null groups list gives a count of 0.
        int count = 0;
        if (groups != null) {
            for (List<E> group : groups) {
                if (group != null) {
                    count += group.size();
                }
            }
        }
        return count;
    }

    /**
     * Adds group sizes until the running total passes flatPosition; the child index is how far
     * back from that group's end the position sits. Example: sizes [3, 2], flatPosition 4: after
     * group 0 remain is 3, not above 4; after group 1 remain is 5, giving Location(1, 2 - (5 - 4))
     * = (1, 1). Null and empty groups never stop the walk, and a position at or past the total
     * returns null.
     */
    protected Location locatePosition(final int flatPosition) {
        if (null != this.groups) {
            int remain = 0;
            for (int i = 0; i < this.groups.size(); ++i) {
                List<E> group = this.groups.get(i);
                if (group == null) {
                    continue;
                }
                remain += group.size();
                if (remain > flatPosition) {
                    return new Location(i, group.size() - (remain - flatPosition));
                }
            }
        }
        return null;
    }

    @Nullable
    public E getItem(int flatPosition) {
        // A null Location or an index out of range ends in the catch, so the caller gets null
        // instead of an exception.
        Location location = this.locatePosition(flatPosition);
        try {
            return this.groups.get(location.groupIndex).get(location.childIndex);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        this.bindPosition((ViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return this.buildViewHolder(parent, viewType);
    }

    public T getGroup(int groupIndex) {
        // Returns null for a null list or an index at or past the number of groups.
        if (groups != null && groupIndex < groups.size())
            return groups.get(groupIndex);
        return null;
    }

    /**
     * The -1 defaults mark an unset position; the constructor sets both fields.
     */
    public static class Location {

        public int groupIndex = -1;
        public int childIndex = -1;

        public Location(int groupIndex, int childIndex) {
            this.groupIndex = groupIndex;
            this.childIndex = childIndex;
        }
    }

    /**
     * Holds the BaseHolder whose item view became this holder's itemView, so bindData can reach it
     * through getWrapper.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private BaseHolder wrapper;

        public ViewHolder(BaseHolder wrapper) {
            super(wrapper.getItemView());
            this.wrapper = wrapper;
        }

        public BaseHolder getWrapper() {
            return this.wrapper;
        }
    }
}
