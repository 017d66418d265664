/*
 * Turns presenter callbacks and page setters into LiveEvent emissions that the play page's UI
 * observes. It implements PlayView, so PlayPresenter drives the UI only through this class. Events
 * without a payload fire with call(), and events with a value fire with postValue. Some setters
 * pack strings into a Bundle under fixed keys, and the observer must read back exactly those keys.
 */
package cn.telsarel.tv.module.main.play

import android.os.Bundle
import cn.telsarel.mvvm.bus.event.LiveEvent
import cn.telsarel.tv.bean.ShortVideoPlayInfoBean
import cn.telsarel.tv.bean.ShortVideoPlayUrlBean
import cn.telsarel.tv.module.ModuleViewModel
import cn.telsarel.tv.widget.dialog.LoginDialog
import cn.telsarel.tv.widget.dialog.ShareDialog
import java.io.Serializable

class PlayEvents : ModuleViewModel(), PlayView {
    /**
     * Carries the presenter to observers; setPage may post null.
     */
    val pageEvent: LiveEvent<PlayPresenter> = LiveEvent()
    val nextEvent: LiveEvent<Void> = LiveEvent()
    val moreEvent: LiveEvent<Void> = LiveEvent()
    val relatedEmptyEvent: LiveEvent<Void> = LiveEvent()
    val emptyDescriptionEvent: LiveEvent<Void> = LiveEvent()
    val shareEvent: LiveEvent<Void> = LiveEvent()
    val actionEvent: LiveEvent<Int> = LiveEvent()
    val retryEvent: LiveEvent<Void> = LiveEvent()
    val reloadEvent: LiveEvent<Void> = LiveEvent()
    val playUrlData: LiveEvent<ShortVideoPlayUrlBean> = LiveEvent()
    val stopEvent: LiveEvent<Void> = LiveEvent()
    val startEvent: LiveEvent<Void> = LiveEvent()
    val progressData: LiveEvent<Int> = LiveEvent()
    val speedData: LiveEvent<Boolean> = LiveEvent()
    val nextVideoData: LiveEvent<Bundle> = LiveEvent()
    val exitEvent: LiveEvent<Void> = LiveEvent()
    val playInfoData: LiveEvent<ShortVideoPlayInfoBean> = LiveEvent()
    val infoBundle: LiveEvent<Bundle> = LiveEvent()
    val toastData: LiveEvent<String> = LiveEvent()
    val shareListenerData: LiveEvent<ShareDialog.ShareDialogCallback> = LiveEvent()
    val loginListenerData: LiveEvent<LoginDialog.LoginResultListener> = LiveEvent()
    val clearEvent: LiveEvent<Void> = LiveEvent()
    val episodeData: LiveEvent<String> = LiveEvent()
    val videoBundle: LiveEvent<Bundle> = LiveEvent()

    val backEvent: LiveEvent<Void> = LiveEvent()
    val hideEvent: LiveEvent<Void> = LiveEvent()

    fun setPage(presenter: PlayPresenter?) {
        pageEvent.postValue(presenter)
    }

    override fun showNextVideo() {
        nextEvent.call()
    }

    override fun showMoreVideos() {
        moreEvent.call()
    }

    /**
     * The public name says refresh, but the event fired is relatedEmptyEvent, so observers must
     * subscribe to that field.
     */
    fun emitRefresh() {
        relatedEmptyEvent.call()
    }

    fun emitEmptyDescription() {
        emptyDescriptionEvent.call()
    }

    fun emitShare() {
        shareEvent.call()
    }

    fun emitAction(action: Int) {
        actionEvent.postValue(action)
    }

    fun emitRetry() {
        retryEvent.call()
    }

    /**
     * PlayPresenter calls this after a login from its dialog succeeds and before it runs the
     * pending action, so reloadEvent fires ahead of that action.
     */
    override fun onLoginSuccess() {
        reloadEvent.call()
    }

    fun setPlayUrl(videoUrlBean: ShortVideoPlayUrlBean?) {
        playUrlData.postValue(videoUrlBean)
    }

    fun emitStop() {
        stopEvent.call()
    }

    fun emitStart() {
        startEvent.call()
    }

    fun setProgress(progress: Int) {
        progressData.postValue(progress)
    }

    fun setSpeedNormal(speedNormal: Boolean) {
        speedData.postValue(speedNormal)
    }

    /**
     * Observers read "nextTitle" and "nextPic"; null arguments are stored as null values under
     * those keys.
     */
    fun setNextVideo(nextTitle: String?, nextPic: String?) {
        val bundle = Bundle().apply {
            putString("nextTitle", nextTitle)
            putString("nextPic", nextPic)
        }
        nextVideoData.postValue(bundle)
    }

    fun setPlayInfo(playInfoBean: ShortVideoPlayInfoBean?) {
        playInfoData.postValue(playInfoBean)
    }

    /**
     * Packs the three strings under "title", "playCount" and "description" for infoBundle
     * observers.
     */
    override fun updateVideoInfo(title: String?, playCount: String?, description: String?) {
        val bundle = Bundle().apply {
            putString("title", title)
            putString("playCount", playCount)
            putString("description", description)
        }
        infoBundle.postValue(bundle)
    }

    override fun showToast(msg: String?) {
        toastData.postValue(msg)
    }

    /**
     * The callback itself is the payload, so the observer that shows the dialog must hand this
     * same callback to it. Otherwise the presenter's confirm logic never runs.
     */
    override fun showShareDialog(callback: ShareDialog.ShareDialogCallback?) {
        shareListenerData.postValue(callback)
    }

    /**
     * As with the share dialog, the observer must pass this listener on, or the pending action is
     * never dispatched.
     */
    override fun showLoginDialog(listener: LoginDialog.LoginResultListener?) {
        loginListenerData.postValue(listener)
    }

    fun emitClear() {
        clearEvent.call()
    }

    fun setEpisode(json: String?) {
        episodeData.postValue(json)
    }

    /**
     * A null bean is stored as null. A non-null bean must implement Serializable, or the cast
     * throws before anything is posted.
     */
    fun setVideoArgs(urlBean: ShortVideoPlayUrlBean?, videoId: String?, position: Int, speedNormal: Boolean) {
        val bundle = Bundle().apply {
            putSerializable("mVideoUrlBean", urlBean as Serializable?)
            putString("mVideoId", videoId)
            putInt("playPosition", position)
            putBoolean("speedNormal", speedNormal)
        }
        videoBundle.postValue(bundle)
    }

    fun emitBack() {
        backEvent.call()
    }

    fun emitHide() {
        hideEvent.call()
    }
}
