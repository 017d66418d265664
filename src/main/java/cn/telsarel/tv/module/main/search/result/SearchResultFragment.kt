/*
 * Shows a TV grid of search results for a keyword taken from the launching intent's data uri or,
 * failing that, from the arguments built by newFragment. initView wires the TvRecyclerView, then
 * either shows a prefilled SearchGlobalBean or retitles, shows loading and starts sendParams. The
 * view model answers through SearchResultEvents streams subscribed in observeViewModel, and each
 * handler closes the pending load-more and sets hasMoreData from hasCursor. launchedFromIntent
 * picks the column count, padding or background, and whether the list takes focus after results
 * arrive. Selection toggles child clipping and scales the selected card.
 */
package cn.telsarel.tv.module.main.search.result

import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.lifecycle.Observer
import cn.telsarel.tv.R
import cn.telsarel.tv.bean.SearchGlobalBean
import cn.telsarel.tv.databinding.SearchResultBindingBase
import cn.telsarel.tv.module.KrBaseFragment
import cn.telsarel.tv.module.common.app.router.SchemeRouter
import cn.telsarel.tv.module.common.card.data.bean.VideoCardBean
import cn.telsarel.tv.module.common.statistic.StatisticManager
import cn.telsarel.tv.module.common.statistic.event.StatisticEvents
import cn.telsarel.tv.module.main.personal.history.HistoryStore
import cn.telsarel.tv.module.main.search.result.item.adapter.GridItemSpanBinder
import cn.telsarel.tv.module.main.search.result.item.model.CardViewModel
import cn.telsarel.tv.module.main.search.result.item.model.SearchAuthorListViewModel
import cn.telsarel.tv.widget.focus.FocusBorders
import cn.telsarel.tvrecyclerview.widget.MetroGridLayoutManager
import cn.telsarel.tvrecyclerview.widget.TvRecyclerView
import cn.telsarel.util.ScreenAdapter

class SearchResultFragment : KrBaseFragment<SearchResultBindingBase, SearchResultViewModel>(), SearchAuthorListViewModel.ItemScaleListener, SearchResultEventSource {

    private var keyword: String? = null
    /**
     * Set only from arguments; when non-null, initView binds it directly instead of searching.
     */
    private var searchBean: SearchGlobalBean? = null

    // True when the keyword came from the launching intent's data uri
    private var launchedFromIntent: Boolean = false
    /**
     * Feeds the adapter span, the load-ahead count, the layout sizes and the clipping threshold,
     * so launchedFromIntent must be settled before initView runs.
     */
    private val columnCount: Int
        get() = if (launchedFromIntent) 4 else 3

    override fun readIntentParams() {
        super.readIntentParams()
        val data: Uri? = baseActivity!!.intent.data
        if (data != null) {
            keyword = data.getQueryParameter("globalKey")
        }
        // The arguments are consulted only when the uri gives no non-empty globalKey, so an intent
        // launch never reads searchBean and always searches afresh.
        if (TextUtils.isEmpty(keyword)) {
            arguments?.let {
                keyword = it.getString("globalKey")
                searchBean = it.getSerializable("searchGlobalBean") as SearchGlobalBean?
            }
        } else {
            launchedFromIntent = true
        }
        Log.e("tvdebug", "isLauchA:$launchedFromIntent")
    }

    /**
     * Returns early before binding exists; otherwise it retitles, empties the items and shows the
     * spinner with the list hidden, but starts no search itself.
     */
    fun updateKeyword(keyword: String?) {
        if (binding == null) {
            return
        }
        this.keyword = keyword
        updateTitle()
        clearResults()

        showResultState(true)
    }

    fun clearResults() {
        viewModel?.items?.clear()
    }

    private fun showErrorState(error: Boolean) {
        binding!!.resultContent.visibility = View.GONE
        // The retry action re-runs sendParams with the current keyword, which must be non-null by
        // then.
        binding!!.wifiNoneView.show(error) { sendParams(keyword!!) }
    }

    /**
     * The error view is hidden either way; loading true shows the spinner over a hidden list, and
     * false does the reverse.
     */
    private fun showResultState(loading: Boolean) {
        binding!!.wifiNoneView.hide()
        binding!!.resultContent.visibility = View.VISIBLE
        if (loading) {
            binding!!.loadingView.show()
            binding!!.resultList.visibility = View.GONE
        } else {
            binding!!.loadingView.hide()
            binding!!.resultList.visibility = View.VISIBLE
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_search_result
    }

    override fun createFocusHelper(): cn.telsarel.tvrecyclerview.focus.FocusBorder? {
        return FocusBorders.createBorder(baseActivity)
    }

    override fun initView() {
        setupRecyclerView()

        viewModel!!.setListener(this)
        viewModel!!.items.clear()
        // keyword!! below throws if neither the uri nor the arguments supplied a keyword.
        if (searchBean != null) {
            viewModel!!.bindResult(searchBean!!, false)
        } else {
            updateKeyword(keyword)
            sendParams(keyword!!)
        }
    }

    /**
     * For intent launches, focus is requested 100 ms later through the list's post queue, and only
     * if the list does not already hold focus.
     */
    fun onSearchResult(result: SearchGlobalBean) {
        updateLoadMoreState()

        showResultState(false)

        setupLayoutManager()

        if (launchedFromIntent) {
            if (!binding!!.resultList.hasFocus()) {
                binding!!.resultList.postDelayed(object : Runnable {
                    override fun run() {
                        binding!!.resultList.requestFocus()
                    }
                }, 100)
            }
        }
    }

    fun onSearchBeanChanged(bean: SearchGlobalBean) {}

    fun onLoadingChanged(loading: Boolean) {
        updateLoadMoreState()

        // The loading flag is passed straight on as showErrorState's error argument.
        showErrorState(loading)
    }

    fun onRefreshRequested() {
        updateLoadMoreState()
    }

    private fun setupRecyclerView() {
        // Read once, since the getter recomputes from launchedFromIntent.
        val columnCount = columnCount
        binding!!.resultList.adapter = GridItemSpanBinder(columnCount)
        binding!!.resultList.setOnItemListener(object : TvRecyclerView.OnItemListener {
            override fun onItemSelected(parent: TvRecyclerView, itemView: View, position: Int) {
                Log.e("tvdebug", SearchResultFragment::class.java.simpleName + ".onItemSelected-->position:" + position)
                this@SearchResultFragment.updateClipping(position)
                // Scales the selected item by 1.118 through this fragment's ItemScaleListener
                // implementation.
                onItemScale(itemView, 1.118f, 8f)
            }

            override fun onItemClick(parent: TvRecyclerView, itemView: View, position: Int) {
                // position indexes items directly, so an author row at index 0 counts here.
                // History and the statistic event are recorded for every CardViewModel click, even
                // when its result is null.
                val itemViewModel = viewModel!!.items[position]
                if (itemViewModel is CardViewModel) {
                    val videoBean = itemViewModel.result as VideoCardBean?
                    if (videoBean != null) {
                        SchemeRouter.openShortVideo(videoBean)
                    }
                    HistoryStore.instance.addSearchHistory(keyword)
                    StatisticManager.getInstance().trackEvent(StatisticEvents.getSearchEventId())
                }
            }

            override fun onItemPreSelected(parent: TvRecyclerView, itemView: View, position: Int) {
            }
        })
        binding!!.resultList.onFocusChangeListener = object : View.OnFocusChangeListener {
            override fun onFocusChange(v: View, hasFocus: Boolean) {
                this@SearchResultFragment.setFocusVisible(hasFocus)
                Log.e("tvdebug", SearchResultFragment::class.java.simpleName + ".onFocusChange-->hasFocus:" + hasFocus)
            }
        }
        binding!!.resultList.setOnInBorderKeyEventListener(BorderKeyFilter)
        // Two rows' worth of items: 8 with 4 columns, 6 with 3.
        binding!!.resultList.setLoadMoreBeforehandCount(columnCount * 2)
        binding!!.resultList.setOnLoadMoreListener(object : TvRecyclerView.OnLoadMoreListener {
            override fun onLoadMore() {
                // Each load-more repeats search with the same keyword, while updateLoadMoreState
                // decides from hasCursor whether more data is flagged.
                viewModel!!.search(keyword!!)
            }
        })

        updateTitle()

        // Only non-intent launches get fixed left padding of 45 and 60 sp, converted by
        // ScreenAdapter; intent launches keep the layout padding but get the search background.
        if (!launchedFromIntent) {
            binding!!.resultList.setPadding(ScreenAdapter.getInstance().spToPx(45f).toInt(),
                    binding!!.resultList.paddingTop,
                    binding!!.resultList.paddingRight,
                    binding!!.resultList.paddingBottom)
            binding!!.titleText.setPadding(ScreenAdapter.getInstance().spToPx(60f).toInt(),
                    binding!!.titleText.paddingTop,
                    binding!!.titleText.paddingRight,
                    binding!!.titleText.paddingBottom)
        } else {
            binding!!.root.background = resources.getDrawable(R.drawable.shape_search_bg)
        }
    }

    private fun setupLayoutManager() {
        // The layout must supply a MetroGridLayoutManager or this throws. Sizes holds a single
        // value, columnCount * 48: 192 with 4 columns, 144 with 3.
        val layoutManager = binding!!.resultList.layoutManager as MetroGridLayoutManager?
        layoutManager!!.setSizes(*intArrayOf(columnCount * 48))
    }

    private fun updateTitle() {
        // The keyword is wrapped in orange HTML; a null keyword is formatted as the text null.
        binding!!.titleText.text = Html.fromHtml(String.format("全部<font color=\"#FF7700\">“%s”</font>的结果", keyword))
    }

    private fun updateLoadMoreState() {
        binding!!.resultList.finishLoadMore()
        // finishLoadMore runs first, and then hasCursor decides whether the list may ask for more.
        binding!!.resultList.setHasMoreData(viewModel!!.hasCursor())
    }

    /**
     * Clipping is off while the selection sits in the first grid row, so a scaled card there can
     * draw past its parents. Example with 3 columns and an author row: selectPosition 3 becomes 2
     * and clip is false, while 4 becomes 3 and clip is true.
     */
    private fun updateClipping(selectPosition: Int) {
        if (viewModel == null) {
            return
        }
        var position = selectPosition
        // An author row at the head of the list is not counted as a grid cell
        if (viewModel!!.items.size > 0 && viewModel!!.items[0] is SearchAuthorListViewModel) {
            position--
        }
        val clip: Boolean = position >= columnCount
        Log.e("tvdebug", "selectPosition:$position,clip:$clip")
        binding!!.resultView.clipChildren = clip
        binding!!.resultView.clipToPadding = clip
        binding!!.resultContent.clipChildren = clip
        binding!!.resultContent.clipToPadding = clip
    }

    /**
     * Each cast fails unless baseView is a SearchResultEvents, and observers are bound to this
     * fragment's lifecycle. The fallback handler is empty, so fallback results change nothing on
     * screen.
     */
    override fun observeViewModel() {
        super.observeViewModel()
        (viewModel!!.baseView as SearchResultEvents).searchLiveData.observe(this, Observer<SearchGlobalBean> { this@SearchResultFragment.onSearchResult(it) })
        (viewModel!!.baseView as SearchResultEvents).loadingLiveData.observe(this, Observer<Boolean> { this@SearchResultFragment.onLoadingChanged(it) })
        (viewModel!!.baseView as SearchResultEvents).fallbackLiveData.observe(this, Observer<SearchGlobalBean> { this@SearchResultFragment.onSearchBeanChanged(it) })
        (viewModel!!.baseView as SearchResultEvents).refreshLiveData.observe(this, Observer<Void?> { this@SearchResultFragment.onRefreshRequested() })
    }

    companion object {

        /**
         * Stores the keyword and bean under the same keys that readIntentParams reads back.
         */
        fun newFragment(keyword: String?, searchGlobalBean: SearchGlobalBean?): SearchResultFragment {
            val fragment = SearchResultFragment()
            val args = Bundle()
            args.putString("globalKey", keyword)
            args.putSerializable("searchGlobalBean", searchGlobalBean)
            fragment.arguments = args
            return fragment
        }
    }
}
