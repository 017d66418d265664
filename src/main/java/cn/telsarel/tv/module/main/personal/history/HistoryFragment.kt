/*
 * Shows the history list as a paged TV grid under a menu tab, and takes updates from the view
 * model both as its HistoryContract listener and by observing the HistoryEvents channels. initView
 * runs bindViewModel, sendParams, setupMenuTab and setupRecyclerView in that order, so the
 * listener is set before parameters are sent and the adapter is built on the same view model.
 * Paging goes from the list's load-more callback to viewModel.loadMore, and comes back through
 * finishLoad, which reads hasCursor to decide whether more pages exist. The Menu key, Back and the
 * clean dialog drive an edit mode that is kept in the view model.
 */
package cn.telsarel.tv.module.main.personal.history

import android.app.Activity
import android.view.KeyEvent
import android.view.View
import android.widget.RelativeLayout
import androidx.lifecycle.Observer
import cn.telsarel.net.exception.ResponseThrowable
import cn.telsarel.tv.R
import cn.telsarel.tv.databinding.HistoryBinding
import cn.telsarel.tv.module.KrBaseFragment
import cn.telsarel.tv.tools.ScrollHandler
import cn.telsarel.tv.widget.MenuTabLayout
import cn.telsarel.tv.widget.dialog.MessageDialog
import cn.telsarel.tv.widget.dialog.StateDialog
import cn.telsarel.tv.widget.focus.FocusBorders
import cn.telsarel.tv.widget.item.HistoryCardItem
import cn.telsarel.tvrecyclerview.focus.FocusBorder
import cn.telsarel.tvrecyclerview.widget.MetroGridLayoutManager
import cn.telsarel.tvrecyclerview.widget.TitleDecoration
import cn.telsarel.util.ScreenAdapter

class HistoryFragment : KrBaseFragment<HistoryBinding, HistoryViewModel>(), HistoryContract, HistoryCardItem.HistoryCardCallback {

    private var messageDialog: MessageDialog? = null
    private var stateDialog: StateDialog? = null
    private var adapter: HistoryAdapter? = null

    override fun getLayoutId() = R.layout.fragment_history

    override fun initView() {
        bindViewModel()
        sendParams()
        setupMenuTab()
        setupRecyclerView()
    }

    private fun bindViewModel() {
        viewModel!!.setListener(this)
    }

    private fun setupRecyclerView() {
        adapter = HistoryAdapter(context!!, viewModel!!)

        // The decoration is given the same adapter instance that the list uses.
        binding!!.historyRecyclerView.addItemDecoration(TitleDecoration(adapter))
        binding!!.historyRecyclerView.setLoadMoreBeforehandCount(12)
        binding!!.historyRecyclerView.adapter = adapter
        // The matching finishLoad arrives later through the finish-load event or onError.
        binding!!.historyRecyclerView.setOnLoadMoreListener { viewModel!!.loadMore() }
        // Moving up leaves the list for the clean button; left and right are swallowed at the border
        binding!!.historyRecyclerView.setOnInBorderKeyEventListener { direction, _ ->
            if (direction == View.FOCUS_UP) {
                binding!!.menuTabLayout.findViewById<View>(R.id.btn_clean).requestFocus()
                // Down is the only direction that yields false and is left to default handling.
                true
            } else direction == View.FOCUS_LEFT || direction == View.FOCUS_RIGHT
        }
    }

    /**
     * Load-more state is closed first, and retry reruns sendParams, the same request initView
     * made.
     */
    override fun onError(throwable: ResponseThrowable) {
        finishLoad()
        showRetryWithListener(View.OnClickListener { sendParams() })
    }

    /**
     * Builds columnCount widths of 172 each, so a count of 3 gives setSizes(172, 172, 172); a
     * count of 0 passes an empty array.
     */
    override fun setColumnWidths(columnCount: Int) {
        val layoutManager = binding!!.historyRecyclerView.layoutManager as MetroGridLayoutManager?
        val columnWidths = IntArray(columnCount)
        for (i in 0 until columnCount) {
            columnWidths[i] = 172
        }
        layoutManager!!.setSizes(*columnWidths)
    }

    override fun disableMenuFocus() {
        binding!!.menuTabLayout.isFocusable = false
    }

    /**
     * The title is ignored; deletion is keyed by path alone.
     */
    override fun onDelete(path: String, title: String?) {
        viewModel!!.setAndDelete(path)
    }

    override fun getFocusManager(): FocusBorder = FocusBorders.createBorder(baseActivity as Activity?)!!

    override fun initData() {}

    /**
     * An Exception from setSelection(0) is printed and swallowed, so callers such as
     * isBackIntercepted carry on.
     */
    override fun scrollToTop() {
        try {
            binding!!.historyRecyclerView.setSelection(0)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun hideMenuTab() {
        binding!!.menuTabLayout.goneRight(true)
        showEmptyView(true, true)
    }

    /**
     * Restores the tab focus removed by disableMenuFocus, then queues the smooth selection to run
     * 100 ms later on the list's message queue.
     */
    override fun scrollToPositionSmooth(position: Int) {
        binding!!.menuTabLayout.isFocusable = true
        binding!!.historyRecyclerView.postDelayed({ binding!!.historyRecyclerView.setSelectionWithSmooth(position) }, 100)
    }

    /**
     * Returns early when the line already matches the request, or when fewer than 13 items are
     * loaded: with 12 items nothing changes in either direction.
     */
    override fun setLineVisible(visible: Boolean) {
        if (visible == (binding!!.line.visibility == View.VISIBLE)) {
            return
        }
        // With no view model or no items, the size check is skipped and the change goes ahead.
        if (viewModel != null && viewModel!!.items != null && viewModel!!.items!!.size < 13) {
            return
        }
        binding!!.line.visibility = if (visible) View.VISIBLE else View.GONE
        val paramsBottom = binding!!.menuTabLayout.layoutParams as RelativeLayout.LayoutParams
        // Hiding restores a bottom margin of 38sp converted to pixels; showing the line removes
        // it.
        paramsBottom.bottomMargin = if (visible) 0 else ScreenAdapter.getInstance().spToPx(38f).toInt()
        val paramsTop = binding!!.historyRecyclerView.layoutParams as RelativeLayout.LayoutParams
        // The list is pulled up by the tab's current height, which is 0 before the tab has been
        // laid out.
        paramsTop.topMargin = if (visible) -binding!!.menuTabLayout.height else 0
    }

    private fun setupMenuTab() {
        binding!!.menuTabLayout.setTitle("历史")
        binding!!.menuTabLayout.setOnClearListener(object : MenuTabLayout.OnClearListener {
            override fun onClear() {
                showClearDialog()
            }
        })
    }

    /**
     * The dialog is built once and reused, and nothing happens while the fragment has no activity;
     * only Confirm acts, by clearing the history.
     */
    private fun showClearDialog() {
        val activity = activity ?: return
        if (messageDialog == null) {
            messageDialog = MessageDialog(
                activity,
                "确认清除所有内容吗？", "确认清除", "暂不清除",
                R.drawable.selector_common_red_btn,
                object : MessageDialog.MessageDialogCallback {
                    override fun onConfirm() {
                        viewModel!!.clearHistory()
                    }

                    override fun onCancel() {}
                })
        }
        messageDialog!!.show()
    }

    override fun refreshAdapter() {
        adapter!!.notifyDataSetChanged()
    }

    /**
     * has-more follows hasCursor, so once the cursor is gone the list stops asking for pages.
     */
    override fun finishLoad() {
        binding!!.historyRecyclerView.finishLoadMore()
        binding!!.historyRecyclerView.setHasMoreData(viewModel!!.hasCursor())
    }

    override fun notifyItemChanged(position: Int) {
        adapter!!.notifyItemChanged(position)
    }

    /**
     * Edit mode is left first; otherwise, if the list can still scroll up, it is sent back to the
     * top; only an unscrolled list outside edit mode returns false.
     */
    override fun isBackIntercepted(): Boolean {
        if (viewModel!!.isEditMode()) {
            hideCleanButton()
            return true
        }
        if (binding!!.historyRecyclerView.canScrollVertically(-1)) {
            // This may do nothing when the line is already hidden or fewer than 13 items are
            // loaded.
            setLineVisible(false)
            val items = viewModel?.items
            if (items != null && items.size > 20) {
                // With 25 items and position 22 selected, the items are refreshed and the list
                // jumps to 0 without animation instead of scrolling through every row.
                if (binding!!.historyRecyclerView.selectedPosition > 20) {
                    binding!!.historyRecyclerView.clearFocus()
                    viewModel!!.refreshItems()
                    binding!!.historyRecyclerView.scrollToPositionWithOffset(0, 0, false)
                    scrollToTop()
                    return true
                }
            }
            ScrollHandler.scrollToFirst(binding!!.historyRecyclerView, false)
            scrollToTop()
            return true
        }
        return false
    }

    /**
     * The interception result is discarded.
     */
    override fun handleBack() {
        isBackIntercepted()
    }

    /**
     * The dialog is created once per fragment and skipped while the activity is finishing.
     */
    override fun showToast4(msgString: String) {
        val activity = activity ?: return
        if (stateDialog == null) {
            stateDialog = StateDialog(activity)
        }
        if (!activity.isFinishing) {
            stateDialog!!.showMessage(msgString)
        }
    }

    /**
     * Clears the flag in the view model and hides the button together, so the two stay in step.
     */
    private fun hideCleanButton() {
        viewModel!!.setEditMode(false)
        binding!!.menuTabLayout.showCleanBtn(false)
    }

    override fun onKeyEvent(event: KeyEvent): Boolean {
        val keyCode = event.keyCode
        if (event.action == KeyEvent.ACTION_DOWN) {
            // Only the first Menu press toggles edit mode and forwards it to the tab; repeats and
            // other keys go to super.
            if (event.repeatCount == 0) {
                if (keyCode == KeyEvent.KEYCODE_MENU) {
                    val newEditMode = !viewModel!!.isEditMode()
                    viewModel!!.setEditMode(newEditMode)
                    return binding!!.menuTabLayout.dispatchKeyEvent(event)
                }
            }
        }
        return super.onKeyEvent(event)
    }

    override fun observeViewModel() {
        // Each observer is bound to this fragment's lifecycle, and each line casts baseView to
        // HistoryEvents again. Handlers run as mapped here: for example, the load-more event runs
        // handleBack and the show-tab event runs hideMenuTab.
        super.observeViewModel()
        (viewModel!!.baseView!! as HistoryEvents).getListRefreshEvent().observe(this, Observer { refreshAdapter() })
        (viewModel!!.baseView!! as HistoryEvents).getPositionEvent().observe(this, Observer { notifyItemChanged(it) })
        (viewModel!!.baseView!! as HistoryEvents).getColumnWidthEvent().observe(this, Observer { setColumnWidths(it) })
        (viewModel!!.baseView!! as HistoryEvents).getScrollTopEvent().observe(this, Observer { scrollToTop() })
        (viewModel!!.baseView!! as HistoryEvents).getFinishLoadEvent().observe(this, Observer { finishLoad() })
        (viewModel!!.baseView!! as HistoryEvents).getLoadMoreEvent().observe(this, Observer { handleBack() })
        (viewModel!!.baseView!! as HistoryEvents).getHideMenuEvent().observe(this, Observer { disableMenuFocus() })
        (viewModel!!.baseView!! as HistoryEvents).getSmoothScrollEvent().observe(this, Observer { scrollToPositionSmooth(it) })
        (viewModel!!.baseView!! as HistoryEvents).getLineEvent().observe(this, Observer { setLineVisible(it) })
        (viewModel!!.baseView!! as HistoryEvents).getShowTabEvent().observe(this, Observer { hideMenuTab() })
    }
}
