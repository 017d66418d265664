/*
 * Binds the fragment's list field to the view with id tv_recyclerview inside the given root view,
 * failing if that view is absent or of the wrong type; unbind clears the field again.
 */
package cn.telsarel.tv.module.main.category;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.telsarel.tv.R;

import com.owen.tvrecyclerview.widget.TvRecyclerView;

public final class CategoryFragment_ViewBinding implements Unbinder {
    private CategoryFragment fragment;

    @UiThread
    public CategoryFragment_ViewBinding(CategoryFragment fragment, View source) {
        this.fragment = fragment;

        fragment.mRecyclerView = Utils.findRequiredViewAsType(source,
                R.id.tv_recyclerview, "field 'mRecyclerView'", TvRecyclerView.class);
    }

    @Override
    public void unbind() {
        CategoryFragment fragment = this.fragment;
        // unbind works only once: a second call finds the fragment reference already cleared and
        // throws.
        if (fragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.fragment = null;

        fragment.mRecyclerView = null;
    }
}
