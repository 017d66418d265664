/*
 * Runs a TV information screen that pairs a group list and a paged detail list with an embedded
 * player that can switch to full screen. Data comes from the view model's LiveData streams wired
 * in observeViewModel and lands in onPlaylistLoaded, onDetailListLoaded, playVideo, playCIBN2,
 * playVideoAt and showPlayError. Selecting a group loads its details, clicking a detail plays it,
 * and up/down keys from the player step to the previous or next item. The fullScreen flag, exposed
 * through acceptKeyEvent, decides how focus changes, key events and back presses are handled. The
 * view model's player listeners are added in onResume and removed in onPause.
 */
package cn.telsarel.tv.module.main.information

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import cn.telsarel.krplayer.controller.ErrorCover
import cn.telsarel.krplayer.controller.LoadingCover
import cn.telsarel.krplayer.play.KrPlayContainerView
import cn.telsarel.net.exception.ResponseThrowable
import cn.telsarel.playerbase.render.AspectRatio
import cn.telsarel.playerbase.render.RenderSurfaceView
import cn.telsarel.tv.R
import cn.telsarel.tv.bean.InformationCIBNPlayInfoBean
import cn.telsarel.tv.bean.InformationDetailBean
import cn.telsarel.tv.bean.InformationListBean
import cn.telsarel.tv.bean.InformationPlayInfoBean
import cn.telsarel.tv.databinding.InformationBindingBase
import cn.telsarel.tv.module.ItemBindingAdapter
import cn.telsarel.tv.module.KrBaseFragment
import cn.telsarel.tv.module.common.player.KrInternalPlayContainer
import cn.telsarel.tv.module.common.player.cover.model.VideoPlayInfo
import cn.telsarel.tv.module.common.player.cover.manager.InformationCoverManager
import cn.telsarel.tv.module.common.player.play.PlayEventReporter
import cn.telsarel.tv.module.main.information.detail.InformationDetailItemViewModel
import cn.telsarel.tv.module.main.information.list.InformationListItemViewModel
import cn.telsarel.tv.module.main.information.view.InformationPlayContainer
import cn.telsarel.tv.module.main.information.view.InformationPlayLayoutView
import cn.telsarel.tv.module.main.MainHost
import cn.telsarel.tv.module.main.Reselectable
import cn.telsarel.tv.widget.anim.ViewAnimator
import cn.telsarel.tv.widget.dialog.MenuDialog
import cn.telsarel.tvrecyclerview.widget.TvRecyclerView
import cn.telsarel.util.ScreenAdapter
import cn.telsarel.util.ViewSizeRestorer

class InformationFragment : KrBaseFragment<InformationBindingBase, InformationViewModel>(),
        View.OnClickListener,
        View.OnFocusChangeListener,
        Reselectable,
        FullScreenAware,
        InformationPlayLayoutView.Callback {
    companion object Factory {
        fun newInstance(): InformationFragment {
            return InformationFragment()
        }
    }

    /**
     * Set only when both "id" and "video_id" arguments are present; the first detail page's
     * delayed callback reads it to choose setSelection over a plain scroll, then clears it.
     */
    private var pendingScroll: Boolean = false
    private val animDuration = 400L

    private var tabController: MainHost? = null

    private var playlistAdapter: ItemBindingAdapter<InformationListItemViewModel>? = null
    private var detailAdapter: ItemBindingAdapter<InformationDetailItemViewModel>? = null
    private var focusAnimator: ViewSizeRestorer? = null
    /**
     * The only state acceptKeyEvent reports, so it gates focus scaling, key routing, back handling
     * and which player layout is applied.
     */
    private var fullScreen: Boolean = false

    /**
     * Created lazily by ensureCoverManager; playVideo and playCIBN2 create it again if it is still
     * null.
     */
    private var coverManager: InformationCoverManager? = null
    private var coverInfo: VideoPlayInfo? = null
    private var videoId: String? = null
    private var playId: String? = null

    private var menuDialog: MenuDialog? = null

    override fun getLayoutId() = R.layout.fragment_information

    /**
     * Reads the two target ids from the arguments; with no arguments both stay null and
     * pendingScroll stays false.
     */
    override fun readIntentParams() {
        super.readIntentParams()

        arguments?.let {
            this.videoId = it.getString("id")
            this.playId = it.getString("video_id")
        }

        // TextUtils.isEmpty treats null as empty, so a missing key also disables the pending
        // scroll.
        if (!TextUtils.isEmpty(videoId) && !TextUtils.isEmpty(playId)) {
            this.pendingScroll = true
        }
    }

    /**
     * The cover manager is built first so later play callbacks can use it, and the target ids
     * reach the view model before sendParams starts loading.
     */
    override fun initView() {
        ensureCoverManager()
        // Keeps infoPlay's layout params so full screen can release them and exitFullScreen can
        // restore them.
        focusAnimator = ViewSizeRestorer(binding!!.infoPlay)
        binding!!.autoFocusRoot.setChildFocusChangeListener(this)
        binding!!.infoPlay.setOnClickListener(this)
        binding!!.infoPlay.setCallback(this)

        viewModel!!.setTargetIds(videoId, playId)
        setupListeners()
        sendParams()
    }

    /**
     * Does nothing while the fragment has no activity. It builds the menu dialog and cover manager
     * once, and registers the manager as a lifecycle observer so it follows this fragment's
     * lifecycle.
     */
    private fun ensureCoverManager() {
        val activity = activity ?: return
        if (coverManager == null) {
            val context: Context = activity
            menuDialog = MenuDialog(context)
            coverManager = InformationCoverManager.FACTORY.create(context, menuDialog!!)
            lifecycle.addObserver(coverManager!!)
        }
    }

    /**
     * Returns if already full screen. onFocusChange runs before fullScreen is set because it
     * ignores calls in full screen; this drops the focused scale and the selected state.
     * updatePlayerLayout then takes its full-screen branch because the flag is already true.
     */
    fun enterFullScreen() {
        if (acceptKeyEvent()) return

        onFocusChange(binding!!.infoPlay, false)
        coverManager!!.showInformation()
        fullScreen = true
        focusAnimator!!.releaseView()

        binding!!.rvLayout.visibility = View.GONE
        binding!!.infoProfile.visibility = View.GONE
        tabController!!.setTopMainVisible(false)

        updatePlayerLayout()
        requestPlayerFocus()
    }

    /**
     * The flag is cleared before onFocusChange so the focused scale is applied again.
     * tabController must have been set through setTabController, or the !! call throws.
     */
    fun exitFullScreen() {
        if (!acceptKeyEvent()) return

        fullScreen = false
        onFocusChange(binding!!.infoPlay, true)
        coverManager!!.hideInformation()
        focusAnimator!!.restoreLayoutParams()

        binding!!.rvLayout.visibility = View.VISIBLE
        binding!!.infoProfile.visibility = View.VISIBLE
        tabController!!.setTopMainVisible(true)

        updatePlayerLayout()
        requestPlayerFocus()
    }

    private fun requestPlayerFocus() {
        // Posted so the focus request runs after the visibility and layout changes above are
        // applied.
        binding!!.infoPlay.post { binding!!.infoPlay.requestFocus() }
    }

    /**
     * Full screen strips padding, margins and corner radius. Windowed mode applies sp-based
     * padding (7) and margins (29, 23, 83, 51) scaled by ScreenAdapter. The cast requires
     * infoPlay's parent to be a LinearLayout.
     */
    private fun updatePlayerLayout() {
        if (acceptKeyEvent()) {
            binding!!.infoPlay.setPadding(0, 0, 0, 0)
            (binding!!.infoPlay.layoutParams as LinearLayout.LayoutParams).setMargins(0, 0, 0, 0)
            binding!!.infoPlayContainer.setRadius(0)
        } else {
            val padding = ScreenAdapter.getInstance().spToPx(7f).toInt()
            binding!!.infoPlay.setPadding(padding, padding, padding, padding)
            (binding!!.infoPlay.layoutParams as LinearLayout.LayoutParams).setMargins(
                    ScreenAdapter.getInstance().spToPx(29f).toInt(),
                    ScreenAdapter.getInstance().spToPx(23f).toInt(),
                    ScreenAdapter.getInstance().spToPx(83f).toInt(),
                    ScreenAdapter.getInstance().spToPx(51f).toInt()
            )
            binding!!.infoPlayContainer.setRadius(8, 2)
        }
    }

    private fun setupListeners() {
        binding!!.rvInformationList.setOnItemListener(object : TvRecyclerView.OnItemListener {
            override fun onItemSelected(parent: TvRecyclerView, itemView: View, position: Int) {
                // Selection changes are ignored in full screen.
                if (acceptKeyEvent() || viewModel == null) return

                val delay = if (binding!!.rvInformationList.scrollState == RecyclerView.SCROLL_STATE_IDLE) 0 else animDuration
                onItemScale(itemView, 1.0f, 1.0f)

                val item = viewModel!!.groups[position]!!.item
                // Skips the reload when the selected group's detail list is already the one
                // loaded, for example when selection returns to the same group.
                if (TextUtils.equals(viewModel!!.selectedGroupId, item.id)) return

                viewModel!!.loadDetail(position, false, InformationViewModel.LoadType.NORMAL)
            }

            override fun onItemPreSelected(parent: TvRecyclerView, itemView: View, position: Int) {}

            override fun onItemClick(parent: TvRecyclerView, itemView: View, position: Int) {}
        })

        binding!!.rvInformationDetail.setOnItemListener(object : TvRecyclerView.OnItemListener {
            override fun onItemSelected(parent: TvRecyclerView, itemView: View, position: Int) {
                if (acceptKeyEvent()) return
                onItemScale(itemView, 1.0f, 1.0f)
            }

            override fun onItemClick(parent: TvRecyclerView, itemView: View, position: Int) {
                // Plays the clicked detail item; the view model answers through the playInfo or
                // cibnPlayInfo streams.
                viewModel!!.playItem(position, true)
            }

            override fun onItemPreSelected(parent: TvRecyclerView, itemView: View, position: Int) {}
        })

        binding!!.rvInformationDetail.setOnLoadMoreListener(object : TvRecyclerView.OnLoadMoreListener {
            override fun onLoadMore() {
                // Only page in more details while the list actually holds focus
                if (!binding!!.rvInformationDetail.hasFocus()) {
                    // Ends the load-more state at once so the list is not left waiting for a page
                    // that was never requested.
                    binding!!.rvInformationDetail.finishLoadMore()
                } else {
                    // Requests the next page of the selected group; it arrives in
                    // onDetailListLoaded while isLoadingMore is still true, so the adapter is
                    // kept.
                    viewModel!!.loadDetail(viewModel!!.selectedGroup, false, InformationViewModel.LoadType.MORE)
                }
            }
        })
    }

    /**
     * Builds a new adapter for every playlist. A playingGroup of -1 is clamped to 0, so the first
     * group is selected. The scroll is delayed 100 ms until the adapter is attached.
     */
    override fun onPlaylistLoaded(listBean: InformationListBean?) {
        if (viewModel == null) return

        playlistAdapter = ItemBindingAdapter(activity)
        playlistAdapter!!.setSelectable(true)

        val pos = Math.max(viewModel!!.playingGroup, 0)
        binding!!.rvInformationList.setSelectPosition(pos)
        binding!!.rvInformationList.setAdapter(playlistAdapter)
        binding!!.rvInformationList.postDelayed({ binding!!.rvInformationList.scrollToPosition(pos, false, false) }, 100L)
    }

    override fun onDetailListLoaded(detailBeans: List<InformationDetailBean.ItemBean?>?) {
        if (viewModel == null) return

        // A null or empty page leaves the list unchanged. A page appended by load-more keeps the
        // current adapter
        if (!detailBeans.isNullOrEmpty() && (detailAdapter == null || !binding!!.rvInformationDetail.isLoadingMore)) {
            // A new adapter replaces the old one on a first or fresh page, which resets the list.
            detailAdapter = ItemBindingAdapter<InformationDetailItemViewModel>()

            // Computed once and captured by the delayed callback so the scroll uses the position
            // from load time.
            val initialPosition = initialPosition
            binding!!.rvInformationDetail.setSelectPosition(initialPosition)

            binding!!.rvInformationDetail.setAdapter(detailAdapter)
            // A further page is requested when the selection comes within 3 items of the end.
            binding!!.rvInformationDetail.setLoadMoreBeforehandCount(3)

            binding!!.rvInformationDetail.postDelayed({
                // The view may be destroyed within the 100 ms delay.
                if (binding == null) return@postDelayed

                // A deep-link launch moves the selection to the target item, while an ordinary
                // load only scrolls to it.
                if (!pendingScroll) {
                    binding!!.rvInformationDetail.scrollToPosition(initialPosition, false, false)
                } else {
                    binding!!.rvInformationDetail.setSelection(initialPosition)
                }
                pendingScroll = false
            }, 100L)
        }

        // Every page, empty or not, ends the load-more state. More pages are offered only while the
        // view model still has a cursor.
        binding!!.rvInformationDetail.finishLoadMore()
        binding!!.rvInformationDetail.setHasMoreData(viewModel!!.hasCursor)
    }

    /**
     * The cover's information overlay is shown only in full screen. The live icon follows the play
     * info, and playback starts at position 0.
     */
    override fun playVideo(play: InformationPlayInfoBean) {
        if (coverManager == null) {
            ensureCoverManager()
        }

        coverInfo = VideoPlayInfo.fromInformationPlayInfo(play)
        coverManager!!.setVideoData(coverInfo)
        if (acceptKeyEvent()) {
            coverManager!!.showInformation()
        } else {
            coverManager!!.hideInformation()
        }
        setLiveCover(play.isLive())

        binding!!.infoPlayContainer.play(play, 0)
    }

    /**
     * The cover is built from null play info, no live icon is shown, and playback goes through
     * playCIBN with the bean's title.
     */
    override fun playCIBN2(playInfo: InformationCIBNPlayInfoBean) {
        if (coverManager == null) {
            ensureCoverManager()
        }

        coverInfo = VideoPlayInfo.fromInformationPlayInfo(null)
        coverManager!!.setVideoData(coverInfo)
        if (acceptKeyEvent()) {
            coverManager!!.showInformation()
        } else {
            coverManager!!.hideInformation()
        }
        setLiveCover(false)
        binding!!.infoPlayContainer.playCIBN(playInfo, playInfo.title)
    }

    /**
     * Asks the container to fetch play info for the title, then marks the group and item as
     * playing.
     */
    override fun playVideoAt(position: Int, title: String?) {
        binding!!.infoPlayContainer.requestPlayInfoData(title)
        updateSelectedItem(position)
    }

    override fun showPlayError() {
        binding!!.infoPlayContainer.showVideoError()
    }

    /**
     * Paired with onResume so the view model is never registered twice as a player listener.
     */
    override fun onPause() {
        super.onPause()
        unbindPlayer()
    }

    override fun onResume() {
        super.onResume()
        bindPlayer()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        binding!!.infoPlayContainer.destroy(true)
    }

    fun setTabController(tabController: MainHost?) {
        this.tabController = tabController
    }

    /**
     * Any response error shows the retry view; reselecting the tab then resends the request.
     */
    override fun onError(throwable: ResponseThrowable) {
        showRetry()
    }

    override fun onTabReselected() {
        if (isRetryShowing()) {
            sendParams()
        }
    }

    /**
     * Windowed: if focus is inside this fragment and a tab controller exists, focus moves back to
     * the tabs and the press is consumed; otherwise the base class decides. Full screen: it exits,
     * dismisses an open menu dialog and consumes the press.
     */
    override fun isBackIntercepted(): Boolean {
        if (!acceptKeyEvent()) {
            if (binding!!.root.hasFocus() && tabController != null) {
                tabController!!.requestTabFocus()
                return true
            }
            return super.isBackIntercepted()
        } else {
            exitFullScreen()
            if (this.menuDialog != null && menuDialog!!.isShowing) {
                menuDialog!!.dismiss()
            }
            return true
        }
    }

    /**
     * The delayed pass marks group i as playing only when i equals position; for position 2, only
     * group 2 is marked. Items are marked only when the displayed group is the playing one. The
     * detail list scrolls to the playing item only when it does not hold focus, so a browsing user
     * is not moved.
     */
    private fun updateSelectedItem(position: Int) {
        if (viewModel == null) return
        // Marks the playing group and item once the lists have settled
        binding!!.rvInformationList.postDelayed({
            if (viewModel == null) return@postDelayed

            for (i in 0 until viewModel!!.groups.size) {
                viewModel!!.groups[i].setPlaying(position == i)
            }

            if (viewModel!!.isGroupPlaying) {
                for (y in 0 until viewModel!!.items.size) {
                    viewModel!!.items[y].setPlaying(y == viewModel!!.playingItemIndex)
                }
            }
        }, 100L)

        if (viewModel!!.isGroupPlaying) {
            if (binding!!.rvInformationDetail.hasFocus()) return
            binding!!.rvInformationDetail.scrollToPosition(initialPosition, false, false)
        }
    }

    fun getPlayContainer(): InformationPlayContainer {
        return binding!!.infoPlayContainer
    }

    /**
     * In full screen, the cover manager gets the key first and the player view second; otherwise
     * the base class handles it.
     */
    override fun onKeyEvent(event: KeyEvent): Boolean {
        if (acceptKeyEvent() && coverManager != null) {
            return coverManager!!.onKeyEvent(event) || binding!!.infoPlay.dispatchViewKeyEvent(event)
        }
        return super.onKeyEvent(event)
    }

    override fun acceptKeyEvent(): Boolean {
        return fullScreen
    }

    /**
     * The live icon is scaled to height 30 and keeps its aspect ratio with integer division: a
     * 60x20 drawable gives width 60*30/20 = 90, then both sides go through spToPx. Drawables with
     * no intrinsic size fall back to width 30.
     */
    private fun setLiveCover(isLive: Boolean) {
        val space = ScreenAdapter.getInstance().spToPx(5f).toInt()
        if (isLive) {
            val liveIcon = resources.getDrawable(R.mipmap.information_list_item_detail_img_live)
            val liveWidth = if (liveIcon.intrinsicWidth > 0 && liveIcon.intrinsicHeight > 0) liveIcon.intrinsicWidth * 30 / liveIcon.intrinsicHeight else 30
            liveIcon.setBounds(0, 0, ScreenAdapter.getInstance().spToPx(liveWidth.toFloat()).toInt(), ScreenAdapter.getInstance().spToPx(30f).toInt())
            setCoverIcon(liveIcon, space)
        } else {
            setCoverIcon(null, 0)
        }
    }

    /**
     * Does nothing when the cover manager has no common cover. The icon goes in the first title
     * drawable slot, separated from the title by space pixels.
     */
    private fun setCoverIcon(icon: Drawable?, space: Int) {
        val titleCover = coverManager!!.commonCover ?: return
        titleCover.setTitleDrawables(icon, null, null, null, space)
    }

    /**
     * Runs on every resume. It attaches the cover manager's receivers, the shared play-event
     * reporter and the view model as listeners. The init callback replays the view model's current
     * play info from the given position behind a loading cover. The error cover is looked up by
     * key and may be absent.
     */
    private fun bindPlayer() {
        val playContainer: KrInternalPlayContainer = binding!!.infoPlayContainer
        playContainer.setAspectRatio(AspectRatio.AspectRatio_FIT_PARENT)
        playContainer.setReceiverGroup(coverManager!!.layerManager)
        val reporter = PlayEventReporter.instance
        reporter.attachPlayer(playContainer)
        playContainer.setPlayerListener(reporter)
        playContainer.addOnReceiverEventListener(viewModel)
        playContainer.addOnPlayerEventListener(viewModel)
        playContainer.attachContainer()
        playContainer.init { position ->
            if (viewModel != null && viewModel!!.playInfo.get() != null) {
                binding!!.infoPlayContainer.showLoadingCover()
                val playInfo = viewModel!!.playInfo.get()
                binding!!.infoPlayContainer.play(playInfo!!, position)
            }
        }
        var errorCover: ErrorCover? = null
        if (playContainer.receiverGroup != null) {
            errorCover = playContainer.receiverGroup.getReceiver("error_cover") as ErrorCover?
        }
        errorCover?.setErrorCallback(object : ErrorCover.ErrorCallback {
            override fun onInterceptEvent(eventCode: Int, bundle: Bundle?): Boolean {
                return playContainer.onPlayErrorEvent(eventCode, bundle)
            }

            override fun onErrorVisibilityChanged(visible: Boolean) {
            }

            // Retry shows the loading cover, if present, before asking the view model to replay
            // the current item.
            override fun onRetryRequested() {
                var loadingCover: LoadingCover? = null
                if (playContainer.receiverGroup != null) {
                    loadingCover = playContainer.receiverGroup.getReceiver("loading_cover") as LoadingCover?
                }

                if (loadingCover != null) {
                    loadingCover.view.visibility = View.VISIBLE
                }

                viewModel!!.replayCurrent()
            }
        })
    }

    /**
     * Removes only the two view-model listeners that bindPlayer added.
     */
    private fun unbindPlayer() {
        val playContainer: KrPlayContainerView = binding!!.infoPlayContainer
        playContainer.removeReceiverEventListener(viewModel)
        playContainer.removePlayerEventListener(viewModel)
    }

    /**
     * baseView must be an InformationLiveData, or these casts throw. Each stream feeds one
     * handler.
     */
    override fun observeViewModel() {
        super.observeViewModel()
        val lifecycleOwner: LifecycleOwner = this
        (viewModel!!.baseView as InformationLiveData).listData.observe(lifecycleOwner, Observer { this.onPlaylistLoaded(it) })
        (viewModel!!.baseView as InformationLiveData).detailItems.observe(lifecycleOwner, Observer { this.onDetailListLoaded(it) })
        (viewModel!!.baseView as InformationLiveData).playInfo.observe(lifecycleOwner, Observer { this.playVideo(it) })
        (viewModel!!.baseView as InformationLiveData).cibnPlayInfo.observe(lifecycleOwner, Observer { this.playCIBN2(it) })
        (viewModel!!.baseView as InformationLiveData).playArgs.observe(lifecycleOwner, Observer {
            // A null bundle makes pos null, so nothing plays. A bundle without "playPos" yields 0
            // from Bundle.getInt and plays position 0.
            val pos = it?.getInt("playPos")
            val title = it?.getString("title")
            if (pos != null) {
                playVideoAt(pos, title)
            }
        })
        (viewModel!!.baseView as InformationLiveData).clearEvent.observe(lifecycleOwner, Observer { showPlayError() })
    }

    /**
     * Returns playingItemIndex only when the displayed group is the playing one and the index is
     * below the item count; negative values become 0. With 5 items, index 3 gives 3, index 7 gives
     * 0 and index -1 gives 0.
     */
    private val initialPosition: Int
        get() {
            return if (viewModel != null && viewModel!!.isGroupPlaying && viewModel!!.items.size > viewModel!!.playingItemIndex) {
                val target = viewModel!!.playingItemIndex
                if (target < 0) 0 else target
            } else 0
        }

    /**
     * Ignored in full screen. The player scales up with a bounce on focus and settles back when
     * focus leaves, except with SurfaceView renders, and its selected state follows focus. For the
     * two lists, focus visibility follows whether rvLayout holds focus.
     */
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        if (acceptKeyEvent()) return

        if (v === binding!!.infoPlay) {
            // Scaling is skipped for SurfaceView renders
            if (binding!!.infoPlayContainer.render !is RenderSurfaceView) {
                if (hasFocus) {
                    ViewAnimator.scaleBounce(v, 300, 1.066f, 1.046f)
                } else {
                    ViewAnimator.scaleIn(v, 300, 1.046f)
                }
            }
            v.isSelected = hasFocus
        } else if (v === binding!!.rvInformationList || v === binding!!.rvInformationDetail) {
            setFocusVisible(binding!!.rvLayout.hasFocus())
        }
    }

    /**
     * Only infoPlay registers this listener, so any click opens full screen.
     */
    override fun onClick(v: View) {
        enterFullScreen()
    }

    /**
     * Up and down from the player layout step to the previous and next item through the view
     * model.
     */
    override fun onUpPressed() {
        viewModel!!.playPrevious()
    }

    override fun onDownPressed() {
        viewModel!!.playNext()
    }
}
