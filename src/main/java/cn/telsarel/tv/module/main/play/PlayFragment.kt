/*
 * Plays a short video and turns the view model's events into views and dialogs. The intent fields
 * are read first and the cover manager is created in initialize. initView uses both, so it relies
 * on those steps having run: without the manager the player gets a null receiver group, and
 * without the title it shows no loading title. initData starts the load. observeViewModel routes
 * every event either to the player, lists and cover, or back into the view model. onPause saves
 * progress, and onDestroyView detaches the view model from the player before stopping it.
 */
package cn.telsarel.tv.module.main.play

import android.app.Dialog
import android.view.KeyEvent
import android.view.View
import androidx.lifecycle.Observer
import cn.telsarel.tv.R
import cn.telsarel.tv.bean.ShortVideoPlayUrlBean
import cn.telsarel.tv.databinding.PlayFragmentBinding
import cn.telsarel.tv.module.KrBaseFragment
import cn.telsarel.tv.module.common.card.data.bean.VideoCardBean
import cn.telsarel.tv.module.common.player.cover.manager.PlayCoverManager
import cn.telsarel.tv.module.common.player.cover.model.VideoPlayInfo
import cn.telsarel.tv.module.common.player.cover.widget.MenuWidget
import cn.telsarel.tv.module.common.player.play.PlayEventReporter
import cn.telsarel.tv.module.main.play.card.PlayCardViewModel
import cn.telsarel.tv.module.main.play.card.PlayingIndexBinder
import cn.telsarel.tv.widget.PlayExitDialog
import cn.telsarel.tv.widget.dialog.LoginDialog
import cn.telsarel.tv.widget.dialog.MenuDialog
import cn.telsarel.tv.widget.dialog.ShareDialog
import cn.telsarel.tv.widget.dialog.VideoInformationDescriptionDialog
import cn.telsarel.tv.widget.dialog.VideoPlayNextDialog
import cn.telsarel.tvrecyclerview.widget.TvRecyclerView

/**
 * Short-video play page: reads video_id (scheme query or extra), asks PlayViewModel for the play
 * info and url, plays in PlayContainerView and turns the PlayEvents into views and dialogs.
 */
class PlayFragment : KrBaseFragment<PlayFragmentBinding, PlayViewModel>() {

    /**
     * Null when the intent has no video_id; initData then returns at once and nothing loads.
     */
    private var videoId: String? = null
    private var videoTitle: String? = null
    /**
     * A url handed in by the caller. When it is set, initData passes it to the view model instead
     * of asking for a fetch.
     */
    private var urlBean: ShortVideoPlayUrlBean? = null
    private var coverManager: PlayCoverManager? = null
    /**
     * Kept so that actionEvent can move the playing marker to the new index.
     */
    private var episodeAdapter: PlayingIndexBinder? = null
    /**
     * The last next-video notice. It is kept so that showNextDialog can see one is already up, and
     * so that backEvent can close it.
     */
    private var nextDialog: VideoPlayNextDialog? = null

    override fun getLayoutId(): Int = R.layout.fragment_play

    override fun readIntentParams() {
        // Without a host activity or intent, all three fields stay null.
        val intent = baseActivity?.intent ?: return
        // The URI's query parameter is taken first. The extra of the same name is read only when
        // there is no URI or the URI lacks the parameter.
        videoId = intent.data?.getQueryParameter("video_id") ?: intent.getStringExtra("video_id")
        videoTitle = intent.data?.getQueryParameter("title") ?: intent.getStringExtra("title")
        // as? leaves urlBean null when the extra is missing or has another type, instead of
        // throwing.
        urlBean = intent.getSerializableExtra("shortVideoPlayUrlBean") as? ShortVideoPlayUrlBean
    }

    override fun initialize() {
        super.initialize()
        // Without an activity no manager is made, and every later ?. call on coverManager does
        // nothing.
        val act = activity ?: return
        coverManager = PlayCoverManager.create(act, MenuDialog(act))
        // The manager is registered as a lifecycle observer so it receives this fragment's
        // lifecycle events. The !! holds because it was assigned on the line above.
        lifecycle.addObserver(coverManager!!)
    }

    override fun initView() {
        val binding = binding ?: return
        episodeAdapter = PlayingIndexBinder()
        binding.episodeList.adapter = episodeAdapter
        // Both lists send clicks to the view model with a type code: 102 for the episode list and
        // 103 for the recommendation list. isBackIntercepted reuses 103 for a related card picked
        // in the exit dialog.
        binding.episodeList.setOnItemListener(itemListener(102))
        binding.recommendList.setOnItemListener(itemListener(103))

        val player = binding.playContainer
        player.setReceiverGroup(coverManager?.layerManager)
        val reporter = PlayEventReporter.instance
        reporter.attachPlayer(player)
        player.setPlayerListener(reporter)
        // The view model hears both player and receiver events; onDestroyView removes both
        // listeners again.
        player.addOnPlayerEventListener(viewModel)
        player.addOnReceiverEventListener(viewModel)
        player.attachContainer()
        // Shows the intent's title while the first video loads; episodeData later replaces it.
        player.setLoadingTitle(videoTitle)
    }

    private fun itemListener(type: Int) = object : TvRecyclerView.OnItemListener {
        override fun onItemPreSelected(parent: TvRecyclerView, itemView: View, position: Int) {}
        override fun onItemSelected(parent: TvRecyclerView, itemView: View, position: Int) {}
        override fun onItemClick(parent: TvRecyclerView, itemView: View, position: Int) {
            viewModel?.onItemClicked(position, type)
        }
    }

    override fun initData() {
        val id = videoId ?: return
        sendParams(id)
        val bean = urlBean
        // A url from the intent is used as it is; otherwise the view model fetches one for the id.
        if (bean != null) viewModel?.setPlayUrl(bean) else viewModel?.loadPlayUrl(id)
    }

    override fun observeViewModel() {
        val events = viewModel?.baseView ?: return
        val binding = binding ?: return
        events.pageEvent.observe(this, Observer { binding.setPresenter(it) })
        // Each bundle starts a video from its url bean, id, start position and speedNormal flag.
        events.videoBundle.observe(this, Observer { bundle ->
            val bean = bundle.getSerializable("mVideoUrlBean") as? ShortVideoPlayUrlBean
            binding.playContainer.startPlayVideo(bean, bundle.getString("mVideoId"),
                bundle.getInt("playPosition"), bundle.getBoolean("speedNormal"))
            // The page's keys work in menu mode: MENU/DOWN open the menu, UP the vote/power dialog.
            coverManager?.showMenuMode()
        })
        events.playUrlData.observe(this, Observer { bean ->
            binding.titleView.setTitle(bean?.title)
            // A follow change made in the cover's menu is written back into the view model's
            // followedField.
            coverManager?.bindData(VideoPlayInfo.fromShortVideoPlayUrl(bean), bean?.interactive,
                object : MenuWidget.FollowChangeListener {
                    override fun onFollowChanged(followed: Int) {
                        viewModel?.followedField?.set(followed)
                    }
                })
        })
        events.episodeData.observe(this, Observer { binding.playContainer.setLoadingTitle(it) })
        events.actionEvent.observe(this, Observer { episodeAdapter?.setPlayingIndex(it) })
        events.hideEvent.observe(this, Observer { binding.playContainer.stop() })
        // A stop event only shows the error cover; hideEvent is the one that stops the player.
        events.stopEvent.observe(this, Observer { binding.playContainer.getErrorCover()?.setErrorVisible(true) })
        events.startEvent.observe(this, Observer { binding.recommendList.visibility = View.VISIBLE })
        events.relatedEmptyEvent.observe(this, Observer { binding.recommendList.visibility = View.GONE })
        events.shareEvent.observe(this, Observer { binding.episodeList.scrollToPosition(0) })
        events.emptyDescriptionEvent.observe(this, Observer { viewModel?.descriptionField?.set("") })
        events.progressData.observe(this, Observer { coverManager?.setInteractiveIndex(it) })
        // Null toast texts are dropped.
        events.toastData.observe(this, Observer { if (it != null) showToast4(it) })
        events.infoBundle.observe(this, Observer { bundle ->
            val act = activity ?: return@Observer
            VideoInformationDescriptionDialog(act, bundle.getString("title"),
                bundle.getString("playCount"), bundle.getString("description")).show()
        })
        events.shareListenerData.observe(this, Observer { callback ->
            activity?.let { ShareDialog(it, callback).show() }
        })
        events.loginListenerData.observe(this, Observer { listener ->
            activity?.let { LoginDialog(it, listener).show() }
        })
        // Resends the view model's current id, and does nothing when that id is null.
        events.reloadEvent.observe(this, Observer { sendParams(viewModel?.videoId ?: return@Observer) })
        events.nextEvent.observe(this, Observer { viewModel?.playNextItem() })
        events.moreEvent.observe(this, Observer { viewModel?.openAuthorPage() })
        events.nextVideoData.observe(this, Observer { bundle -> showNextDialog(bundle.getString("nextTitle"), bundle.getString("nextPic")) })
        events.backEvent.observe(this, Observer {
            // The pending notice is closed first so it does not stay over the next video.
            nextDialog?.dismiss()
            viewModel?.playNextItem()
        })
    }

    /**
     * The notice is shown once per video: while it is up, later timer updates don't restart it.
     */
    private fun showNextDialog(title: String?, pic: String?) {
        val act = activity ?: return
        // An empty or null title also suppresses the notice.
        if (nextDialog?.isShowing == true || title.isNullOrEmpty()) return
        nextDialog = VideoPlayNextDialog(act, object : VideoPlayNextDialog.PlayNextListener {
            override fun onPlayNext(dialog: Dialog) {
                dialog.dismiss()
                viewModel?.playNextItem()
            }
        })
        nextDialog!!.show()
        // The value 5000 is passed as the countdown. The listener closes the dialog itself before
        // asking for the next item.
        nextDialog!!.showWithCountdown(pic, title, 5000)
    }

    override fun onKeyEvent(event: KeyEvent): Boolean {
        // Keys go to the cover manager. Without one, false leaves the event to the caller.
        return coverManager?.onKeyEvent(event) ?: false
    }

    override fun isBackIntercepted(): Boolean {
        val act = activity ?: return false
        // Only related items that are PlayCardViewModel with a card bean reach the exit dialog;
        // all others are dropped.
        val related = viewModel?.relatedItems?.mapNotNull { (it as? PlayCardViewModel)?.cardBean?.get() }
        PlayExitDialog(act, related, PlayExitDialog.DialogType.SHOW_EXIT, object : PlayExitDialog.ExitPlayListener {
            override fun onPlayVideo(videoCard: VideoCardBean) {
                // The chosen card is found by identity. If no item matches, indexOfFirst gives -1
                // and that value is passed on.
                viewModel?.onItemClicked(viewModel!!.relatedItems.indexOfFirst {
                    (it as? PlayCardViewModel)?.cardBean?.get() === videoCard }, 103)
            }

            override fun onExitConfirmed(dialog: PlayExitDialog) {
                dialog.dismiss()
                act.finish()
            }
        }).showAndFocus()
        // Whenever an activity exists, back is taken over by the exit dialog.
        return true
    }

    override fun onPause() {
        super.onPause()
        // Leaving the page records how far the video was watched, in seconds: on the server when
        // signed in, else in HistoryStore.
        val player = binding?.playContainer ?: return
        // Progress is saved only once a play url is known. The position is divided by 1000, so
        // 95000 becomes 95.
        if (viewModel?.playUrl != null) viewModel?.saveHistory(player.currentPosition / 1000)
    }

    override fun onDestroyView() {
        // The listeners are removed before the view goes so the player stops calling into the view
        // model; only then is playback stopped.
        binding?.playContainer?.let {
            it.removePlayerEventListener(viewModel)
            it.removeReceiverEventListener(viewModel)
            it.stop()
        }
        super.onDestroyView()
    }
}
