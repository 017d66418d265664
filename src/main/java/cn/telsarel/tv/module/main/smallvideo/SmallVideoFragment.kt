/*
 * Shows a horizontal TV list of short videos and plays the chosen item in one shared player
 * container, while D-pad up and down move focus between the list and a navigator's tabs. initView
 * builds the adapter and cover manager, wires the list listeners and sends the video id to the
 * view model. View model events and onEvent then attach the adapter, refresh the load-more state
 * and jump to a starting item. Every selection goes through selectPosition, which starts and plays
 * the item at once through applySelection and posts a DelayedSelectTask to select it in the view
 * model later. Only the newest posted task is kept.
 */
package cn.telsarel.tv.module.main.smallvideo

import android.graphics.Rect
import android.view.KeyEvent
import android.view.View
import androidx.lifecycle.Observer
import cn.telsarel.krplayer.play.KrPlayContainerView
import cn.telsarel.net.exception.ResponseThrowable
import cn.telsarel.playerbase.render.AspectRatio
import cn.telsarel.playerbase.render.RenderSurfaceView
import cn.telsarel.tv.R
import cn.telsarel.tv.databinding.SmallVideoBinding
import cn.telsarel.tv.module.ItemBindingAdapter
import cn.telsarel.tv.module.KrBaseFragment
import cn.telsarel.tv.module.common.card.player.PlayerHost
import cn.telsarel.tv.module.common.card.player.UrlCallback
import cn.telsarel.tv.module.common.player.cover.manager.SmallVideoCoverManager
import cn.telsarel.tv.module.common.statistic.event.StatisticEvents
import cn.telsarel.tv.module.common.statistic.StatisticManager
import cn.telsarel.tv.module.main.category.view.CornerKrPlayContainer
import cn.telsarel.tv.module.main.MainHost
import cn.telsarel.tv.module.main.smallvideo.a.a.FeedResponse
import cn.telsarel.tv.module.main.smallvideo.b.SmallVideoItemPresenter
import cn.telsarel.tv.module.main.smallvideo.view.SmallVideoRecycleView
import cn.telsarel.tvrecyclerview.util.LogUtils
import cn.telsarel.tvrecyclerview.widget.EmptyOnItemListener
import cn.telsarel.tvrecyclerview.widget.TvRecyclerView
import java.lang.ref.WeakReference

class SmallVideoFragment : KrBaseFragment<SmallVideoBinding, SmallVideoViewModel>(), PlayerHost, FullScreenAware {
    private var playerContainer: CornerKrPlayContainer? = null
    private var adapter: ItemBindingAdapter<SmallVideoItemPresenter>? = null
    private var videoId: String? = null
    /**
     * The only pending delayed selection; postSelectDelayed cancels it before posting a new one,
     * so quick moves leave just the last position to be selected.
     */
    private var delayedSelectTask: DelayedSelectTask? = null
    /**
     * Built once in initView; onResume dereferences it with !!, so initView must run before the
     * first resume.
     */
    private var coverManager: SmallVideoCoverManager? = null
    private var navigator: MainHost? = null

    fun setNavigator(nav: MainHost?) {
        this.navigator = nav
    }

    override fun getLayoutId(): Int = R.layout.fragment_smallvideo

    private fun initCoverManager() {
        // The null guard keeps the manager from being created or added as a lifecycle observer
        // more than once.
        if (coverManager == null) {
            coverManager = SmallVideoCoverManager(requireContext())
            lifecycle.addObserver(coverManager!!)
        }
    }

    override fun onResume() {
        super.onResume()
        // The container is created lazily here or in getPlayContainer, whichever runs first, and
        // that same instance is reused afterwards.
        if (playerContainer == null) {
            playerContainer = CornerKrPlayContainer(requireContext())
        }
        playerContainer!!.onResume()
        // These settings are applied again on every resume, including an 8 radius. The view model
        // is added as a player event listener, and onPause removes it, so it only gets player
        // events between resume and pause.
        playerContainer!!.setReceiverGroup(coverManager!!.layerManager)
        playerContainer!!.setAspectRatio(AspectRatio.AspectRatio_MATCH_PARENT)
        playerContainer!!.setRadius(8, 0)
        playerContainer!!.addOnPlayerEventListener(viewModel)
    }

    override fun onPause() {
        super.onPause()
        playerContainer?.removePlayerEventListener(viewModel)
    }

    override fun onDestroy() {
        super.onDestroy()
        if (adapter != null) {
            adapter = null
        }
        playerContainer?.destroy(true)
    }

    override fun readIntentParams() {
        // If there are no arguments or no "video_id" key, videoId stays null and an empty id is
        // sent later.
        arguments?.also { videoId = it.getString("video_id") }
    }

    override fun initView() {
        initAdapter()
        initCoverManager()
        bindListeners()
        // The order matters: the adapter must exist before onEvent can attach it, and the cover
        // manager must exist before onResume reads its layerManager.
        sendParams(videoId ?: "")
    }

    override fun fetchPlayUrl(position: Int, materielId: String, cardPlayerResponseCallBack: UrlCallback) {
        viewModel!!.requestCardPlayUrl(position, materielId, cardPlayerResponseCallBack)
    }

    override fun showCover(position: Int) {
        viewModel!!.onPageSelected(position)
    }

    override fun onMosaicDone(position: Int) {
        viewModel!!.onPageUnselected(position)
    }

    override fun getPlayContainer(): KrPlayContainerView {
        if (playerContainer == null) {
            playerContainer = CornerKrPlayContainer(requireContext())
        }
        return playerContainer!!
    }

    /**
     * Back is handled like D-pad up: if the list has focus and a navigator is set, focus moves to
     * the tabs and the key is consumed.
     */
    override fun isBackIntercepted(): Boolean = handleVerticalKey(true)

    override fun onKeyEvent(event: KeyEvent): Boolean {
        // Only the key-down of up and down is examined; key-up events and all other keys go
        // straight to the superclass.
        if (event.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            if (handleVerticalKey(true)) return true
        } else if (event.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            if (handleVerticalKey(false)) return true
        }
        return super.onKeyEvent(event)
    }

    private fun handleVerticalKey(up: Boolean): Boolean {
        // When the player renders through a RenderSurfaceView, the top bar scale is left alone in
        // both directions. This call also creates the container if it does not exist yet.
        val isSs = this.getPlayContainer().getRender() is RenderSurfaceView
        if (up) {
            if (binding!!.smallvideoTvRecyclerview.hasFocus()) {
                val nav = navigator
                if (nav != null) {
                    if (!isSs) nav.updateTopBarScale(true)
                    nav.requestTabFocus()
                    return true
                }
            }
        } else {
            // Down only acts while the navigator's tab holds focus. Otherwise it returns false so
            // the list handles the key normally.
            navigator?.also {
                if (it.hasTabFocus()) {
                    if (!isSs) navigator!!.updateTopBarScale(false)
                    // The focus request is posted, so it runs from the message queue after the
                    // current key dispatch returns.
                    binding!!.smallvideoTvRecyclerview.post { binding!!.smallvideoTvRecyclerview.requestFocus() }
                    return true
                }
            }
        }
        return false
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // The cast requires the view model's baseView to be a SmallVideoEvents; anything else
        // throws ClassCastException.
        val events = viewModel!!.baseView as SmallVideoEvents
        events.errorEvent4.observe(this, Observer<Void> { onLoadComplete() })
        events.categoryEvent.observe(this, Observer<FeedResponse> { onLoadCompleted(it) })
        events.refreshEvent10.observe(this, Observer<Void> { onLoadCompleted() })
        events.finishEvent4.observe(this, Observer<Void> { moveToNextItem() })
    }

    /**
     * On each response the adapter is set again and the list jumps to its starting item; nothing
     * happens past the load-more refresh if the adapter or view model is missing.
     */
    override fun <T> onEvent(response: T) {
        refreshLoadMoreState()
        if (adapter == null) return
        if (viewModel == null) return
        binding!!.smallvideoTvRecyclerview.setAdapter(adapter)
        scrollToInitialPosition()
    }

    override fun onError(e: ResponseThrowable) {
        refreshLoadMoreState()
        // The retry reloads the same video; without a "video_id" argument it sends an empty id,
        // as initView does.
        showRetryWithListener { if (viewModel != null) viewModel!!.onParamsReceived(videoId ?: "") }
    }

    override fun onLoadCompleted() {
        refreshLoadMoreState()
    }

    fun onLoadCompleted(response: FeedResponse?) {
        refreshLoadMoreState()
    }

    fun moveToNextItem() {
        // Example: with 5 items and item 3 selected, i is 4 and the list advances. With item 4
        // selected, i is 5, which is not below 5, so nothing happens at the end of the list.
        val i = binding!!.smallvideoTvRecyclerview.getSelectedPosition() + 1
        if (i < binding!!.smallvideoTvRecyclerview.getItemCount()) {
            if (binding!!.smallvideoTvRecyclerview.hasFocus()) {
                binding!!.smallvideoTvRecyclerview.setSelection(i)
            } else if (binding!!.smallvideoTvRecyclerview.hasFocus()) {
                val view = binding!!.smallvideoTvRecyclerview.getLayoutManager()!!.findViewByPosition(i)
                view?.requestFocus()
            } else {
                // When the list lacks focus, item i is started and scrolled into view at once.
                // Then playItem is called for the previous index with its scroll flag false.
                selectPosition(i, true, 0L)
                applySelection(i - 1, false, false)
            }
        }
    }

    private fun refreshLoadMoreState() {
        if (viewModel == null) return
        binding!!.smallvideoTvRecyclerview.finishLoadMore()
        // hasNextPage decides whether the list will keep firing onLoadMore.
        binding!!.smallvideoTvRecyclerview.setHasMoreData(viewModel!!.hasNextPage())
    }

    private fun initAdapter() {
        adapter = ItemBindingAdapter()
        // Passes 4 as the look-ahead count the list uses before it asks for the next page.
        binding!!.smallvideoTvRecyclerview.setLoadMoreBeforehandCount(4)
    }

    override fun onLoadComplete() {

    }

    private fun bindListeners() {
        binding!!.smallvideoTvRecyclerview.setOnItemListener(object : EmptyOnItemListener() {
            override fun onItemSelected(parent: TvRecyclerView, itemView: View, position: Int) {
                // A 300 ms delay before the view model's selectItem means fast D-pad scrolling
                // only selects where the user stops.
                selectPosition(position, false, 300L)
                if (viewModel != null) {
                    val currentPosition = viewModel!!.currentPosition
                    // When the view model still holds another position, that item gets a
                    // non-scrolling applySelection and is then deselected in the view model.
                    if (currentPosition != position) {
                        applySelection(currentPosition, false, false)
                        viewModel!!.deselectItem(currentPosition)
                    }
                }
            }

            override fun onItemPreSelected(parent: TvRecyclerView, itemView: View, position: Int) {
                // The player is released before the selection moves to the new item.
                if (viewModel != null) viewModel!!.releasePlayer()
            }

            override fun onItemClick(parent: TvRecyclerView, itemView: View, position: Int) {

            }
        })
        binding!!.smallvideoTvRecyclerview.setOnFocusChangeListener { v: View?, hasFocus: Boolean ->
            if (viewModel != null) viewModel!!.startItem(hasFocus)
        }
        binding!!.smallvideoTvRecyclerview.setOnLoadMoreListener(object : TvRecyclerView.OnLoadMoreListener {
            override fun onLoadMore() {
                if (viewModel != null) viewModel!!.loadNextPage()
            }
        })
        binding!!.smallvideoTvRecyclerview.setCallback(object : SmallVideoRecycleView.Callback {
            // Widens the item bounds by its expanded width; while the list is unfocused,
            // also shifts them by the width of the currently playing item.
            override fun onDecoratedBounds(view: View, outBounds: Rect) {
                if (viewModel == null) return
                val adapterPosition = binding!!.smallvideoTvRecyclerview.getChildAdapterPosition(view)
                // A negative adapter position means the view is not bound to an item, so the
                // bounds are left unchanged.
                if (adapterPosition < 0) return

                val baseItem = viewModel!!.items.get(adapterPosition)
                if (baseItem != null) {
                    LogUtils.debug("before outBounds:$outBounds")
                    val viewWidth = baseItem.getExpandedWidth()
                    LogUtils.debug("current item expand width:" + viewWidth + ",position:" + adapterPosition)
                    if (viewWidth != null) {
                        outBounds.right += viewWidth
                    }
                    if (!binding!!.smallvideoTvRecyclerview.hasFocus()) {
                        if (viewModel == null) return
                        val currentPosition = viewModel!!.currentPosition
                        // Example: with an expanded width of 100, a shrunk width of 40 and current
                        // item 2, item 3 gets left +40 and right +140. Item 2 itself, and any item
                        // while current is 0 or below, gets no shift.
                        if (currentPosition > 0 && currentPosition != adapterPosition) {
                            val preItem = viewModel!!.items.get(currentPosition)
                            if (preItem == null) return
                            val preWidth = preItem.getShrunkWidth()
                            LogUtils.debug("pre item expand width:" + preWidth + ",position:" + currentPosition)
                            outBounds.left += preWidth
                            outBounds.right += preWidth
                        }
                    }

                    LogUtils.debug("after outBounds:$outBounds")
                }
            }

            // Scroll duration grows with the distance relative to the list width, capped at 2 seconds.
            override fun onSmoothScrollBy(dx: Int, dy: Int) {
                val distance = Math.abs(dx).toFloat()
                // Example: if dx is 960 on a 1920-wide list, the duration is (0.5 + 1) * 200 = 300
                // ms. If dx is 0, it is 200 ms. From 9 list widths onward, the result reaches the
                // 2000 ms cap.
                val duration = Math.min(((distance / binding!!.smallvideoTvRecyclerview.getWidth() + 1) * 200).toLong(), 2000L)
                viewModel!!.startPosition = duration
            }

            override fun adjustScrollOffset(offset: Int): Int = 0
            override fun adjustOffsetStart(start: Int): Int = 0
            override fun adjustOffsetEnd(end: Int): Int = 0
        })
        // Registers this fragment, which is a PlayerHost, as the view model's card player
        // callback.
        viewModel!!.cardPlayerCallback = this
    }

    private fun applySelection(position: Int, scrollToView: Boolean, delay: Boolean) {
        if (viewModel == null) return
        // Negative positions are ignored, for example a current position of -1 or an index of i -
        // 1 when i is 0.
        if (position < 0) return
        if (scrollToView) {
            viewModel!!.startItem(binding!!.smallvideoTvRecyclerview.hasFocus(), position)
            // With delay set, the item is also marked selected and scrolled on screen, but only if
            // its view is currently laid out.
            if (delay) {
                val view = binding!!.smallvideoTvRecyclerview.getLayoutManager()!!.findViewByPosition(position)
                if (view != null) {
                    binding!!.smallvideoTvRecyclerview.setSelectPosition(position)
                    binding!!.smallvideoTvRecyclerview.requestChildRectangleOnScreen(view, null, false)
                }
            }
        }
        // playItem runs whether or not scrolling was requested, and receives the same flag.
        viewModel!!.playItem(position, scrollToView)
    }

    private fun selectPosition(position: Int, scrollToPosition: Boolean, delay: Long) {
        // scrollToPosition is passed as applySelection's delay flag, which controls whether the
        // item is scrolled into view right away.
        applySelection(position, true, scrollToPosition)
        postSelectDelayed(position, delay)
        // Exceptions from the ad lookup or tracking are caught and printed, so a failure there
        // does not stop the selection that has already been applied.
        try {
            viewModel?.items?.get(position)?.getItem()?.videoItem?.also {
                if (it.isAd) {
                    StatisticManager.getInstance().trackEvent(StatisticEvents.PlayStatisticIds.adVideoPlay())
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun postSelectDelayed(position: Int, delay: Long) {
        // Removing the old task first means at most one delayed selection is ever pending.
        binding!!.smallvideoTvRecyclerview.removeCallbacks(delayedSelectTask)
        delayedSelectTask = DelayedSelectTask(viewModel, position)
        binding!!.smallvideoTvRecyclerview.postDelayed(delayedSelectTask, delay)
    }

    // Holds the view model weakly so a pending post does not keep it alive.
    private class DelayedSelectTask(viewModel: SmallVideoViewModel?, private val position: Int) : Runnable {
        private val viewModelRef: WeakReference<SmallVideoViewModel> = WeakReference(viewModel)
        override fun run() {
            // If the view model has already been collected, the task does nothing.
            if (viewModelRef.get() != null) {
                viewModelRef.get()!!.selectItem(position)
            }
        }
    }

    private fun scrollToInitialPosition() {
        if (viewModel == null) return
        // Picks the third item when there are more than two. Otherwise it picks the last one: 2
        // items give 1, 1 item gives 0, and an empty list gives -1.
        val sourcePosition = if (viewModel!!.items.size > 2) 2 else viewModel!!.items.size - 1
        // The list stays hidden during the initial jump and is shown again 600 ms later.
        binding!!.smallvideoTvRecyclerview.visibility = View.INVISIBLE
        binding!!.smallvideoTvRecyclerview.post {
            // The lookup is posted so it runs after the adapter change has been laid out. If the
            // view still does not exist, the scroll is skipped.
            val view = binding!!.smallvideoTvRecyclerview.getLayoutManager()!!.findViewByPosition(sourcePosition)
            if (view != null) {
                binding!!.smallvideoTvRecyclerview.setSelectPosition(sourcePosition)
                binding!!.smallvideoTvRecyclerview.requestChildRectangleOnScreen(view, null, false)
            }
        }
        viewModel!!.playItem(sourcePosition, true)
        binding!!.smallvideoTvRecyclerview.postDelayed({
            // The binding may be gone if the view was destroyed within the 600 ms.
            if (binding == null) return@postDelayed
            binding!!.smallvideoTvRecyclerview.visibility = View.VISIBLE
            postSelectDelayed(sourcePosition, 0L)
            selectPosition(sourcePosition, false, 0L)
        }, 600)
    }

    companion object {
        /**
         * Creates the fragment without arguments, so readIntentParams leaves videoId null.
         */
        fun create(): SmallVideoFragment = SmallVideoFragment()
    }
}
