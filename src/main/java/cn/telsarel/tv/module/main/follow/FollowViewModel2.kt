/*
 * Turns each FollowView update into its own LiveEvent, so code holding a FollowView can push state
 * and one-off signals while the UI observes them as fields of this ViewModel. Value setters post
 * exactly what they receive, including nullable strings and VideoPlayInfo. Notify methods fire a
 * Void event that has no payload, using call(). The class keeps no state beyond these event
 * objects.
 */
package cn.telsarel.tv.module.main.follow

import cn.telsarel.mvvm.bus.event.LiveEvent
import cn.telsarel.net.exception.ResponseThrowable
import cn.telsarel.tv.bean.ShortVideoPlayUrlBean
import cn.telsarel.tv.module.ModuleViewModel
import cn.telsarel.tv.module.common.player.cover.model.VideoPlayInfo

class FollowViewModel2: ModuleViewModel(), FollowView {

    /**
     * Each field is paired with the override that feeds it. Observers subscribe to the field, and
     * callers go through the interface method.
     */
    val followCount = LiveEvent<Int>()
    override fun setFollowCount(followCount: Int) {
        this.followCount.postValue(followCount)
    }

    val toastMessage = LiveEvent<String>()
    /**
     * message may be null and is posted unchanged, so observers must handle null.
     */
    override fun setToastMessage(message: String?) {
        toastMessage.postValue(message)
    }

    /**
     * Void events carry no value, so observers react to the emission alone.
     */
    val emptyEvent4 = LiveEvent<Void>()
    override fun notifyEmpty() {
        emptyEvent4.call()
    }

    val errorEvent3 = LiveEvent<ResponseThrowable>()
    override fun postError(e: ResponseThrowable) {
        errorEvent3.postValue(e)
    }

    val searchKeyword = LiveEvent<String>()
    override fun setSearchKeyword(searchKeyword: String?) {
        this.searchKeyword.postValue(searchKeyword)
    }

    val refreshEvent3 = LiveEvent<Void>()
    override fun notifyRefresh() {
        refreshEvent3.call()
    }

    val pageIndex = LiveEvent<Int>()
    override fun setPageIndex(pageIndex: Int) {
        this.pageIndex.postValue(pageIndex)
    }

    val retryEvent = LiveEvent<Void>()
    override fun notifyRetry() {
        retryEvent.call()
    }

    val loadingVisible = LiveEvent<Boolean>()
    override fun setLoadingVisible(loadingVisible: Boolean) {
        this.loadingVisible.postValue(loadingVisible)
    }

    val coverState = LiveEvent<VideoPlayInfo>()
    /**
     * VideoPlayInfo may be null and is posted as it is.
     */
    override fun setCoverState(coverState: VideoPlayInfo?) {
        this.coverState.postValue(coverState)
    }

    val positionIndex = LiveEvent<Int>()
    override fun setPositionIndex(positionIndex: Int) {
        this.positionIndex.postValue(positionIndex)
    }

    val titleText = LiveEvent<String>()
    override fun setTitleText(titleText: String?) {
        this.titleText.postValue(titleText)
    }

    val urlText = LiveEvent<String>()
    override fun setUrlText(urlText: String?) {
        this.urlText.postValue(urlText)
    }

    val favoriteFlag = LiveEvent<Boolean>()
    override fun setFavoriteFlag(favoriteFlag: Boolean) {
        this.favoriteFlag.postValue(favoriteFlag)
    }

    val videoUrl = LiveEvent<ShortVideoPlayUrlBean>()
    override fun setVideoUrl(mVideoUrlBean: ShortVideoPlayUrlBean) {
        this.videoUrl.postValue(mVideoUrlBean)
    }

    val finishEvent2 = LiveEvent<Void>()
    override fun notifyFinish() {
        finishEvent2.call()
    }

    /**
     * Fires the inherited refreshEvent, so anything reacting to showRetry must observe that field.
     */
    override fun showRetry() {
        refreshEvent.call()
    }

    val fullscreenFlag = LiveEvent<Boolean>()
    override fun setFullscreenFlag(fullscreenFlag: Boolean) {
        this.fullscreenFlag.postValue(fullscreenFlag)
    }

}
