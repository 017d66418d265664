/*
 * Binds HomeFragment's TvRecyclerView by id at construction and clears it on unbind, which works
 * once and throws IllegalStateException on a second call because the target is nulled.
 */
package cn.telsarel.tv.module.main.home;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.telsarel.tv.R;

import com.owen.tvrecyclerview.widget.TvRecyclerView;

public final class HomeFragment_ViewBinding implements Unbinder {
    private HomeFragment target;

    @UiThread
    public HomeFragment_ViewBinding(HomeFragment target, View source) {
        this.target = target;

        // Fails when the layout has no view with this id or that view is not a TvRecyclerView.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.tv_recyclerview, "field 'mRecyclerView'", TvRecyclerView.class);
    }

    @Override
    public void unbind() {
        HomeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
    }
}
