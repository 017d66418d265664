/*
 * Drives a focus-navigated list of followed videos and plays the selected one in a rounded player
 * container. The view model pushes events through LiveData that observeViewModel routes to
 * handlers here; these switch layout mode, show dialogs and attach or detach the player. Card
 * callbacks go the other way, from list items back into the view model. The playing flag ties the
 * flow together: attachPlayView sets it and exitPlay clears it, and it changes how key, back and
 * next-item handling behave. onResume and onPause add and remove the view model as player listener
 * in pairs.
 */
package cn.telsarel.tv.module.main.follow

import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.lifecycle.Observer
import cn.telsarel.krplayer.play.KrPlayContainerView
import cn.telsarel.net.exception.ResponseThrowable
import cn.telsarel.playerbase.render.AspectRatio
import cn.telsarel.tv.R
import cn.telsarel.tv.bean.PlayInfoBean
import cn.telsarel.tv.bean.ShortVideoPlayUrlBean
import cn.telsarel.tv.bean.UserBean
import cn.telsarel.tv.databinding.FollowBinding
import cn.telsarel.tv.module.BindableItem
import cn.telsarel.tv.module.ItemBindingAdapter
import cn.telsarel.tv.module.KrBaseFragment
import cn.telsarel.tv.module.common.app.router.SchemeRouter
import cn.telsarel.tv.module.common.card.player.UrlCallback
import cn.telsarel.tv.module.common.config.ConfigFacade
import cn.telsarel.tv.module.common.player.cover.model.VideoPlayInfo
import cn.telsarel.tv.module.common.player.cover.manager.FollowCoverManager
import cn.telsarel.tv.module.main.MainHost
import cn.telsarel.tv.module.main.category.view.CornerKrPlayContainer
import cn.telsarel.tv.module.main.follow.item.FollowVideoItem
import cn.telsarel.tv.module.main.personal.UserManager
import cn.telsarel.tv.tools.ScrollHandler
import cn.telsarel.tv.widget.dialog.LoginDialog
import cn.telsarel.tv.widget.dialog.MenuDialog
import cn.telsarel.tv.widget.dialog.StateDialog
import cn.telsarel.tvrecyclerview.widget.TvRecyclerView
import cn.telsarel.util.AnimationHelper
import cn.telsarel.util.ScreenAdapter

class FollowFragment : KrBaseFragment<FollowBinding, FollowViewModel>(), FollowVideoItem.FollowCardListener {

    companion object {
        fun create(): FollowFragment {
            return FollowFragment()
        }
    }

    /**
     * Only one of the two adapters is installed at a time; setLayoutMode builds a fresh one on
     * each call, and onDestroy drops both.
     */
    private var listAdapter: ItemBindingAdapter<BindableItem<*>>? = null
    private var centeredAdapter: ItemBindingAdapter<BindableItem<*>>? = null
    private var playContainer: CornerKrPlayContainer? = null
    private var stateDialog: StateDialog? = null
    /**
     * Set through setFollowHelper; setVisibleState, setRecyclerMargin, attachPlayView and exitPlay
     * dereference it with !!, so it must be set before they run.
     */
    private var followHelper: MainHost? = null

    private var coverManager: FollowCoverManager? = null

    /**
     * The value isAnimating reports; attachPlayView sets it to true and exitPlay sets it to false.
     */
    private var playing: Boolean = false

    private var menuDialog: MenuDialog? = null

    /**
     * Holds the top-bar visibility saved when play starts, so exitPlay can restore the bar to that
     * state. It starts as true.
     */
    private var keepFocus = true

    override fun getLayoutId(): Int {
        return R.layout.fragment_follow
    }

    override fun getPlayContainer(): KrPlayContainerView {
        return getCornerPlayContainer()
    }

    override fun isAnimating(): Boolean {
        return playing
    }

    override fun initView() {
        // The menu dialog is built first because the cover manager takes it. Without an activity,
        // setup stops here.
        menuDialog = MenuDialog(activity ?: return)
        // The null check stops a second lifecycle observer from being registered if initView runs
        // again on the same instance.
        if (coverManager == null) {
            coverManager =
                    FollowCoverManager.create(requireContext(), menuDialog)
            lifecycle.addObserver(coverManager!!)
        }
        initRecyclerView()

        viewModel!!.setListener(this)
        sendParams()
    }

    /**
     * Does nothing when the top bar is already in the requested state. The list margin changes
     * only when a logged-in user has at least one video, and showing the bar also jumps the list
     * back to its first row.
     */
    fun setVisibleState(visible: Boolean) {
        if (this.followHelper!!.isTopBarVisible == visible) return
        if (viewModel != null && viewModel!!.isLoggedIn() && viewModel!!.videoItems.size > 0) {
            setRecyclerMargin(visible)
        }

        followHelper?.setTopBarVisible(visible)

        if (visible) ScrollHandler.scrollToFirst(binding!!.followRecyclerview, false)
    }

    /**
     * When hidden, the list gets a negative top margin equal to the tab layout height, so it moves
     * up into the space the tab bar used. When visible, the margin is zero.
     */
    fun setRecyclerMargin(visible: Boolean) {
        val params = binding!!.followRecyclerview.layoutParams as RelativeLayout.LayoutParams
        if (visible) {
            params.setMargins(0, 0, 0, 0)
        } else {
            params.setMargins(0, -this.followHelper!!.tabLayoutHeight, 0, 0)
        }
    }

    private fun initRecyclerView() {
        binding!!.followRecyclerview.setLoadMoreBeforehandCount(5)
        // only left and right presses at the list border are handled
        binding!!.followRecyclerview.setOnInBorderKeyEventListener(object : TvRecyclerView.OnInBorderKeyEventListener {
            override fun onInBorderKeyEvent(direction: Int, focused: View): Boolean {
                return direction == View.FOCUS_LEFT ||
                        direction == View.FOCUS_RIGHT
            }
        })
        // Load-more requests go to the view model; finishLoading later ends the load state and
        // passes on whether more data exists.
        binding!!.followRecyclerview.setOnLoadMoreListener(object : TvRecyclerView.OnLoadMoreListener {
            override fun onLoadMore() {
                viewModel!!.loadMore()
            }
        })
    }

    fun setLayoutMode(mode: Int) {
        // Converts 0sp, so the horizontal padding is always 0 px; only the spacing differs by
        // mode: 10sp when centered, 50sp otherwise.
        val paddingHorizontal = ScreenAdapter.getInstance().spToPx(0F).toInt()
        val spacing: Int
        // mode 100 uses the centered video list and selects the first item
        if (mode == 100) {
            spacing = ScreenAdapter.getInstance().spToPx(10f).toInt()

            centeredAdapter = ItemBindingAdapter()
            binding!!.followRecyclerview.adapter = centeredAdapter
            binding!!.followRecyclerview.setSelectedItemAtCentered(true)
            scheduleAutoSelect()
        } else {
            spacing = ScreenAdapter.getInstance().spToPx(50f).toInt()

            listAdapter = ItemBindingAdapter(context)
            binding!!.followRecyclerview.adapter = listAdapter
            // In list mode, the view model updates its first group item instead of auto-selecting
            // a video.
            viewModel?.updateFirstGroupItem()
        }

        binding!!.followRecyclerview.setSpacingWithMargins(spacing, paddingHorizontal)
        // the new adapter starts empty: the binding fills it with the shown list on its next pass
        binding!!.invalidateAll()
    }


    /**
     * After 500 ms, if videos exist, releases the current item, moves the index to 0 and resumes
     * it, so selection restarts at the first video. The view model is checked again inside the
     * delayed block because the fragment state can change in that time.
     */
    private fun scheduleAutoSelect() {
        if (viewModel == null) return
        binding!!.followRecyclerview.postDelayed({
            if (viewModel != null) {
                if (viewModel!!.videoItems != null && viewModel!!.videoItems.size != 0) {
                    viewModel!!.releaseCurrentItem()

                    viewModel!!.setIndex(0)

                    viewModel!!.resumeCurrentItem()
                }
            }
        }, 500)
    }

    fun getRecyclerView(): TvRecyclerView {
        return binding!!.followRecyclerview
    }

    override fun onResult(requestCode: Int, resultCode: Int, data: Bundle?) {
        super.onResult(requestCode, resultCode, data)
        // The request code is passed on as the item progress; openLink starts the author page with
        // request code 100.
        viewModel!!.setCurrentItemProgress(requestCode)
    }

    fun onRefreshRequested() {
        finishLoading()
    }

    fun showLoginDialog(userId: String?) {
        if (activity != null) {
            // After a successful login, restores the top bar and switches the view model to the
            // user id carried by the triggering event.
            LoginDialog(activity!!, object : LoginDialog.LoginResultListener {
                override fun onLoginSuccess(user: UserBean) {
                    this@FollowFragment.followHelper!!.resumeTopBar()
                    viewModel!!.switchUser(userId)
                }
            }).show()
        }
    }

    fun onCoverChanged(info: VideoPlayInfo?) {
        coverManager!!.bindPlayInfo(info)
        // The cover is hidden again only while nothing is playing; during play it stays as
        // attachPlayView left it.
        if (!isAnimating()) coverManager!!.hideFollowCover()
    }


    fun attachPlayView(index: Int) {
        // A View can have only one parent, so the container is removed from any earlier parent
        // before being added to playView.
        val parent = playContainer!!.parent
        (parent as? ViewGroup)?.removeView(playContainer)

        // -1 for both sizes is MATCH_PARENT, so the player fills playView.
        binding!!.playView.addView(playContainer, ViewGroup.LayoutParams(-1, -1))
        binding!!.playView.visibility = View.VISIBLE

        // Saves the current top-bar visibility for exitPlay before the top area is hidden.
        this.keepFocus = this.followHelper!!.isTopBarVisible
        this.followHelper!!.setTopMainVisible(false)
        coverManager!!.showFollowCover()

        // After 300 ms, the list stops taking focus, so key presses during play do not move the
        // selection underneath.
        binding!!.followRecyclerview.postDelayed({
            binding!!.followRecyclerview.isFocusable = false
            binding!!.followRecyclerview.isFocusableInTouchMode = false
        }, 300)

        playing = true
    }


    override fun onKeyEvent(event: KeyEvent): Boolean {
        // Keys go to the cover manager only while playing and when the container's parent is
        // exactly as wide as the screen. Otherwise the base class handles them.
        return if (isAnimating() && coverManager != null && (playContainer!!.parent as ViewGroup).width == AnimationHelper.getScreenWidth(
                context
            ).toInt()
        ) {
            coverManager!!.onKeyEvent(event)
        } else {
            super.onKeyEvent(event)
        }
    }

    override fun isBackIntercepted(): Boolean {
        // While playing, back only leaves playback and is consumed.
        if (isAnimating()) {
            exitPlay()
            return true
        }

        // Back is consumed only when the list has focus; otherwise false lets the host handle it.
        if (viewModel == null || binding == null) return false
        if (binding!!.followRecyclerview.hasFocus()) {
            // The list is not already at the top. With more than 5 items and a position past 5,
            // for example position 12, it clears focus, refreshes and jumps straight to row 0.
            // Shorter distances go through ScrollHandler.scrollToFirst instead.
            setRecyclerMargin(true)

            if (binding!!.followRecyclerview.canScrollVertically(-1)) {
                val recyclerView = binding!!.followRecyclerview
                if (recyclerView.itemCount > 5 && viewModel!!.getPosition() > 5) {
                    binding!!.followRecyclerview.clearFocus()
                    viewModel!!.refreshListItems()
                    binding!!.followRecyclerview.scrollToPositionWithOffset(0, 0, false)
                } else {
                    ScrollHandler.scrollToFirst(recyclerView, false)
                }

                // Logged-in users with videos get the delayed auto-select of item 0. Otherwise the
                // first group item is updated and centered selection is turned off.
                if (viewModel!!.isLoggedIn() && viewModel!!.videoItems.size > 0) {
                    scheduleAutoSelect()
                } else {
                    viewModel!!.updateFirstGroupItem()
                    binding!!.followRecyclerview.setSelectedItemAtCentered(false)

                }
            }

            // Focus moves to the tabs and the top bar is shown, so back leaves the list and
            // returns to the tab row.
            followHelper?.requestTabFocus()
            followHelper?.setTopBarVisible(true)

            return true
        } else {
            return false
        }
    }

    /**
     * Undoes attachPlayView in order: closes any open menu, removes the player, shows and focuses
     * the current card, and restores the top area and the saved top-bar state.
     */
    fun exitPlay() {
        if (menuDialog != null && menuDialog!!.isShowing) {
            menuDialog!!.dismiss()
        }

        binding!!.playView.removeView(playContainer)
        viewModel?.getCurrentItem()?.showCard()
        coverManager!!.hideFollowCover()
        viewModel?.getCurrentItem()?.focusPlay()
        followHelper!!.setTopMainVisible(true)
        followHelper!!.setTopBarVisible(keepFocus)
        playing = false
    }

    /**
     * FollowCardListener callbacks from list items; each forwards the position to the view model.
     */
    override fun fetchPlayUrl(position: Int, materielId: String, cardPlayerResponseCallBack: UrlCallback) {
        viewModel!!.playCard(position, materielId, cardPlayerResponseCallBack)
    }

    override fun showCover(position: Int) {
        viewModel!!.onItemPageChanged(position)
    }

    override fun onMosaicDone(position: Int) {
        viewModel!!.onItemScrolled(position)
    }

    /**
     * Created lazily once and reused by onResume, attachPlayView and the radius setters.
     */
    fun getCornerPlayContainer(): CornerKrPlayContainer {
        if (playContainer == null)
            playContainer = CornerKrPlayContainer(requireContext())
        return playContainer!!
    }

    fun showFollowSuccess() {
        if (activity != null) {
            // One StateDialog is created lazily and shared by the success, error and plain message
            // paths.
            if (stateDialog == null) {
                stateDialog = StateDialog(activity!!)
            }
            val message =
                ConfigFacade.getInstance().getString(R.string.followed_success)
            stateDialog!!.showMessage(message)
        }
    }

    fun showError(throwable: ResponseThrowable) {
        if (activity != null) {
            if (stateDialog == null) {
                stateDialog = StateDialog(activity!!)
            }
            // TextUtils.isEmpty also returns true for null, so a missing or empty message shows
            // the configured generic error string.
            stateDialog!!.showMessage(
                if (TextUtils.isEmpty(throwable.message))
                    ConfigFacade.getInstance().getString(R.string.ommon_error_message)
                else throwable.message
            )
        }
    }

    fun showMessage(message: String?) {
        if (activity != null) {
            if (stateDialog == null) {
                stateDialog = StateDialog(activity!!)
            }
            stateDialog!!.showMessage(message)
        }
    }

    fun reload() {
        // Reuses the back-handling reset for its side effects; the returned boolean is ignored.
        isBackIntercepted()
    }

    override fun onError(throwable: ResponseThrowable) {
        finishLoading()

        // The retry action repeats the initial request through sendParams.
        showRetryWithListener(View.OnClickListener {
            sendParams()
        })
    }

    private fun finishLoading() {
        binding!!.followRecyclerview.finishLoadMore()
        binding!!.followRecyclerview.setHasMoreData(viewModel!!.hasMore())
    }

    fun showPlayingTip(text: String?) {
        // Tips show only during play and only for non-empty text.
        if (!isAnimating()) return
        if (TextUtils.isEmpty(text)) return

        if (activity != null) {
            var message = text
            // Titles longer than 10 characters are cut: a 14-character title becomes its first 10
            // characters plus "...". A 10-character title is kept whole.
            if (message!!.length > 10)
                message = message.substring(0, 10) + "..."
            if (menuDialog == null)
                menuDialog = MenuDialog(activity!!)
            menuDialog!!.showDefault("即将播放：", message)

            // The bottom margin follows the cover state: HALF_MARGIN while the follow tip is
            // showing, EXPANDED_MARGIN while the full menu is showing, and otherwise the dialog's
            // own margin is kept.
            if (coverManager!!.isFollowTipShowing) {
                menuDialog!!.setBottomMargin(MenuDialog.HALF_MARGIN)
            } else if (coverManager!!.isFullMenuShowing) {
                menuDialog!!.setBottomMargin(MenuDialog.EXPANDED_MARGIN)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // If the login state changed while the fragment was paused, the stored flag is synced,
        // both lists are emptied and data is requested again.
        if (viewModel!!.getLoggedIn().get() != UserManager.getInstance().isLoggedIn) {
            viewModel!!.getLoggedIn().set(UserManager.getInstance().isLoggedIn)

            viewModel!!.authorItems.clear()
            viewModel!!.videoItems.clear()
            sendParams()
        }

        // Player setup runs on every resume. The view model listener added here is removed in
        // onPause, so the two stay paired.
        getCornerPlayContainer().onResume()
        getCornerPlayContainer().setReceiverGroup(coverManager!!.layerManager)
        getCornerPlayContainer().setAspectRatio(AspectRatio.AspectRatio_FIT_PARENT)
        getCornerPlayContainer().setRadius(8, 1)
        getCornerPlayContainer().addOnPlayerEventListener(viewModel)
    }

    /**
     * onResume sets the same radius arguments as setCornerRadius(false).
     */
    fun setCornerRadius(full: Boolean) {
        if (full) {
            getCornerPlayContainer().setRadius(8, 0)
        } else {
            getCornerPlayContainer().setRadius(8, 1)
        }
    }

    fun playVideo(mVideoUrlBean: ShortVideoPlayUrlBean) {
        // Forwards the URL bean's fields to the container, with a fixed 1 in the eighth argument.
        getCornerPlayContainer().play(
            mVideoUrlBean.resolutionRatio,
            mVideoUrlBean.dash,
            mVideoUrlBean.mosaicBeans,
            mVideoUrlBean.videoId,
            mVideoUrlBean.watchDuration,
            mVideoUrlBean.title,
            mVideoUrlBean.albumCategory,
            1,
            mVideoUrlBean.adSpaceIds,
            mVideoUrlBean.adPauseIds
        )
    }

    fun selectNext() {
        val recyclerView = getRecyclerView()
        if (recyclerView != null) {
            var index = viewModel!!.getIndex()

            // Wraps around: with 4 videos, index 3 goes to 0 and index 1 goes to 2.
            if (index != viewModel!!.videoItems.size - 1)
                index++
            else index = 0

            // When not playing, moving the selection is enough; the play URL is loaded only during
            // play.
            if (!isAnimating()) {
                recyclerView.setSelectionWithSmooth(index)
                return
            }

            if (viewModel!!.videoItems[index] != null && viewModel!!.videoItems[index] is FollowVideoItem) {
                val item = viewModel!!.videoItems[index] as FollowVideoItem

                val info: PlayInfoBean? = item.getPlayInfo()
                // A null play info or empty video id skips loading, so play stays on the current
                // video.
                val videoId = if (info != null) info.videoId else null
                if (!TextUtils.isEmpty(videoId))
                    viewModel!!.loadPlayUrl(videoId, index - 1, null)
            }
        }
    }

    fun setCentered(centered: Boolean) {
        getRecyclerView().setSelectedItemAtCentered(centered)
    }

    override fun initData() {

    }

    override fun onPause() {
        super.onPause()
        // Removes the listener that onResume added, since the container can outlive this pause.
        if (playContainer != null) {
            playContainer!!.removePlayerEventListener(viewModel)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        listAdapter = null
        centeredAdapter = null

        if (playContainer != null) {
            // The container is destroyed only if it was ever created, and the list's adapter is
            // detached after it.
            playContainer!!.destroy(true)
        }
        binding!!.followRecyclerview.adapter = null
    }

    fun setFollowHelper(host: MainHost?) {
        followHelper = host
    }

    override fun isVisibleOnScreen(): Boolean {
        // Reports visible only while the list holds focus.
        return getRecyclerView().hasFocus()
    }

    fun scrollToItem(position: Int) {
        // Any exception is printed and swallowed, including the one !! throws when centeredAdapter
        // has not been created yet, so a failed scroll leaves the list as it is.
        try {
            getRecyclerView().scrollToPosition(position, false, false)
            centeredAdapter!!.notifyDataSetChanged()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    fun openLink(linkKey: String?) {
        SchemeRouter.openAuthorForResult(activity, linkKey, 100)
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // Every observer is bound to this fragment's lifecycle. The called handler, not the
        // LiveData name, gives each event its meaning: followCount carries the layout mode,
        // loadingVisible the top-bar visibility, searchKeyword the login trigger and titleText the
        // author link key.
        viewModel!!.baseView!!.finishEvent2.observe(this, Observer {
            this@FollowFragment.selectNext()
        })
        viewModel!!.baseView!!.videoUrl.observe(this,
            Observer<ShortVideoPlayUrlBean> { mVideoUrlBean -> mVideoUrlBean?.let { playVideo(it) } })

        viewModel!!.baseView!!.coverState.observe(this,
            Observer<VideoPlayInfo> {
                onCoverChanged(it)
            })
        viewModel!!.baseView!!.pageIndex.observe(this,
            Observer<Int> { page -> page?.let { attachPlayView(it) } })
        viewModel!!.baseView!!.followCount.observe(this,
            Observer<Int> { mode -> mode?.let { setLayoutMode(it) } })
        viewModel!!.baseView!!.positionIndex.observe(this,
            Observer<Int> { position -> position?.let { scrollToItem(it) } })
        viewModel!!.baseView!!.retryEvent.observe(this,
            Observer<Void> { this@FollowFragment.onRefreshRequested() })
        viewModel!!.baseView!!.favoriteFlag.observe(this,
            Observer<Boolean> { full -> full?.let { setCornerRadius(it) } })
        viewModel!!.baseView!!.errorEvent3.observe(this,
            Observer<ResponseThrowable> { this.showError(it) })
        viewModel!!.baseView!!.emptyEvent4.observe(this,
            Observer<Void> { this@FollowFragment.showFollowSuccess() })
        viewModel!!.baseView!!.toastMessage.observe(this,
            Observer<String> { this.showMessage(it) })

        viewModel!!.baseView!!.urlText.observe(this,
            Observer<String> {
                showPlayingTip(it)
            })
        viewModel!!.baseView!!.searchKeyword.observe(this,
            Observer<String> { this.showLoginDialog(it) })
        viewModel!!.baseView!!.loadingVisible.observe(this,
            Observer<Boolean> { visible -> visible?.let { setVisibleState(it) } })
        viewModel!!.baseView!!.titleText.observe(this,
            Observer<String> { linkKey -> this@FollowFragment.openLink(linkKey) })
        // This event runs the same reset as pressing back in the list.
        viewModel!!.baseView!!.refreshEvent3.observe(this,
            Observer<Void> { this@FollowFragment.reload() })
        viewModel!!.baseView!!.fullscreenFlag.observe(this,
            Observer<Boolean> { centered -> centered?.let { setCentered(it) } })
    }
}
