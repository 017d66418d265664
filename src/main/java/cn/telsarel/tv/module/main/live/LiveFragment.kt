/*
 * Shows a live stream: it reads a live id and title from the launch URI, wires a
 * LivePlayContainerView to a cover manager, an event reporter and the LiveViewModel, then asks the
 * view model for play info. The view model posts the resolved bean to its LiveModel, and the
 * observer set up in observeViewModel forwards it to playLive. initCoverManager must run before
 * initPlayContainer, which dereferences the cover manager.
 */
package cn.telsarel.tv.module.main.live

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import cn.telsarel.krplayer.controller.ErrorCover
import cn.telsarel.tv.R
import cn.telsarel.tv.bean.LivePlayInfoBean
import cn.telsarel.tv.databinding.LiveBindingBase
import cn.telsarel.tv.module.KrBaseFragment
import cn.telsarel.tv.module.common.player.cover.manager.LiveCoverManager
import cn.telsarel.tv.module.common.player.play.PlayEventReporter
import cn.telsarel.tv.module.main.live.view.LivePlayContainerView

class LiveFragment : KrBaseFragment<LiveBindingBase, LiveViewModel>() {

    /**
     * Filled from the "live_id" query parameter, and sent again when the user retries after an
     * error.
     */
    private var liveId: String? = null
    private var title: String? = null
    /**
     * Passed to loadPlayInfo as the preloaded bean, and also decides the argument given to destroy
     * on back.
     */
    private var playInfo: LivePlayInfoBean? = null

    private var coverManager: LiveCoverManager? = null

    /**
     * Only the intent's data URI is read; without one, liveId and title stay null.
     */
    override fun readIntentParams() {
        val data = baseActivity?.intent?.data
        if (data != null) {
            liveId = data.getQueryParameter("live_id")
            title = data.getQueryParameter("title")
        }
    }

    override fun initData() {
        initCoverManager()
        initPlayContainer()
        viewModel.loadPlayInfo(playInfo, liveId, title)
    }

    override fun isBackIntercepted(): Boolean {
        // Tears the player down before the normal back handling, passing true when no play info is
        // held.
        binding.playContainer.destroy(playInfo == null)
        return super.isBackIntercepted()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_live
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // Each bean the LiveModel posts is played; baseView must already exist here or the !!
        // throws.
        viewModel.baseView!!.liveData.observe(this, Observer {
            playLive(it)
        })
    }

    private fun initCoverManager() {
        // The null check keeps repeated initData calls from creating a second manager or
        // registering it twice as a lifecycle observer.
        if (coverManager == null) {
            coverManager = LiveCoverManager(requireContext())
            lifecycle.addObserver(coverManager!!)
        }
    }

    private fun initPlayContainer() {
        val reporter = PlayEventReporter.instance
        reporter.attachPlayer(binding.playContainer)
        // The cover manager's layer group becomes the player's receiver group, which the
        // container's cover getters query by key.
        binding.playContainer.setReceiverGroup(coverManager!!.layerManager)
        binding.playContainer.setPlayerListener(reporter)
        binding.playContainer.addOnReceiverEventListener(viewModel)
        binding.playContainer.addOnPlayerEventListener(viewModel)
        binding.playContainer.addOnBufferingListener(viewModel)
        binding.playContainer.setPlayManagerListener(viewModel)

        val container = playContainer
        container.errorCover?.setErrorCallback(object : ErrorCover.ErrorCallback {
            override fun onRetryRequested() {
                container.loadingCover?.view?.visibility = View.VISIBLE
                // A retry shows the loading cover and re-sends the live id, sending an empty
                // string when no id was read.
                sendParams(liveId ?: "")
            }

            override fun onInterceptEvent(eventCode: Int, extra: Bundle?): Boolean {
                return binding.playContainer.onPlayErrorEvent(eventCode, extra)
            }

            override fun onErrorVisibilityChanged(visibility: Boolean) {

            }
        })
    }

    val playContainer: LivePlayContainerView
        get() = binding.playContainer

    fun playLive(bean: LivePlayInfoBean?) {
        if (bean != null) {
            playContainer.startPlayVideo(bean)
        }
    }
}
