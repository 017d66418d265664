/*
 * Shows the favourite short videos as a focusable TV grid with a clear-all menu, an edit mode and
 * paged loading. initView sends params, sets up the title bar and wires the recycler listeners.
 * The view model then drives the screen through MyFavourEvents, whose observers build the adapter,
 * end a load-more, scroll, select items or hide the menu. In edit mode a click asks to delete a
 * video, otherwise it opens the video, and the footer card acts like back.
 */
package cn.telsarel.tv.module.main.personal.favour

import android.view.KeyEvent
import android.view.View
import android.widget.RelativeLayout
import androidx.lifecycle.Observer
import cn.telsarel.net.exception.ResponseThrowable
import cn.telsarel.tv.R
import cn.telsarel.tv.databinding.MyFavourBindingBase
import cn.telsarel.tv.module.KrBaseFragment
import cn.telsarel.tv.module.common.app.router.SchemeRouter
import cn.telsarel.tv.module.common.card.data.bean.VideoCardBean
import cn.telsarel.tv.module.common.card.data.card.Card
import cn.telsarel.tv.module.common.card.item.VideoCardItem
import cn.telsarel.tv.tools.ScrollHandler
import cn.telsarel.tv.widget.MenuTabLayout
import cn.telsarel.tv.widget.dialog.MessageDialog
import cn.telsarel.tv.widget.dialog.StateDialog
import cn.telsarel.tv.widget.focus.FocusBorders
import cn.telsarel.tvrecyclerview.focus.FocusBorder
import cn.telsarel.tvrecyclerview.widget.MetroGridLayoutManager
import cn.telsarel.tvrecyclerview.widget.TvRecyclerView
import cn.telsarel.util.ScreenAdapter

class MyFavourFragment : KrBaseFragment<MyFavourBindingBase, MyFavourViewModel>(), MyFavourContract {
    /**
     * Created only when the first refresh event arrives; clicks are ignored until then.
     */
    private var adapter: MyFavourAdapter? = null
    /**
     * The dialogs are built once and reused on later clear requests and messages.
     */
    private var messageDialog: MessageDialog? = null
    private var stateDialog: StateDialog? = null

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getLayoutId() = R.layout.fragment_my_favour

    override fun createFocusHelper(): FocusBorder? {
        return FocusBorders.createBorder(baseActivity)
    }

    override fun initView() {
        sendParams()
        initTitleBar()
        initRecyclerView()
    }

    private fun initRecyclerView() {
        binding!!.myFavourVideoRecyclerView.apply {
            setLoadMoreBeforehandCount(12)
            // Each load-more request pages through the view model; onLoadComplete later ends the
            // load and sets whether more pages exist.
            setOnLoadMoreListener { viewModel!!.loadNextPage() }
            setOnFocusChangeListener { _, hasFocus ->
                setFocusVisible(hasFocus)
            }
            setOnItemListener(object : TvRecyclerView.OnItemListener {
                override fun onItemPreSelected(parent: TvRecyclerView, itemView: View, position: Int) {
                }

                override fun onItemSelected(parent: TvRecyclerView, itemView: View, position: Int) {
                    viewModel!!.getItem(position)?.let {
                        var targetView = itemView
                        // Normal cards scale with an 8sp margin. The footer scales its to-top
                        // button with margin 50, so the whole button stays visible.
                        var scale = SMALL_MARGIN
                        // 针对底部的更多卡片 特殊处理放大位置和放大率，保证放大完全
                        if (it.bindingItem.card === Card.FOOTER) {
                            targetView = itemView.findViewById(R.id.btn_to_top)
                            scale = 50f
                        }
                        // Positions 0 to 3 ask for the line to hide and position 4 and above ask
                        // for it to show, subject to setLineVisibility's own checks.
                        setLineVisibility(position > 3)
                        // Posting delays the scale until the recycler has handled the current
                        // selection.
                        binding!!.myFavourVideoRecyclerView.post {
                            onItemScale(targetView, 1.1f, scale)
                        }
                    }
                }

                override fun onItemClick(parent: TvRecyclerView, itemView: View, position: Int) {
                    if (adapter == null)
                        return
                    // 当前点击的item
                    viewModel!!.getItem(position)?.let {
                        if (it.bindingItem.card === Card.FOOTER) {
                            handleBack()
                        } else {
                            // 本页已知卡片类型有播放短视频
                            (it.getBean() as VideoCardBean?)?.let { cardBean ->
                                if (it is VideoCardItem) {
                                    // The item's enabled flag decides the action: when set, the
                                    // click asks the view model to delete that video id at this
                                    // position; otherwise the short video opens.
                                    if (it.enabled.get())
                                        viewModel!!.confirmDelete(
                                            cardBean.video_id!!,
                                            position
                                        )
                                    else SchemeRouter.openShortVideo(cardBean)
                                }
                            }
                        }
                    }
                }
            })
        }
    }

    private fun initTitleBar() {
        binding!!.menuTabLayout.setTitle("短视频")
        binding!!.menuTabLayout.setOnClearListener(object : MenuTabLayout.OnClearListener {
            override fun onClear() {
                showClearDialog()
            }
        })
    }

    private fun showClearDialog() {
        activity?.let {
            // Built with the activity of the first call; confirming clears all favours and
            // cancelling does nothing.
            if (messageDialog == null) {
                messageDialog = MessageDialog(
                    it,
                    "确认清除所有内容吗？",
                    "确认清除",
                    "暂不清除",
                    R.drawable.selector_common_red_btn,
                    object : MessageDialog.MessageDialogCallback {
                        override fun onConfirm() {
                            viewModel!!.clearFavours()
                        }

                        override fun onCancel() {
                        }
                    })
            }
            messageDialog!!.show()
        }
    }

    /**
     * Runs on each refresh event; it sets the adapter only once but recalculates the span sizes
     * every time.
     */
    fun initAdapter() {
        if (adapter == null) {
            adapter = MyFavourAdapter(context)
            binding!!.myFavourVideoRecyclerView.adapter = adapter
        }
        updateSpanLayout()
    }

    private fun updateSpanLayout() {
        viewModel!!.items?.let {
            if (it.isEmpty()) {
                return
            }
            // The grid's column count comes from the first item's module width; an empty or null
            // list leaves the layout unchanged.
            val card = it[0].bindingItem.module
            val layoutManager = binding!!.myFavourVideoRecyclerView.layoutManager as MetroGridLayoutManager
            layoutManager.setSizes(card.width)
        }
    }

    /**
     * Runs when scrollTopEvent fires.
     */
    fun onMoreDataLoaded() {
        onLoadComplete()
    }

    private fun setLineVisibility(show: Boolean) {
        // 控制上方标题栏的显示和隐藏
        if (show == (binding!!.line.visibility == View.VISIBLE))
            return
        if (viewModel != null && viewModel!!.items!!.size < 12)
            return
        binding!!.line.visibility = if (show) View.VISIBLE else View.GONE
        (binding!!.menuTabLayout.layoutParams as RelativeLayout.LayoutParams)
            .bottomMargin = if (show) 0 else ScreenAdapter.getInstance()
            .spToPx(8f).toInt()

        (binding!!.myFavourVideoRecyclerView.layoutParams as RelativeLayout.LayoutParams).topMargin =
            if (show) -binding!!.menuTabLayout.height else 0
    }

    private fun onLoadComplete() {
        binding!!.myFavourVideoRecyclerView.finishLoadMore()
        // hasCursor tells the recycler whether another page can be loaded.
        binding!!.myFavourVideoRecyclerView.setHasMoreData(viewModel!!.hasCursor())
    }

    override fun onError(e: ResponseThrowable) {
        onLoadComplete()
        // 加载失败 可以通过该方法处理重新加载逻辑
        showRetryWithListener(View.OnClickListener {
            // Retry repeats the same request that initView starts with.
            sendParams()
        })
    }

    /**
     * Leaves edit mode and hides the clean button together.
     */
    private fun hideCleanButton() {
        viewModel!!.setEditing(false)
        binding!!.menuTabLayout.showCleanBtn(false)
    }


    override fun showToast4(msgString: String) {
        activity?.let {
            if (stateDialog == null) {
                stateDialog = StateDialog(it)
            }
            stateDialog!!.showMessage(msgString)
        }
    }

    /**
     * Slides the menu tab away and shows the empty view after the favours are cleared.
     */
    fun hideMenuAndShow() {
        binding!!.menuTabLayout.goneRight(true)
        showEmptyView(true, true)
    }

    fun scrollToTop() {
        binding!!.myFavourVideoRecyclerView.setSelection(0)
    }

    fun selectPosition(position: Int) {
        binding!!.myFavourVideoRecyclerView.setSelection(position)
    }

    /**
     * The result is ignored, so the footer click follows the same steps as the back key.
     */
    fun handleBack() {
        isBackIntercepted()
    }

    /**
     * Steps are checked in order: edit mode is left first; otherwise, if the list is not at the
     * top, it returns there and the key is consumed. Only at the top does this return false and
     * let the host handle back. With 30 items and item 25 selected, focus is cleared, the items
     * are rebound and the list jumps to position 0 before selecting it. Shorter or less scrolled
     * lists go through ScrollHandler instead.
     */
    override fun isBackIntercepted(): Boolean {
        if (viewModel!!.isEditing()) {
            hideCleanButton()
            return true
        }
        if (binding!!.myFavourVideoRecyclerView.canScrollVertically(-1)) {
            setLineVisibility(false)
            if (viewModel != null && viewModel!!.items != null && viewModel!!.items!!.size > 20 &&
                binding!!.myFavourVideoRecyclerView.selectedPosition > 20
            ) {
                // 条目较多且在未滑到顶部的区域滑动，此处进行越界滚动事件
                binding!!.myFavourVideoRecyclerView.clearFocus()
                viewModel!!.rebindItems()
                binding!!.myFavourVideoRecyclerView.scrollToPositionWithOffset(0, 0, false)
                scrollToTop()
                return true
            }
            ScrollHandler.scrollToFirst(binding!!.myFavourVideoRecyclerView, false)
            scrollToTop()
            return true
        }
        return false
    }

    override fun onKeyEvent(event: KeyEvent): Boolean {
        val keyCode = event.keyCode
        val action = event.action
        val repeatCount = event.repeatCount
        // 处理菜单键的点击和长按事件
        if (action == KeyEvent.ACTION_DOWN && repeatCount == 0 && keyCode == KeyEvent.KEYCODE_MENU) {
            // 菜单按键分发给子View 由子View消费处理
            val setVisible = !viewModel!!.isEditing()
            viewModel!!.setEditing(setVisible)
            // The same event is then passed to the menu tab, and its result decides whether the
            // key is consumed.
            return binding!!.menuTabLayout.dispatchKeyEvent(event)
        }
        return super.onKeyEvent(event)
    }

    override fun observeViewModel() {
        super.observeViewModel()
        (viewModel!!.baseView!! as MyFavourEvents).run {
            hideEvent.observe(this@MyFavourFragment,
                Observer {
                    scrollToTop()
                })
            clearEvent.observe(this@MyFavourFragment,
                Observer {
                    hideMenuAndShow()
                })
            refreshEvent6.observe(this@MyFavourFragment,
                Observer {
                    initAdapter()
                })
            scrollTopEvent.observe(this@MyFavourFragment,
                Observer { onMoreDataLoaded() })
            backEvent.observe(this@MyFavourFragment,
                Observer {
                    handleBack()
                })
            selectEvent.observe(this@MyFavourFragment,
                Observer { integer -> selectPosition(integer!!) })
        }
    }

    companion object {
        /**
         * 8sp converted to pixels once, when the companion object is first loaded.
         */
        private val SMALL_MARGIN = ScreenAdapter.getInstance().spToPx(8f)
    }
}
