/*
 * Holds the search result screen's view references, including the list that subclasses bind to the
 * SearchResultViewModel. The constructor only stores the views and passes the observable field
 * count to ViewDataBinding.
 */
package cn.telsarel.tv.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import cn.telsarel.tv.module.main.search.result.SearchResultViewModel;
import cn.telsarel.tv.module.main.search.view.SearchWifiNoneView;
import cn.telsarel.tv.widget.KrLoadingView;
import cn.telsarel.tvrecyclerview.widget.TvRecyclerView;

public abstract class SearchResultBindingBase extends ViewDataBinding {

    /**
     * Source of the result items and their item binding; it is read in each pass and may be null
     * until it is set.
     */
    protected SearchResultViewModel searchResultViewModel;

    public final LinearLayout resultView;
    public final RelativeLayout resultContent;

    public final KrLoadingView loadingView;

    public final TvRecyclerView resultList;

    public final AppCompatTextView titleText;

    public final SearchWifiNoneView wifiNoneView;

    protected SearchResultBindingBase(androidx.databinding.DataBindingComponent bindingComponent, View root
            , int localFieldCount, android.widget.LinearLayout resultView2
            , android.widget.RelativeLayout resultContent2
            , cn.telsarel.tv.widget.KrLoadingView loadingView2
            , cn.telsarel.tvrecyclerview.widget.TvRecyclerView resultList2
            , androidx.appcompat.widget.AppCompatTextView titleText2
            , cn.telsarel.tv.module.main.search.view.SearchWifiNoneView wifiNoneView2
    ) {
        super(bindingComponent, root, localFieldCount);
        this.resultView = resultView2;
        this.resultContent = resultContent2;
        this.loadingView = loadingView2;
        this.resultList = resultList2;
        this.titleText = titleText2;
        this.wifiNoneView = wifiNoneView2;
    }
}
