/*
 * Runs a TV search screen: a left pane of on-screen keys and a text field, and a right pane that
 * switches between a hot/history list, a guess list with a result fragment, an empty view and a
 * no-network view. Key clicks append to the text field, and its TextWatcher caps the length and
 * sends every change to viewModel.searchGuess. The view model answers through events registered in
 * observeViewModel, and each event picks which right-pane view is visible. Selecting a guess item
 * starts a delayed searchGlobal, and its result replaces the hosted SearchResultFragment. The
 * initialLoad flag and the view model's item lists are state shared between onResume, the
 * observers and the item listeners.
 */
package cn.telsarel.tv.module.main.search

import android.text.Editable
import android.text.Html
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import cn.telsarel.net.exception.ResponseThrowable
import cn.telsarel.tv.R
import cn.telsarel.tv.bean.SearchGlobalBean
import cn.telsarel.tv.databinding.SearchBindingBase
import cn.telsarel.tv.module.ItemBindingAdapter
import cn.telsarel.tv.module.KrBaseFragment
import cn.telsarel.tv.module.common.app.router.SchemeRouter
import cn.telsarel.tv.module.common.statistic.StatisticManager
import cn.telsarel.tv.module.common.statistic.event.StatisticEvents
import cn.telsarel.tv.module.main.personal.history.HistoryStore
import cn.telsarel.tv.module.main.search.data.bean.SearchInit
import cn.telsarel.tv.module.main.search.data.item.GuessItem
import cn.telsarel.tv.module.main.search.data.item.HotRankItem
import cn.telsarel.tv.module.main.search.data.item.InputKeyItem
import cn.telsarel.tv.module.main.search.result.SearchResultFragment
import cn.telsarel.tv.module.main.search.view.ClearHistoryDialog
import cn.telsarel.tv.tools.AppLog
import cn.telsarel.tv.tools.ShakeAnimation
import cn.telsarel.tv.widget.focus.FocusBorders
import cn.telsarel.tvrecyclerview.focus.FocusBorder
import cn.telsarel.tvrecyclerview.widget.TvRecyclerView

/**
 * Every view access goes through binding!! and viewModel!!, so these methods must only run while
 * the fragment's view and view model exist.
 */
class SearchFragment : KrBaseFragment<SearchBindingBase, SearchViewModel>() {

    private var inputAdapter: ItemBindingAdapter<InputKeyItem>? = null
    private var initAdapter: ItemBindingAdapter<HotRankItem>? = null
    private var globalAdapter: ItemBindingAdapter<GuessItem>? = null
    private var resultFragment: SearchResultFragment? = null

    /**
     * Statistics parameter map that is reused: each history/hot click fills it, reports it and
     * clears it again.
     */
    private val searchCache = HashMap<String, String>()

    /**
     * Scale factor passed to onItemScale for focused keys, delete/clear buttons and history group
     * rows.
     */
    private val gussScale = 1.147f

    /**
     * Stays true until an onResume finds searchItems already filled. After that,
     * onSearchInitLoaded no longer forces the init panel into view when the data reloads.
     */
    private var initialLoad = true

    override fun getLayoutId(): Int {
        return R.layout.fragment_search
    }

    /**
     * Adapters and listeners are installed before sendParams runs.
     */
    override fun initView() {
        initInputList()

        bindListeners()
        bindFocusListener()

        sendParams()
    }

    override fun createFocusHelper(): FocusBorder? {
        return FocusBorders.createHighlightBorder(baseActivity!!)
    }

    /**
     * Runs on every resume. Cached search items are dropped and both the init data and the history
     * are requested again.
     */
    override fun onResume() {
        super.onResume()
        AppLog.logWarn("abc...onResume")
        if (viewModel!!.searchItems.isNotEmpty()) {
            viewModel!!.searchItems.clear()
            initialLoad = false
        }
        viewModel!!.loadSearchInit()
        viewModel!!.loadSearchHistory()
    }

    /**
     * Back has two local meanings. With focus outside the left pane and the layout scrolled right,
     * it scrolls back and focuses the delete button. With focus on the key grid and text present,
     * it deletes one character. Otherwise the base class decides.
     */
    override fun isBackIntercepted(): Boolean {
        if (!binding!!.leftLayout.root.hasFocus()) {
            if (binding!!.searchScrollView.scrollX > 0) {
                binding!!.searchScrollView.smoothScrollTo(0, 0)//返回事件,回到原位置
                binding!!.leftLayout.leftDelete.selectionLayout.setDefaultFocusById(R.id.search_delete)
                binding!!.leftLayout.leftDelete.selectionLayout.requestFocus()
                return true
            }
        } else {
            // left node will handle the event
            if (binding!!.leftLayout.keyRecycler.hasFocus() && !TextUtils.isEmpty(binding!!.leftLayout.keyText.text)) {
                deleteLastChar()
                return true
            }
        }
        return super.isBackIntercepted()
    }

    /**
     * Only the btn_exit action clears anything. History items are removed from the view model and
     * from HistoryStore, the placeholder becomes focusable, and the hot list is refreshed.
     */
    private fun showClearHistoryDialog() {
        val callback = object : ClearHistoryDialog.Callback {
            override fun onActionClick(actionId: Int) {
                if (actionId == R.id.btn_exit) {
                    viewModel!!.keepOnlyHotItems()
                    HistoryStore.instance.clearSearchHistory()
                    binding!!.placeHolderView.isFocusable = true
                    viewModel!!.refreshHotItems()

                    // Position 1 is selected only when the list has more than one item, and the
                    // selection is posted 100 ms later so it runs after the refresh calls above.
                    if (binding!!.rightLayout.initBinding.recyclerView.itemCount > 1) {
                        binding!!.rightLayout.initBinding.recyclerView.postDelayed({
                            binding!!.rightLayout.initBinding.recyclerView.setSelection(1)
                        }, 100)
                    }
                }
            }
        }
        ClearHistoryDialog(baseActivity!!, callback).show()
    }

    /**
     * Triggered by the init event. The selection is posted rather than made directly, so it runs
     * after the work already queued on the key grid.
     */
    fun focusInputKey() {
        binding!!.leftLayout.keyRecycler.postDelayed({
            binding!!.leftLayout.keyRecycler.setSelection(14)
        }, 1)
    }

    /**
     * The loaded list is not read; the data reaches the adapters elsewhere, and this only switches
     * panels on the first load.
     */
    fun onSearchInitLoaded(searchInitBean: List<SearchInit?>?) {
        if (!initialLoad) return
        showInitView()
    }

    fun onSearchInitError(throwable: ResponseThrowable?) {
        showWifiNoneView()
    }

    /**
     * Keeps an existing selection. Only when nothing is selected (-1) does it select position 1.
     */
    fun onSearchInitRefresh(searchInitBean: List<SearchInit?>?) {
        val init = binding!!.rightLayout.initBinding.recyclerView
        if (init.selectedPosition == -1) {
            init.setSelection(1)
        }
    }

    /**
     * Keyword event handler: switchGlobalView(true) puts the right pane into its loading state and
     * clears old guesses and results.
     */
    fun showHistoryView(keyword: String?) {
        switchGlobalView(true)
    }

    /**
     * A fresh adapter is created for every global result. The result fragment is then replaced
     * using the bean's globalKey.
     */
    fun onSearchResult(searchGlobalBean: SearchGlobalBean?) {
        switchGlobalView(false)
        binding!!.rightLayout.globalGussBinding.recyclerView.setSelection(0)
        globalAdapter = ItemBindingAdapter()
        val globalRecycle = binding!!.rightLayout.globalGussBinding.recyclerView
        globalRecycle.adapter = globalAdapter
        binding!!.rightLayout.loadingView.hide()
        globalRecycle.visibility = View.VISIBLE
        showResultFragment(searchGlobalBean?.globalKey, searchGlobalBean)
    }

    fun onGlobalSearchError(throwable: ResponseThrowable?) {
        showEmptyView()
    }

    fun onKeywordChanged(keyword: String?) {
        showGlobalResult(keyword)
    }

    fun onSearchBeanChanged(searchGlobalBean: SearchGlobalBean?) {
        showResultFragment(searchGlobalBean?.globalKey, searchGlobalBean)
    }

    fun onResultError(throwable: ResponseThrowable?) {
        resultFragment?.onLoadingChanged(false)
    }

    /**
     * Sets up the three right/left lists. Clicking a key only appends text; the search itself is
     * started by the TextWatcher in bindListeners.
     */
    private fun initInputList() {
        inputAdapter = ItemBindingAdapter()
        binding!!.leftLayout.keyRecycler.adapter = inputAdapter
        binding!!.leftLayout.keyRecycler.setOnItemListener(object : TvRecyclerView.OnItemListener {
            override fun onItemPreSelected(parent: TvRecyclerView, itemView: View, position: Int) {

            }

            override fun onItemSelected(parent: TvRecyclerView, itemView: View, position: Int) {
                onItemScale(itemView, gussScale, 8f)
            }

            override fun onItemClick(parent: TvRecyclerView, itemView: View, position: Int) {
                val input = viewModel!!.keywordItems[position]?.inputKey
                binding!!.leftLayout.keyText.append(input)
            }
        })

        initAdapter = ItemBindingAdapter()
        binding!!.rightLayout.initBinding.recyclerView.adapter = initAdapter
        binding!!.rightLayout.initBinding.recyclerView.setOnItemListener(object : TvRecyclerView.OnItemListener {
            override fun onItemPreSelected(parent: TvRecyclerView, itemView: View, position: Int) {

            }

            // History group rows are enlarged with gussScale and 30f. Every other row gets scale
            // 1f.
            override fun onItemSelected(parent: TvRecyclerView, itemView: View, position: Int) {
                val init = viewModel!!.searchItems[position]?.searchInit
                val type = init?.type

                if (type == SearchInit.Type.GROUP_HISTORY) {
                    onItemScale(itemView, gussScale, 30f)
                } else {
                    onItemScale(itemView, 1f, 8f)
                }
            }

            override fun onItemClick(parent: TvRecyclerView, itemView: View, position: Int) {
                // A "clear_history" tag opens the confirm dialog. Any other non-empty tag is
                // parsed as type and word.
                val data = itemView.tag as String
                if (TextUtils.equals("clear_history", data)) {
                    showClearHistoryDialog()
                } else if (!TextUtils.isEmpty(data)) {
                    // tag holds "<type>,<word>"
                    val split = data.split(",").toTypedArray()
                    if (split.isEmpty()) return

                    // A hot item whose word is the literal label opens the full hot-search page.
                    // Other hot words open that word's detail page, and history items open a
                    // global search result.
                    if (split[0] == SearchInit.Type.ITEM_HOT.name) {
                        if (split[1] == "查看全部") {//查看全部
                            SchemeRouter.openHotSearch(activity, viewModel?.createBaseView(), false)
                        } else {
                            SchemeRouter.openHotSearchDetail(activity, viewModel?.createBaseView(), split[1])
                        }
                    } else if (split[0] == SearchInit.Type.ITEM_HISTORY.name) {
                        SchemeRouter.openGlobalSearchResult(split[1])
                    }

                    // Reporting runs after navigation, and any exception from the store or tracker
                    // is printed and swallowed. The source label comes from comparing position
                    // with the history size. For example, with 3 history entries, position 2 or 3
                    // is reported as history and position 5 as hot; no history at all always
                    // reports hot.
                    try {
                        val searchHistoryBean = HistoryStore.instance.getSearchHistory()
                        searchCache["搜索词"] = split[1]
                        if (searchHistoryBean != null && position <= searchHistoryBean.size) {
                            searchCache["type"] = "搜索历史"
                        } else {
                            searchCache["type"] = "热搜榜单"
                        }
                        StatisticManager.getInstance().trackEventWithParams(StatisticEvents.PlayStatisticIds.searchWordClick(), searchCache)
                        searchCache.clear()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }

        })

        // The guess list gets the debounced selection listener and the border key listener defined
        // at the end of this class.
        binding!!.rightLayout.globalGussBinding.recyclerView.setOnItemListener(GussItemListener())
        binding!!.rightLayout.globalGussBinding.recyclerView.setOnInBorderKeyEventListener(KeyBorderListener())
    }

    private fun bindListeners() {
        binding!!.leftLayout.leftDelete.clearView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Setting null fires the TextWatcher with empty text, which shows the init panel
                // and submits an empty keyword.
                binding!!.leftLayout.keyText.text = null
            }
        })
        binding!!.leftLayout.leftDelete.deleteView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                deleteLastChar()
            }
        })
        binding!!.leftLayout.leftDelete.selectionLayout.setChildFocusChangeListener(object : View.OnFocusChangeListener {
            override fun onFocusChange(v: View, hasFocus: Boolean) {
                if (hasFocus) {
                    onItemScale(v, gussScale, 8f)
                }
            }

        })
        // Hint text with two orange bold words, built from inline HTML.
        binding!!.leftLayout.keyText.hint = Html.fromHtml("输入 <font color=\"#FF7700\"><b>首字母</b></font> 或 <font color=\"#FF7700\"><b>全拼</b></font> 搜索")
        binding!!.leftLayout.keyText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            // The search icon switches to the selected image whenever the field has any text.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                val text = binding!!.leftLayout.keyText.text
                binding!!.leftLayout.keyIcon.setImageResource(if (TextUtils.isEmpty(text)) R.mipmap.ic_search_icon_nor else R.mipmap.ic_search_icon_sel)
            }

            // Text over 19 characters shakes the field and is cut to 19. Setting the text runs
            // this callback again with 19 characters, which then submits. Typing a 20th character
            // therefore sends the first 19 to searchGuess, and the return stops the long text from
            // being sent.
            override fun afterTextChanged(s: Editable) {
                if (!TextUtils.isEmpty(s) && s.length > 19) {
                    ShakeAnimation.shake(binding!!.leftLayout.keyText, 200)
                    binding!!.leftLayout.keyText.text = s.subSequence(0, 19)
                    return
                }
                // Empty text brings back the init panel but is still submitted.
                if (TextUtils.isEmpty(s)) {
                    showInitView()
                }
                submitSearch()
            }
        })
    }

    /**
     * Removes one character by rebuilding the text, e.g. "abc" becomes "ab". A single character is
     * replaced by null instead of an empty substring; either way the TextWatcher runs.
     */
    private fun deleteLastChar() {
        val editText = binding!!.leftLayout.keyText as TextView
        val inputText = editText.text.toString()
        if (TextUtils.isEmpty(inputText)) return
        if (inputText.length == 1)
            editText.text = null
        else
            editText.text = inputText.substring(0, inputText.length - 1)
    }

    /**
     * When the guess list loses focus, the check is posted so it runs after the focus change
     * completes. If focus has moved into the result container, the focus border is hidden.
     */
    private fun bindFocusListener() {
        binding!!.rightLayout.globalGussBinding.recyclerView.onFocusChangeListener = object : View.OnFocusChangeListener {
            override fun onFocusChange(v: View, hasFocus: Boolean) {
                if (!hasFocus) {
                    binding!!.root.post {
                        if (binding!!.rightLayout.resultContainer.hasFocus()) {
                            setFocusVisibleAnimated(false, false)
                        }
                    }
                }
            }
        }
    }

    /**
     * Called on every text change, including empty text.
     */
    private fun submitSearch() {
        val keyword = binding!!.leftLayout.keyText.text.toString()
        viewModel!!.searchGuess(keyword)
    }

    /**
     * Each show/switch method below sets the full set of right-pane visibilities, so the order in
     * which events arrive decides what stays on screen.
     */
    private fun showInitView() {
        binding!!.rightLayout.initBinding.root.visibility = View.VISIBLE
        binding!!.rightLayout.listContainer.visibility = View.GONE
        binding!!.rightLayout.loadingView.hide()
        binding!!.rightLayout.emptyView.visibility = View.GONE
        binding!!.rightLayout.wifiNoneView.visibility = View.GONE
    }

    private fun showWifiNoneView() {
        binding!!.rightLayout.initBinding.root.visibility = View.GONE
        binding!!.rightLayout.listContainer.visibility = View.GONE
        binding!!.rightLayout.emptyView.visibility = View.GONE
        binding!!.rightLayout.wifiNoneView.visibility = View.VISIBLE
    }

    /**
     * true means a search is in progress: lists are hidden, loading is shown and old guesses and
     * results are cleared. false shows the list container and hides loading.
     */
    private fun switchGlobalView(isInit: Boolean) {
        binding!!.rightLayout.initBinding.root.visibility = View.GONE
        binding!!.rightLayout.emptyView.visibility = View.GONE
        binding!!.rightLayout.wifiNoneView.visibility = View.GONE
        if (isInit) {
            //hide guss recycle while doing search on net
            binding!!.rightLayout.listContainer.visibility = View.GONE
            binding!!.rightLayout.loadingView.show()
            viewModel!!.guessItems.clear()
            resultFragment?.clearResults()
        } else {
            binding!!.rightLayout.listContainer.visibility = View.VISIBLE
            binding!!.rightLayout.loadingView.hide()
        }
    }

    /**
     * Keeps the current result fragment and only passes it the keyword. Before any fragment has
     * been created, the safe call does nothing.
     */
    private fun showGlobalResult(keyword: String?) {
        binding!!.rightLayout.initBinding.root.visibility = View.GONE
        binding!!.rightLayout.listContainer.visibility = View.VISIBLE
        binding!!.rightLayout.emptyView.visibility = View.GONE
        binding!!.rightLayout.wifiNoneView.visibility = View.GONE
        binding!!.rightLayout.resultContainer.visibility = View.VISIBLE
        resultFragment?.updateKeyword(keyword)
    }

    private fun showEmptyView() {
        binding!!.rightLayout.initBinding.root.visibility = View.GONE
        binding!!.rightLayout.listContainer.visibility = View.GONE
        binding!!.rightLayout.emptyView.visibility = View.VISIBLE
        binding!!.rightLayout.wifiNoneView.visibility = View.GONE
        binding!!.rightLayout.loadingView.hide()
    }

    /**
     * Builds a new SearchResultFragment on every call and replaces the container through the
     * activity's fragment manager. With no activity attached, nothing changes and resultFragment
     * keeps its old value. commit schedules the transaction, but the field points to the new
     * fragment at once.
     */
    private fun showResultFragment(keyword: String?, searchGlobalBean: SearchGlobalBean?) {
        val activity: FragmentActivity? = getActivity()
        if (activity != null) {
            val fragmentTransaction = activity.supportFragmentManager.beginTransaction()
            resultFragment = SearchResultFragment.newFragment(keyword, searchGlobalBean)
            fragmentTransaction.replace(R.id.search_right_global_result, resultFragment!!)
            fragmentTransaction.commit()
        }

    }

    /**
     * Only key-down events are checked. Up on the clear or delete button, and left on the clear
     * button, are consumed with a shake; all other keys go to the base class.
     */
    override fun onKeyEvent(event: KeyEvent): Boolean {
        val keyCode = event.keyCode
        if (event.action == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                //left input module
                if (binding!!.leftLayout.leftDelete.clearView.hasFocus()) {
                    ShakeAnimation.shake(binding!!.leftLayout.leftDelete.clearView, 100)
                    return true
                } else if (binding!!.leftLayout.leftDelete.deleteView.hasFocus()) {
                    ShakeAnimation.shake(binding!!.leftLayout.leftDelete.deleteView, 100)
                    return true
                }
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                if (binding!!.leftLayout.leftDelete.clearView.hasFocus()) {
                    ShakeAnimation.shake(binding!!.leftLayout.leftDelete.clearView, 200)
                    return true
                }
            }
        }
        return super.onKeyEvent(event)
    }

    /**
     * Maps view model events to handlers. The keyword event starts loading, a global result shows
     * the list and a new fragment, and guess events update or replace that fragment. The observers
     * use this fragment as lifecycle owner.
     */
    override fun observeViewModel() {
        super.observeViewModel()
        viewModel!!.baseView!!.getInitEvent()!!
                .observe(this, Observer { focusInputKey() })

        viewModel!!.baseView!!.getSearchInitEvent()!!
                .observe(this, Observer { searchInits -> onSearchInitLoaded(searchInits) })

        viewModel!!.baseView!!.getSearchInitErrorEvent()!!
                .observe(this, Observer { throwable -> onSearchInitError(throwable) })

        viewModel!!.baseView!!.getHistoryEvent()!!
                .observe(this, Observer { searchInits -> onSearchInitRefresh(searchInits) })

        viewModel!!.baseView!!.getGuessKeywordEvent()!!
                .observe(this, Observer { keyword -> onKeywordChanged(keyword) })

        viewModel!!.baseView!!.getGuessResultEvent()!!
                .observe(this, Observer { searchGlobalBean -> onSearchBeanChanged(searchGlobalBean) })

        viewModel!!.baseView!!.getGuessErrorEvent()!!
                .observe(this, Observer { throwable -> onResultError(throwable) })

        viewModel!!.baseView!!.getKeywordEvent()!!
                .observe(this, Observer { keyword -> showHistoryView(keyword) })

        viewModel!!.baseView!!.getGlobalResultEvent()!!
                .observe(this, Observer { searchGlobalBean -> onSearchResult(searchGlobalBean) })

        viewModel!!.baseView!!.getGlobalErrorEvent()!!
                .observe(this, Observer { throwable -> onGlobalSearchError(throwable) })
    }

    /**
     * Returns true only for up and down key events at the list border; left and right return
     * false.
     */
    class KeyBorderListener : TvRecyclerView.OnInBorderKeyEventListener {
        override fun onInBorderKeyEvent(direction: Int, focused: View): Boolean {
            return direction == View.FOCUS_UP || direction == View.FOCUS_DOWN
        }
    }

    /**
     * Debounces guess selection so that only the item left selected for 300 ms starts a global
     * search.
     */
    inner class GussItemListener : TvRecyclerView.OnItemListener {
        private val searchRunnable: Runnable

        private var keyword: String? = null

        init {
            searchRunnable = SearchDelayRunnable()
        }

        override fun onItemPreSelected(parent: TvRecyclerView, itemView: View, position: Int) {

        }

        /**
         * If the guess panel's window x is above 0, the layout is scrolled by that amount and the
         * border hidden, and the item is scaled 500 ms later. Otherwise it is scaled at once.
         */
        override fun onItemSelected(parent: TvRecyclerView, itemView: View, position: Int) {
            val location = IntArray(2)
            binding!!.rightLayout.globalGussBinding.root.getLocationInWindow(location)
            if (location[0] > 0) {
                setFocusVisibleAnimated(false, false)//取消心有边框的状态
                binding!!.searchScrollView.smoothScrollTo(location[0], 0)
                binding!!.rightLayout.globalGussBinding.recyclerView.postDelayed(FocusDelayRunnable(itemView), 500)
            } else {
                onItemScale(itemView, 1f, 8f)
            }
            // The pending search is removed before posting a new one. For example, selecting A and
            // then B 100 ms later cancels A, and B's search runs 300 ms after B was selected.
            keyword = itemView.tag as String
            binding!!.rightLayout.globalGussBinding.recyclerView.removeCallbacks(searchRunnable)
            binding!!.rightLayout.globalGussBinding.recyclerView.postDelayed(searchRunnable, 300)
        }

        /**
         * Clicking moves focus into the results, but only when the result container holds
         * something focusable.
         */
        override fun onItemClick(parent: TvRecyclerView, itemView: View, position: Int) {
            if (binding!!.rightLayout.resultContainer.hasFocusable()) {
                binding!!.rightLayout.resultContainer.requestFocus()
            }
        }


        /**
         * Runs after the scroll delay and scales the item only if the guess list still has focus
         * at that time.
         */
        internal inner class FocusDelayRunnable(private val view: View) : Runnable {
            override fun run() {
                if (viewModel == null)
                    return
                if (binding!!.rightLayout.globalGussBinding.recyclerView.hasFocus()) {
                    onItemScale(view, 1f, 8f)
                }
            }
        }

        /**
         * Reads keyword when it runs, so it always searches the most recently selected item.
         */
        internal inner class SearchDelayRunnable : Runnable {
            override fun run() {
                if (viewModel == null)
                    return
                viewModel!!.searchGlobal(keyword)
            }
        }
    }
}
