/*
 * Butter Knife binding for SearchFragment. The constructor looks up each of the nine bound fields
 * by id in the inflated layout, and unbind nulls them all and refuses a second call. Because the
 * fields become null after unbind, fragment code run later from posted runnables must null-check
 * them.
 */
package cn.telsarel.tv.module.main.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.telsarel.tv.R;
import cn.telsarel.tv.widget.LoadingView;

import com.owen.tvrecyclerview.widget.TvRecyclerView;

public class SearchFragment_ViewBinding implements Unbinder {
    private SearchFragment target;

    @UiThread
    public SearchFragment_ViewBinding(SearchFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, naming the field, when an id is missing or the view has
        // another type.
        target.main = Utils.findRequiredViewAsType(source, R.id.main, "field 'main'", HorizontalScrollView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.tv_recyclerview, "field 'mRecyclerView'", TvRecyclerView.class);
        target.mSearchLeftView = Utils.findRequiredViewAsType(source, R.id.search_left, "field 'mSearchLeftView'", SearchLeftView.class);
        target.mSearchMiddleView = Utils.findRequiredViewAsType(source, R.id.search_middle, "field 'mSearchMiddleView'", SearchMiddleView.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.search_progress, "field 'mProgressBar'", LoadingView.class);
        // mEmptyLayout and mSearchRightShadow are plain View fields, so only their presence is
        // checked.
        target.mEmptyLayout = Utils.findRequiredView(source, R.id.empty_layout, "field 'mEmptyLayout'");
        // The btn_retry view is bound as mEmptyTextView, whose text the fragment sets.
        target.mEmptyTextView = Utils.findRequiredViewAsType(source, R.id.btn_retry, "field 'mEmptyTextView'", TextView.class);
        target.mSearchRightShadow = Utils.findRequiredView(source, R.id.search_right_shadow, "field 'mSearchRightShadow'");
        target.mSearchScrollView = Utils.findRequiredViewAsType(source, R.id.search_scroll_view, "field 'mSearchScrollView'", ScrollView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchFragment target = this.target;
        // target is nulled before any field, so a repeated unbind fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.main = null;
        target.mRecyclerView = null;
        target.mSearchLeftView = null;
        target.mSearchMiddleView = null;
        target.mProgressBar = null;
        target.mEmptyLayout = null;
        target.mEmptyTextView = null;
        target.mSearchRightShadow = null;
        target.mSearchScrollView = null;
    }
}
