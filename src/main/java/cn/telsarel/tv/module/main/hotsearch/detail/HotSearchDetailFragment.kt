/*
 * Runs the hot-search detail screen on a TV: a play area that can go full screen, a recycler view
 * of the current hot word's videos, and switching between hot words. readIntentParams collects the
 * hot word and flags. initView then sets up covers, focus and the recycler, and loads the list
 * either from an intent extra or by sendParams. View-model events observed in observeViewModel
 * drive the flow: list loaded, parent selected, adapter built, play info fetched, playback. The
 * fullScreen flag (isPlayActive) is shared state that gates key routing, focus animation, padding
 * and dialogs. Player listeners are attached in onResume and detached in onPause.
 */
package cn.telsarel.tv.module.main.hotsearch.detail

import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.widget.RelativeLayout
import androidx.lifecycle.Observer
import cn.telsarel.krplayer.controller.ErrorCover
import cn.telsarel.net.exception.ResponseThrowable
import cn.telsarel.playerbase.render.AspectRatio
import cn.telsarel.playerbase.render.RenderSurfaceView
import cn.telsarel.tv.R
import cn.telsarel.tv.bean.HotSearchDetailPlayInfoBean
import cn.telsarel.tv.bean.HotSearchListBean
import cn.telsarel.tv.databinding.HotSearchDetailBinding
import cn.telsarel.tv.module.KrBaseFragment
import cn.telsarel.tv.module.ItemBindingAdapter
import cn.telsarel.tv.module.common.app.router.SchemeRouter
import cn.telsarel.tv.module.common.player.cover.manager.HotSearchDetailCoverManager
import cn.telsarel.tv.module.common.player.play.PlayEventReporter
import cn.telsarel.tv.module.main.Reselectable
import cn.telsarel.tv.module.main.hotsearch.detail.item.HotSearchVideoItemViewModel
import cn.telsarel.tv.module.main.hotsearch.detail.view.HotSearchDetailPlayLayoutView
import cn.telsarel.tv.module.main.hotsearch.detail.view.HotSearchDetailRecycleView
import cn.telsarel.tv.module.main.hotsearch.detail.view.HotSearchPlayContainer
import cn.telsarel.tv.tools.ScrollHandler
import cn.telsarel.tv.widget.anim.ViewAnimator
import cn.telsarel.tv.widget.dialog.HotSearchDetailSwitchDialog
import cn.telsarel.tv.widget.dialog.HotSearchDialog
import cn.telsarel.tv.widget.dialog.MenuDialog
import cn.telsarel.tvrecyclerview.widget.TvRecyclerView
import cn.telsarel.util.ScreenAdapter
import cn.telsarel.util.ViewSizeRestorer
import cn.telsarel.tv.module.common.player.cover.model.VideoPlayInfo
import cn.telsarel.image.ImageLoader

/**
 * Also implements click, focus, reselect and full-screen contracts, plus the play layout's and
 * recycler's key callbacks, so these input paths all land in this fragment.
 */
class HotSearchDetailFragment :
    KrBaseFragment<HotSearchDetailBinding, HotSearchDetailViewModel>(),
    View.OnClickListener, View.OnFocusChangeListener,
    Reselectable,
    FullScreenAware,
    HotSearchDetailPlayLayoutView.PlayCallback,
    HotSearchDetailRecycleView.EdgeCallback {

    companion object {

    }

    override fun getLayoutId(): Int = R.layout.fragment_hotsearch_detail

    /**
     * Every full-screen check in this class reads this property, which simply mirrors fullScreen.
     */
    override val isPlayActive: Boolean
        get() = fullScreen

    /**
     * Written only by enterFullScreen (true) and exitFullScreen (false).
     */
    private var fullScreen: Boolean = false

    /**
     * Replaced by a fresh adapter each time the playing-position event reaches initAdapter.
     */
    private var adapter : ItemBindingAdapter<HotSearchVideoItemViewModel>? = null
    /**
     * Wraps the play layout; released when entering full screen and asked to restore its layout
     * params on exit.
     */
    private var focusHelper: ViewSizeRestorer? = null

    /**
     * Created at most once per fragment by initCoverManager; initPlayer dereferences it with !!,
     * so it must exist before onResume runs initPlayer.
     */
    private var coverManager: HotSearchDetailCoverManager? = null
    /**
     * Latest play info converted for the covers, rebuilt on every onPlayInfoReceived.
     */
    private var coverData: VideoPlayInfo? = null
    private var menuDialog: MenuDialog? = null
    /**
     * Built lazily on first use and then reused, so its list is the one held when it was first
     * shown.
     */
    private var hotSearchDialog: HotSearchDialog? = null
    /**
     * Replaced by a new dialog on every showSwitchDialog call.
     */
    private var switchDialog: HotSearchDetailSwitchDialog? = null

    /**
     * Used only to pick the initial parent position in showHotSearchList; stays null or empty when
     * the intent gives none.
     */
    private var hotWord: String? = null
    private var playFromStart: Boolean = false
    /**
     * One-shot flag: initAdapter clears it after restoring recycler focus once.
     */
    private var requestRecycleFocus: Boolean = false

    /**
     * The switch dialog closes only when both flags are true; see showSwitchDialog for the timing.
     */
    private var firstDelayDone = false
    private var secondDelayDone = false
    /**
     * Created once and reused so removeCallbacks can cancel a pending post of the same instance.
     */
    private var firstDelayRunnable: Runnable? = null
    private var secondDelayRunnable: Runnable? = null

    override fun readIntentParams() {
        super.readIntentParams()
        // The URI query parameter takes priority; the string extra is only a fallback when the
        // query value is missing or empty. baseActivity!! throws if the fragment is not attached.
        hotWord = baseActivity!!.intent.data?.getQueryParameter("hot_word")
        if (TextUtils.isEmpty(hotWord)) {
            hotWord = baseActivity!!.intent.getStringExtra("hot_word")
        }
        // Defaults to true, so callers that omit the extra get play-from-start behaviour.
        playFromStart = baseActivity!!.intent.getBooleanExtra("playFromStart", true)
        requestRecycleFocus = baseActivity!!.intent.getBooleanExtra("recycleViewRequestFocus", false)
    }

    override fun initView() {
        // Runs first so the cover manager and menu dialog exist before anything else can need
        // them.
        initCoverManager()
        val pt = binding!!.hotSearchDetailLeftBottom.hotSearchDetailLeftBottom

        // Same view as pt; the restorer keeps its original size for exitFullScreen.
        val heightChangeView = binding!!.hotSearchDetailLeftBottom.hotSearchDetailLeftBottom
        focusHelper = ViewSizeRestorer(heightChangeView)

        // Routes focus changes of children to onFocusChange, which drives the focus padding and
        // scale effects.
        binding!!.allLayout.setChildFocusChangeListener(this)

        // Posted so focus is requested after the first layout pass; the placeholder is used when
        // the caller asked for recycler focus, since initAdapter moves it onward later.
        if (requestRecycleFocus) {
            binding!!.placeHolderFocus.post(FocusRequestRunnable(binding!!.placeHolderFocus))
        } else {
            binding!!.allLayout.post(FocusRequestRunnable(binding!!.allLayout))
        }

        // 按[菜单键]查看微博热搜榜单
        binding!!.hotSearchDetailLeftTop.hotSearchDetailTipsMenu.text =
            Html.fromHtml("按&nbsp;<font color=\"#FF7700\">[菜单键]</font>&nbsp;查看微博热搜榜单")

        // Clicking the play layout enters full screen (see onClick); the callback delivers up,
        // down, double-down and long-press keys.
        pt.setOnClickListener(this)
        pt.setCallback(this)
        setupRecyclerView()
        // Runs after setupRecyclerView, so any events triggered by the load find the recycler
        // listener in place.
        loadHotSearchList()
    }

    private fun loadHotSearchList() {
        // A bad or absent extra yields null through the safe cast rather than an exception.
        val hotSearchListBean = baseActivity!!.intent.getSerializableExtra("hotSearchListBean") as? HotSearchListBean
        // Stored before branching, so hotSearchList is null while a network request is pending.
        viewModel!!.hotSearchList = hotSearchListBean
        if (hotSearchListBean == null) {
            // No list in the intent: ask for it over the network; the result arrives through the
            // list event.
            sendParams()
        } else {
            viewModel!!.onHotSearchListLoaded(hotSearchListBean)
        }
    }

    private fun initCoverManager() {
        // Does nothing when detached or already initialised, so repeat calls from
        // onPlayInfoReceived are harmless.
        activity?.let { act ->
            if (coverManager == null) {
                menuDialog = MenuDialog(act)
                coverManager = HotSearchDetailCoverManager(act, menuDialog)
                // As a lifecycle observer the cover manager follows the fragment's lifecycle
                // events.
                lifecycle.addObserver(coverManager!!)
            }
        }
    }

    /**
     * 进入全屏
     */
    fun enterFullScreen() {
        // Repeat calls are ignored, so the hiding steps and focus request run once per entry.
        if (isPlayActive) {
            return
        }
        val pt = binding!!.hotSearchDetailLeftBottom.hotSearchDetailLeftBottom
        // Called while fullScreen is still false, because onFocusChange returns early in full
        // screen; this clears the play layout's focus padding, selection and scale first.
        onFocusChange(pt, false)
        coverManager!!.showHotSearch()
        fullScreen = true
        focusHelper!!.releaseView()
        binding!!.arrowsPrevious.visibility = View.GONE
        binding!!.arrowsNext.visibility = View.GONE
        binding!!.rvLayout.visibility = View.GONE
        binding!!.hotSearchDetailLeftTop.root.visibility = View.GONE
        binding!!.hotSearchDetailLeftBottom.infoProfile.visibility = View.GONE

        // updatePadding reads the flag, so it must run after fullScreen has changed.
        updatePadding()
        focusPlayContainer()
    }

    /**
     * 退出全屏
     */
    fun exitFullScreen() {
        if (!isPlayActive) {
            return
        }
        // Cleared before the focus call so onFocusChange is not skipped and the play layout
        // regains its focused look.
        fullScreen = false
        val pt = binding!!.hotSearchDetailLeftBottom.hotSearchDetailLeftBottom
        onFocusChange(pt, true)
        coverManager!!.hideHotSearch()
        focusHelper!!.restoreLayoutParams()

        binding!!.arrowsPrevious.visibility = View.VISIBLE
        binding!!.arrowsNext.visibility = View.VISIBLE
        binding!!.rvLayout.visibility = View.VISIBLE
        binding!!.hotSearchDetailLeftTop.root.visibility = View.VISIBLE
        binding!!.hotSearchDetailLeftBottom.infoProfile.visibility = View.VISIBLE

        updatePadding()
        focusPlayContainer()
    }

    /**
     * Posted so the focus request runs after the visibility and padding changes are laid out.
     */
    private fun focusPlayContainer() {
        binding!!.hotSearchDetailLeftBottom.hotSearchDetailLeftBottom.post {
            binding!!.hotSearchDetailLeftBottom.hotSearchDetailLeftBottom.requestFocus()
        }
    }

    private fun updatePadding() {
        // Full screen removes all padding and rounded corners; windowed mode uses a 7sp focus
        // frame around the play layout, 90sp side margins on the root and corner radius arguments
        // 8 and 2.
        if (isPlayActive) {
            binding!!.allLayout.setPadding(0, 0, 0, 0)
            binding!!.hotSearchDetailLeftBottom.hotSearchDetailLeftBottom.setPadding(0, 0, 0, 0)
            binding!!.hotSearchDetailLeftBottom.infoPlayContainer.setRadius(0)
        } else {
            val focusAreaSize = ScreenAdapter.getInstance().spToPx(7f).toInt()
            val paddingHorizontal = ScreenAdapter.getInstance().spToPx(90f).toInt()

            binding!!.hotSearchDetailLeftBottom.hotSearchDetailLeftBottom.setPadding(
                focusAreaSize, focusAreaSize, focusAreaSize, focusAreaSize
            )
            binding!!.allLayout.setPadding(paddingHorizontal, 0, paddingHorizontal, 0)
            binding!!.hotSearchDetailLeftBottom.infoPlayContainer.setRadius(8, 2)
        }
    }

    private fun setupRecyclerView() {
        // Selection bounces the item only when windowed; clicking an item asks the view model to
        // play that child.
        binding!!.recyclerview.setOnItemListener(
            object : TvRecyclerView.OnItemListener {
                override fun onItemPreSelected(
                    parent: TvRecyclerView,
                    itemView: View,
                    i: Int,
                ) {}
                override fun onItemSelected(
                    parent: TvRecyclerView,
                    itemView: View,
                    i: Int,
                ) {
                    if (isPlayActive) {
                        return
                    }
                    ViewAnimator.scaleBounce(itemView, 300, 1f, 1f)
                }
                override fun onItemClick(
                    parent: TvRecyclerView,
                    itemView: View,
                    i: Int,
                ) {
                    viewModel!!.selectChildItem(i)
                }
            },
        )
        // Receives edge key callbacks from the recycler view.
        binding!!.recyclerview.setCallback(this)
    }

    fun showHotSearchList(hotSearchListBean: HotSearchListBean) {
        // The background is only requested when a URL is present, so an empty URL leaves the
        // current image.
        if (!TextUtils.isEmpty(hotSearchListBean.bg_img_url)) {
            ImageLoader.loadInto(binding!!.imgBg, hotSearchListBean.bg_img_url)
        }
        // First entry whose hotWord equals the requested one, else 0; e.g. hot words [A, B, C]
        // with hotWord C give 2, and an unknown word gives 0.
        var position = 0
        if (!TextUtils.isEmpty(hotWord) && hotSearchListBean.list != null) {
            for (i in hotSearchListBean.list!!.indices) {
                if (TextUtils.equals(hotWord, hotSearchListBean.list!![i].hotWord)) {
                    position = i
                    break
                }
            }
        }
        viewModel!!.selectParentItem(position, playFromStart)
    }

    /**
     * Builds a new adapter on every call; the focus restore below happens only on the first call
     * after the intent asked for it.
     */
    fun initAdapter(playingPosition: Int) {
        if (viewModel == null) return
        adapter = ItemBindingAdapter(activity)
        binding!!.recyclerview.adapter = adapter
        if (requestRecycleFocus) {
            requestRecycleFocus = false
            // Selection is set before the post so the restored focus lands on the playing item.
            binding!!.recyclerview.setSelectPosition(playingPosition)
            binding!!.recyclerview.post {
                // Position 0 can take focus directly; otherwise the list stays hidden while
                // ScrollHandler.scrollToLast runs, and is shown and focused in its completion
                // callback.
                if (playingPosition == 0) {
                    binding!!.recyclerview.requestFocus()
                } else {
                    binding!!.recyclerview.visibility = View.GONE
                    ScrollHandler.scrollToLast(
                        binding!!.recyclerview, false, true,
                    ) {
                        binding!!.recyclerview.visibility = View.VISIBLE
                        binding!!.recyclerview.requestFocus()
                    }
                }
            }
        }
    }

    fun onItemPlayRequested(playPosition: Int, itemTitle: String) {
        // Asks the container for play info of this title, then moves the recycler selection to the
        // item.
        playContainer().requestPlayInfoData(itemTitle)
        binding!!.recyclerview.setSelectPosition(playPosition)

        // update adapter play status
        binding!!.recyclerview.postDelayed({
            // The fragment may lose its view or view model during the delay, so the update is
            // dropped then.
            if (viewModel == null || binding == null) {
                return@postDelayed
            }
            for (i in viewModel!!.itemViewModels.indices) {
                viewModel!!.itemViewModels[i]!!.setPlaying(i == playPosition)
            }
        }, 100)
    }

    fun showVideoError() {
        playContainer().showVideoError()
    }

    fun onPlayInfoReceived(informationPlayInfoBean: HotSearchDetailPlayInfoBean) {
        if (viewModel == null) {
            return
        }

        // Covers the case where play info arrives before the cover manager was created, e.g. while
        // detached in initView.
        if (coverManager == null) {
            initCoverManager()
        }
        coverData = VideoPlayInfo.fromHotSearchDetailPlayInfo(informationPlayInfoBean)
        // Rank text, plus two spaces and the parent title when a parent is playing; e.g. rank text
        // R and parent title T give "R  T".
        var title = viewModel!!.getPlayingRankText()
        if (viewModel!!.playingParentItemLive != null) {
            title = title + ("  " + (viewModel!!.playingParentItemLive?.title ?: ""))
        }

        coverManager!!.bindPlayInfo(
            coverData,
            title,
            viewModel!!.getPlayingRankText(),
            viewModel!!.itemViewModels.size,
            viewModel!!.playingChildPosition,
        )

        // Keeps the hot-search overlay in step with the current mode before playback starts.
        if (isPlayActive) {
            coverManager!!.showHotSearch()
        } else {
            coverManager!!.hideHotSearch()
        }

        playContainer().play(informationPlayInfoBean, 0)
    }

    override fun onPause() {
        super.onPause()
        // Paired with onResume: the view model's listeners are removed here and added again by
        // initPlayer.
        releasePlayer()
    }

    override fun onResume() {
        super.onResume()
        initPlayer()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onError(throwable: ResponseThrowable) {
        // Network failures show the retry view; onTabReselected resends the request only while
        // that view is up.
        showRetry()
    }

    override fun onTabReselected() {
        if (isRetryShowing()) {
            sendParams()
        }
    }

    override fun isBackIntercepted(): Boolean {
        // In full screen, back only leaves full screen and closes the menu dialog, and is
        // consumed; otherwise the player is destroyed before the base class decides.
        if (isPlayActive) {
            exitFullScreen()
            if (menuDialog != null) {
                if (menuDialog!!.isShowing) {
                    menuDialog!!.dismiss()
                }
            }
            return true
        }

        binding!!.hotSearchDetailLeftBottom.infoPlayContainer.destroy(true)
        return super.isBackIntercepted()
    }

    fun playContainer(): HotSearchPlayContainer {
        return binding!!.hotSearchDetailLeftBottom.infoPlayContainer
    }

    override fun onKeyEvent(event: KeyEvent): Boolean {
        // Full screen: while the full menu is hidden the play layout sees the key first and the
        // cover manager gets it only if unhandled; while the menu shows, the cover manager gets
        // every key. With no cover manager the key falls through to super.
        if (isPlayActive) {
            if (coverManager != null) {
                if (!coverManager!!.isFullMenuShowing) {
                    val dispatch = binding!!.hotSearchDetailLeftBottom.hotSearchDetailLeftBottom.dispatchViewKeyEvent(event)
                    if (!dispatch) {
                        return coverManager!!.onKeyEvent(event)
                    }
                    return dispatch
                } else {
                    return coverManager!!.onKeyEvent(event)
                }
            }
        } else if (event.action == KeyEvent.ACTION_DOWN) {
            when (event.keyCode) {
                KeyEvent.KEYCODE_DPAD_UP -> { // 上键, 显示上一个
                    // Up goes to the previous hot word when the top panel has focus, or when the
                    // description is hidden and the bottom panel has focus.
                    if (binding!!.hotSearchDetailLeftTop.root.hasFocus()
                        || (binding!!.hotSearchDetailLeftTop.rlDescriptionLayout.visibility == View.GONE
                                && binding!!.hotSearchDetailLeftBottom.root.hasFocus())
                    ) {
                        showIndexPanel(true)
                    }
                }

                KeyEvent.KEYCODE_DPAD_DOWN -> { // 下键, 显示下一个
                    if (binding!!.hotSearchDetailLeftBottom.root
                            .hasFocus()
                    ) {
                        onDoubleDownPress()
                    }
                }

                // Menu is consumed here and opens the hot-search dialog.
                KeyEvent.KEYCODE_MENU -> {
                    showHotSearchDialog()
                    return true
                }

                else -> {}
            }
        }

        return super.onKeyEvent(event)
    }

    override fun showHotSearchDialog() {
        activity?.let { act ->
            if (viewModel == null) {
                return
            }
            // The dialog's highlight is set to the playing parent each time it opens.
            val position = viewModel!!.getPlayingParentIndex()
            if (hotSearchDialog == null) {
                hotSearchDialog = HotSearchDialog(
                    act, viewModel?.hotSearchList, position,
                ) { dialog, position, hotSearchName ->
                    dialog?.dismiss()
                    // Picking an entry switches to that hot word and always plays from the start.
                    viewModel!!.selectParentItem(position, true)
                }
            }

            hotSearchDialog!!.selectItem(position)
            hotSearchDialog!!.setSelectedIndex(position)
            hotSearchDialog!!.show()
        }
    }

    private fun releasePlayer() {
        // Only the view model's listeners are removed; receiver group and reporter are set again
        // in initPlayer.
        val player = binding!!.hotSearchDetailLeftBottom.infoPlayContainer
        player.removeReceiverEventListener(viewModel)
        player.removePlayerEventListener(viewModel)
    }

    private fun initPlayer() {
        val player = binding!!.hotSearchDetailLeftBottom.infoPlayContainer
        player.setAspectRatio(AspectRatio.AspectRatio_FIT_PARENT)
        // Requires coverManager to be non-null here.
        player.setReceiverGroup(coverManager!!.layerManager)
        val reporter = PlayEventReporter.instance
        reporter.attachPlayer(player)
        player.setPlayerListener(reporter)
        player.addOnReceiverEventListener(viewModel)
        player.addOnPlayerEventListener(viewModel)
        player.attachContainer()
        // When init completes, any play info the view model already holds is replayed with the
        // init result code, showing the loading cover first.
        player.init { initResultCode: Int ->
            if (viewModel == null) {
                return@init
            }
            val info = viewModel!!.playInfo.get()
            if (info != null) {
                playContainer().showLoadingCover()
                playContainer().play(info, initResultCode)
            }
        }

        val errorCover = player.errorCover
        // Error events are handed to the player; retry shows the loading view and reloads the
        // current child.
        errorCover?.setErrorCallback(object : ErrorCover.ErrorCallback {
            override fun onErrorVisibilityChanged(visible: Boolean) { }
            override fun onInterceptEvent(code: Int, bundle: Bundle): Boolean {
                return player.onPlayErrorEvent(code, bundle)
            }
            override fun onRetryRequested() {
                if (viewModel == null) {
                    return
                }
                val loading = player.loadingCover
                if (loading != null) {
                    loading.view.visibility = View.VISIBLE
                }
                viewModel!!.reloadChildItem()
            }
        })
    }

    override fun onFocusChange(v: View, hasFocus: Boolean) {
        // Focus effects are skipped entirely in full screen.
        if (isPlayActive) {
            return
        }
        when (v) {
            binding!!.hotSearchDetailLeftBottom.hotSearchDetailLeftBottom, binding!!.hotSearchDetailLeftTop.rlDescriptionLayout -> {
                // Focused views get a 7sp frame; unfocused ones get none.
                val focusAreaSize =
                    if (hasFocus) ScreenAdapter.getInstance().spToPx(7f).toInt() else 0
                v.setPadding(focusAreaSize, focusAreaSize, focusAreaSize, focusAreaSize)
                v.isSelected = hasFocus

                if (v == binding!!.hotSearchDetailLeftTop.rlDescriptionLayout) {
                    // The description panel instead uses 18sp padding when focused, and its top
                    // margin shrinks by that padding so its outer edge does not move: 24sp minus
                    // 18sp, in pixels.
                    val padding = ScreenAdapter.getInstance().spToPx((if (hasFocus) 18f else 0f)).toInt()
                    v.setPadding(padding, padding, padding, padding)
                    // 缩小后「上边距」也需要相应调整
                    val defMarginTop = ScreenAdapter.getInstance().spToPx(24f).toInt()
                    val layoutParams = v.layoutParams as RelativeLayout.LayoutParams
                    layoutParams.setMargins(0, if (hasFocus) defMarginTop - padding else defMarginTop, 0, 0)
                }
                if (v == binding!!.hotSearchDetailLeftBottom.hotSearchDetailLeftBottom) {
                    // With a RenderSurfaceView as the render, the play layout gets padding and
                    // selection but no scale animation.
                    if (binding!!.hotSearchDetailLeftBottom.infoPlayContainer.render is RenderSurfaceView) {
                        return
                    }
                }
                if (hasFocus) {
                    // Gaining focus bounces the view (arguments 1.066 and 1.048); losing it runs
                    // scaleIn with 1.048.
                    ViewAnimator.scaleBounce(v, 300, 1.066f, 1.048f)
                } else {
                    ViewAnimator.scaleIn(v, 300, 1.048f)
                }
            }
        }
    }

    override fun onClick(v: View) {
        // The play layout is the only view given this listener here.
        enterFullScreen()
    }

    override fun onDownPress() {
        // Down stops playback and asks the view model for the previous child; up asks for the next
        // one.
        playContainer().stop()
        viewModel!!.playPreviousChild()
    }

    override fun onUpPress() {
        playContainer().stop()
        viewModel!!.playNextChild()
    }

    override fun onDoubleDownPress() {
        if (viewModel == null) {
            return
        }
        activity?.let { act ->
            if (isPlayActive) {
                playContainer().stop()
                viewModel!!.playNextParent()
            } else {
                val hotSearchListBean = viewModel!!.hotSearchList
                if (hotSearchListBean != null) {
                    if (!hotSearchListBean.list.isNullOrEmpty()) {
                        // Next index wraps: with 5 hot words, index 4 goes to 0.
                        var index = viewModel!!.getPlayingParentIndex() + 1
                        if (index >= hotSearchListBean.list!!.size) {
                            index = 0
                        }

                        val newHotWord = hotSearchListBean.list!![index].hotWord
                        // The screen is rebuilt for the new hot word: this activity finishes and a
                        // new one opens with the whole list, plus the current recycler focus so
                        // the new screen can restore it.
                        act.finish()
                        SchemeRouter.openHotSearchDetail(act, hotSearchListBean, newHotWord,
                            true, binding!!.recyclerview.hasFocus(),
                        )
                        act.overridePendingTransition(R.anim.slide_bottom_in, R.anim.slide_top_out)
                    }
                }
            }
        }
    }

    override fun onCenterLongPress() {
        showHotSearchDialog()
    }

    override fun showIndexPanel(showPrev: Boolean) {
        if (viewModel == null) {
            return
        }
        activity?.let { act ->
            if (isPlayActive) {
                playContainer().stop()
                viewModel!!.playPreviousParent(showPrev)
            } else {
                val hotSearchListBean = viewModel?.hotSearchList
                val newHotSearchListBean = viewModel?.hotSearchList
                if (newHotSearchListBean != null) {
                    if (!newHotSearchListBean.list.isNullOrEmpty()) {
                        // Previous index wraps: index 0 goes to the last entry, size minus 1.
                        var index = viewModel!!.getPlayingParentIndex() - 1
                        if (index < 0) {
                            index = hotSearchListBean!!.list!!.size - 1
                        }

                        val newHotWord = hotSearchListBean!!.list!![index].hotWord
                        act.finish()
                        // Passes showPrev in the slot where onDoubleDownPress passes true.
                        SchemeRouter.openHotSearchDetail(act, hotSearchListBean, newHotWord,
                            showPrev, binding!!.recyclerview.hasFocus(),
                        )
                        act.overridePendingTransition(R.anim.slide_top_in, R.anim.slide_bottom_out)
                    }
                }
            }
        }
    }

    fun showSwitchDialog(title: String, subTitle: String) {
        // Only shown in full screen; windowed calls do nothing.
        if (!isPlayActive) { // if non fullscreen
            return
        }
        activity?.let { act ->
            if (switchDialog != null && switchDialog!!.isShowing) {
                switchDialog!!.dismiss()
            }
            switchDialog = HotSearchDetailSwitchDialog(act, title, subTitle)
            switchDialog!!.show()

            // A new dialog resets both flags. It closes at 1.5 s if play has started by then, when
            // play starts if between 1.5 s and 3 s, and at 3 s otherwise, since the second
            // runnable sets both flags.
            secondDelayDone = false
            firstDelayDone = secondDelayDone

            if (firstDelayRunnable == null) {
                firstDelayRunnable = Runnable {
                    firstDelayDone = true
                    tryDismissSwitchDialog()
                }
            }
            // Removing before posting restarts both timers when a new dialog replaces an old one.
            binding!!.root.removeCallbacks(firstDelayRunnable)
            binding!!.root.postDelayed(firstDelayRunnable, 1500)
            if (secondDelayRunnable == null) {
                secondDelayRunnable = Runnable {
                    secondDelayDone = true
                    firstDelayDone = secondDelayDone
                    tryDismissSwitchDialog()
                }
            }
            binding!!.root.removeCallbacks(secondDelayRunnable)
            binding!!.root.postDelayed(secondDelayRunnable, 3000)
        }
    }

    /**
     * Triggered by the play-start event; it only closes the dialog once the 1.5 s minimum has
     * passed.
     */
    fun markSecondDelayDone() {
        secondDelayDone = true
        tryDismissSwitchDialog()
    }

    private fun tryDismissSwitchDialog() {
        if (secondDelayDone && firstDelayDone) {
            if (switchDialog != null) {
                if (switchDialog!!.isShowing) {
                    switchDialog!!.dismiss()
                }
            }
        }
    }

    /**
     * On completion: while the hot-search dialog is open the current item replays via rePlay(0);
     * otherwise the next child plays.
     */
    fun onReplayRequested() {
        if (viewModel == null) {
            return
        }
        if (hotSearchDialog != null) {
            if (hotSearchDialog!!.isShowing) {
                playContainer().rePlay(0)
                return
            }
        }
        viewModel!!.playNextChild()
    }

    override fun observeViewModel() {
        super.observeViewModel()

        (viewModel!!.baseView!! as HotSearchDetailView).getHotSearchListEvent().observe(this, object : Observer<HotSearchListBean> {
            override fun onChanged(t: HotSearchListBean?) {
                showHotSearchList(t!!)
            }
        })

        (viewModel!!.baseView!! as HotSearchDetailView).getPlayingPositionEvent().observe(this, object : Observer<Int> {
            override fun onChanged(t: Int?) {
                initAdapter(t!!)
            }
        })

        (viewModel!!.baseView!! as HotSearchDetailView).getPlayInfoEvent().observe(this, object : Observer<HotSearchDetailPlayInfoBean> {
            override fun onChanged(t: HotSearchDetailPlayInfoBean?) {
                onPlayInfoReceived(t!!)
            }
        })

        (viewModel!!.baseView!! as HotSearchDetailView).getPlayPositionTitleEvent().observe(this, object : Observer<Bundle> {
            override fun onChanged(t: Bundle?) {
                // The bundle must carry "playPos" and a non-null "title".
                onItemPlayRequested(t!!.getInt("playPos"), t.getString("title")!!)
            }
        })

        (viewModel!!.baseView!! as HotSearchDetailView).getNoPlayUrlEvent().observe(this, object : Observer<Void> {
            override fun onChanged(t: Void?) {
                showVideoError()
            }
        })

        (viewModel!!.baseView!! as HotSearchDetailView).getTitleEvent().observe(this, object : Observer<Bundle> {
            override fun onChanged(t: Bundle?) {
                // The bundle must carry non-null "title" and "subTitle" strings.
                showSwitchDialog(t!!.getString("title")!!, t.getString("subTitle")!!)
            }
        })

        (viewModel!!.baseView!! as HotSearchDetailView).getPlayStartEvent().observe(this, object : Observer<Void> {
            override fun onChanged(t: Void?) {
                markSecondDelayDone()
            }
        })

        (viewModel!!.baseView!! as HotSearchDetailView).getPlayCompleteEvent().observe(this, object : Observer<Void> {
            override fun onChanged(t: Void?) {
                onReplayRequested()
            }
        })

        (viewModel!!.baseView!! as HotSearchDetailView).getPrevEnabledEvent().observe(this, object : Observer<Boolean> {
            override fun onChanged(t: Boolean?) {
                // The event's boolean goes straight through as showPrev.
                showIndexPanel(t!!)
            }
        })

        (viewModel!!.baseView!! as HotSearchDetailView).getLastItemEvent().observe(this, object : Observer<Void> {
            override fun onChanged(t: Void?) {
                // Reaching the last item advances to the next hot word, as a double-down press
                // would.
                onDoubleDownPress()
            }
        })
    }

    /**
     * Lets initView post a deferred focus request for a chosen view.
     */
    private class FocusRequestRunnable(private val view: View) : Runnable {
        override fun run() {
            view.requestFocus()
        }
    }

}
