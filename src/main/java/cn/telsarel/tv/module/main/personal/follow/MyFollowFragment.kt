/*
 * Shows a TV screen with two tabs over one recycler view, both backed by MyFollowViewModel.
 * Choosing a tab clears the items and sends "1" or "2" to the view model, and load-more requests
 * pass 1 or 2 depending on the selected tab. Events observed on the view model's baseView drive
 * statistics, item redraws, scrolling to the top, header visibility and a state dialog. Each event
 * or error ends the pending load-more and sets has-more from hasCursor(). The adapter is created
 * only when the first event arrives.
 */
package cn.telsarel.tv.module.main.personal.follow

import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import cn.telsarel.net.exception.ResponseThrowable
import cn.telsarel.tv.R
import cn.telsarel.tv.databinding.FollowBindingBase
import cn.telsarel.tv.module.BindableItem
import cn.telsarel.tv.module.ItemBindingAdapter
import cn.telsarel.tv.module.KrBaseFragment
import cn.telsarel.tv.module.common.statistic.event.StatisticEvents
import cn.telsarel.tv.module.common.statistic.StatisticManager
import cn.telsarel.tv.tools.ScrollHandler
import cn.telsarel.tv.widget.dialog.StateDialog
import cn.telsarel.tv.widget.recycleview.ScrollTopRecyclerView
import cn.telsarel.tv.widget.tablayout.TabLayout
import cn.telsarel.tvrecyclerview.widget.TvRecyclerView
import cn.telsarel.util.AnimationHelper
import cn.telsarel.util.ScreenAdapter

class MyFollowFragment : KrBaseFragment<FollowBindingBase, MyFollowViewModel>(), MyFollowView,
    TabLayout.OnTabSelectedListener {

    /**
     * Stays null until the first onEvent, so onItemChanged depends on an event having arrived
     * before it.
     */
    private var adapter: ItemBindingAdapter<BindableItem<MyFollowViewModel>>? = null
    /**
     * Built on the first showStateDialog call and reused for every later message.
     */
    private var stateDialog: StateDialog? = null

    override fun getLayoutId() = R.layout.fragment_my_follow

    override fun initView() {
        // The "1" here matches tab 0, which initTabs adds as the selected tab.
        sendParams("1");
        initTabs()
        initRecyclerView()
    }

    private fun initRecyclerView() {
        binding!!.myFollowAuthorRecyclerView.setLoadMoreBeforehandCount(3)
        binding!!.myFollowAuthorRecyclerView.setOnLoadMoreListener(object : TvRecyclerView.OnLoadMoreListener {
            override fun onLoadMore() {
                // Tab position 0 loads type 1 and position 1 loads type 2, the same mapping as the
                // strings in onTabSelected. Any other position loads nothing.
                if (binding!!.tabLayout.selectedTabPosition == 0) {
                    viewModel!!.loadMore(1)
                } else if (binding!!.tabLayout.selectedTabPosition == 1) {
                    viewModel!!.loadMore(2)
                }
            }
        })
        binding!!.myFollowAuthorRecyclerView.setScrollListener(object :
            ScrollTopRecyclerView.ScrollListener {
            override fun onTopReached() {
                // At the top the header collapses: the line is hidden, the tabs get an 18sp bottom
                // margin and the list's top margin is 0. Leaving the top reverses this.
                updateHeaderVisibility(false)
            }

            override fun onTopLeft() {
                updateHeaderVisibility(true)
            }
        })
    }

    private fun initTabs() {
        binding!!.tabLayout.setScaleValue(DEFAULT_SCALE)
        binding!!.tabLayout.addTab(createTab("我的关注"), true)
        binding!!.tabLayout.addTab(createTab("为你推荐"), false)
        // The listener is registered after both tabs are added, so adding them does not call
        // onTabSelected.
        binding!!.tabLayout.addOnTabSelectedListener(this)
    }

    private fun createTab(title: String): TabLayout.Tab {
        val tab = binding!!.tabLayout.newTab()
        // The view is inflated without attaching it, because the tab takes it as its custom view.
        val view = AnimationHelper.inflate(
            context,
            R.layout.my_follow_tab_layout_item,
            tab.parentView,
            false
        )
        val textView = view.findViewById<TextView>(R.id.my_follow_tab_layout_item_text)
        textView.text = title
        tab.setCustomView(view)
        return tab
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // The base view is the view model's MyFollowViewModel2.
        val baseView = viewModel!!.baseView!!
        baseView.refreshEvent7.observe(this, Observer { reportStatistic() })
        baseView.focusEvent.observe(this, Observer { onItemChanged(it) })
        baseView.finishEvent3.observe(this, Observer { scrollToTop() })
        baseView.followResultEvent.observe(this, Observer { updateHeaderVisibility(it) })
        baseView.toastEvent.observe(this, Observer { showStateDialog(it) })
    }

    private fun updateLoadMoreState() {
        if (viewModel == null) {
            return
        }
        binding!!.myFollowAuthorRecyclerView.finishLoadMore()
        // Has-more follows the view model's cursor, so an empty cursor stops further load-more
        // calls.
        binding!!.myFollowAuthorRecyclerView.setHasMoreData(viewModel!!.hasCursor())
    }

    override fun <T> onEvent(event: T) {
        super.onEvent(event)
        updateLoadMoreState()
        if (adapter == null) {
            adapter = ItemBindingAdapter()
            binding!!.myFollowAuthorRecyclerView.setAdapter(adapter)
        }
    }

    fun onHidden() {

    }

    override fun onError(throwable: ResponseThrowable) {
        super.onError(throwable)
        updateLoadMoreState()
    }

    // While the list is scrolled down, back returns it to the top instead of leaving
    override fun isBackIntercepted(): Boolean {
        // canScrollVertically(-1) is true only when the list is not at its top. At the top this
        // returns false and back is not intercepted.
        if (binding!!.myFollowAuthorRecyclerView.canScrollVertically(-1)) {
            binding!!.line.visibility = View.GONE
            val layoutParams = binding!!.myFollowAuthorRecyclerView.getLayoutParams() as RelativeLayout.LayoutParams
            layoutParams.topMargin = 0
            // For a long list with the selection past index 5, the items are refreshed and the
            // list jumps to 0 without animation. For example, 20 items with selection 8 takes this
            // path, while selection 4 falls through to scrollToFirst.
            if (viewModel != null && viewModel!!.items != null && viewModel!!.items!!.size > 5 && binding!!.myFollowAuthorRecyclerView.selectedPosition > 5) {
                binding!!.myFollowAuthorRecyclerView.clearFocus()
                viewModel!!.refreshItems()
                binding!!.myFollowAuthorRecyclerView.scrollToPositionWithOffset(0, 0, false)
                return true
            }
            ScrollHandler.scrollToFirst(binding!!.myFollowAuthorRecyclerView, false)
            // Assumes the first item is a FollowAuthorGroup, whose focus is reset after the
            // scroll.
            val group = viewModel!!.items!![0] as FollowAuthorGroup
            group.resetFocus()
            return true
        }
        return false
    }

    override fun onTabSelected(tab: TabLayout.Tab) {
        // Clearing first keeps the old tab's items from showing while the new params load.
        viewModel!!.items!!.clear()
        if (tab.position == 1) {
            viewModel!!.onParamsReceived("2")
            // This pairs with pageEnd in onTabUnselected, so only tab 1 is timed.
            StatisticManager.getInstance().pageStart("我的关注-为你推荐")
        } else if (tab.position == 0) {
            viewModel!!.onParamsReceived("1")
        }
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
        if (tab.position == 1) {
            StatisticManager.getInstance().pageEnd("我的关注-为你推荐")
        }
    }

    override fun onTabReselected(tab: TabLayout.Tab) {
    }

    fun updateHeaderVisibility(visible: Boolean) {
        // Does nothing when the line's visibility already matches the requested state.
        if ((binding!!.line.getVisibility() == View.VISIBLE) == visible) {
            return
        }
        // With fewer than three items the header never toggles. For example, a list of 2 items
        // keeps its current layout.
        if ((viewModel != null) && (viewModel!!.items != null) && (viewModel!!.items!!.size < 3)) {
            return
        }
        binding!!.line.setVisibility(if (visible) View.VISIBLE else View.GONE)
        val tabLayoutParams = binding!!.tabLayout.getLayoutParams() as LinearLayout.LayoutParams
        tabLayoutParams.bottomMargin =
            (if (visible) 0 else ScreenAdapter.getInstance().spToPx(18f)).toInt()
        val recyclerViewLayoutParams =
            (binding!!.myFollowAuthorRecyclerView.getLayoutParams() as RelativeLayout.LayoutParams)
        recyclerViewLayoutParams.topMargin =
            if (visible) -binding!!.tabLayout.height else 0
    }

    fun showStateDialog(title: String?) {
        // Before the fragment is attached there is no activity, so the message is dropped.
        val activity = activity
        if (activity == null) {
            return
        }
        if (stateDialog == null) {
            stateDialog = StateDialog(activity)
        }
        stateDialog!!.showMessage(title)
    }

    fun reportStatistic() {
        // Only the recommend tab, at position 1, reports this event.
        if (binding!!.tabLayout.selectedTabPosition == 1) {
            StatisticManager.getInstance().trackEvent(StatisticEvents.PlayStatisticIds.recommendTabEventId())
        }
    }

    fun onItemChanged(position: Int) {
        adapter!!.notifyItemChanged(position)
    }

    fun scrollToTop() {
        // Reuses the back-key logic to return to the top, and ignores its result.
        isBackIntercepted()
    }

    companion object {
        /**
         * Passed to the tab layout as its scale value.
         */
        private const val DEFAULT_SCALE = 1.1f

    }
}
