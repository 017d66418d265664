/*
 * Generic RecyclerView adapter over a list of T. onCreateViewHolder calls a(parent, viewType),
 * which wraps a BaseHolder in the nested ViewHolder using the subclass's layout id from a(int).
 * onBindViewHolder casts back to that ViewHolder and passes the item from b(position) to the
 * subclass's abstract a(holder, data, position).
 */
package com.owen.tvrecyclerview;

import android.content.Context;
import android.support.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import cn.telsarel.tvrecyclerview.BaseHolder;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseAdapter<T> extends RecyclerView.Adapter {

    private List<T> b = new ArrayList<>();

    protected Context a;

    public BaseAdapter(Context context) {
        a = context;
        LayoutInflater.from(a);
    }

    public void a(List<T> list) {
        // Keeps the caller's list itself rather than a copy and notifies no observers; a null list
        // yields a count of 0.
        this.b = list;
    }

    @NonNull
    public ViewHolder a(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(BaseHolder.create(a, parent,
                a(viewType)));
    }

    public void a(@NonNull final ViewHolder holder, int position) {
        a(holder, b(position), position);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return a(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        a((ViewHolder) holder, position);
    }

    public abstract int a(int viewType);

    public abstract void a(ViewHolder holder, T data, int position);

    @Override
    public int getItemCount() {
        return null != b ? b.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public T b(int position) {
        // Lookups that are out of range or hit a null list return null, as b(-1) or b(size()) do,
        // so bind implementations may receive a null item.
        return null != b && position >= 0 && position < b.size() ? b.get(position) : null;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private BaseHolder a;

        public ViewHolder(BaseHolder a) {
            super(a.getItemView());
            this.a = a;
        }

        public BaseHolder a() {
            return a;
        }
    }
}
