/*
 * Drives the short-video play page. A video id arrives through onParamsReceived, which fetches
 * play info and hands it to refreshVideoInfo to fill the observable fields and the two card lists.
 * loadPlayUrl separately fetches the stream address and starts playback through playVideo.
 * cardItems holds the playable card strip plus a trailing more item, and currentIndex tracks the
 * playing card within it; playNextItem and getNeighborInfo both wrap from the last card back to
 * index 0. Player events announce the next video near the end, and saveHistory records watch time
 * on the server or locally depending on login state.
 */
package cn.telsarel.tv.module.main.play

import android.app.Application
import android.os.Bundle
import android.text.TextUtils
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableField
import androidx.databinding.ObservableList
import cn.telsarel.krplayer.play.PlayerAssist
import cn.telsarel.net.exception.ResponseThrowable
import cn.telsarel.playerbase.event.OnPlayerEventListener
import cn.telsarel.playerbase.receiver.OnReceiverEventListener
import cn.telsarel.tv.rx.ResponseObserver
import cn.telsarel.tv.api.request.HistoryUpdateRequest
import cn.telsarel.tv.api.request.ShortVideoPlayInfoRequest
import cn.telsarel.tv.api.request.ShortVideoPlayUrlRequest
import cn.telsarel.tv.request.ApiRequests
import cn.telsarel.tv.bean.HistoryBean
import cn.telsarel.tv.bean.ShortVideoPlayInfoBean
import cn.telsarel.tv.bean.ShortVideoPlayUrlBean
import cn.telsarel.tv.module.BindableItem
import cn.telsarel.tv.module.KrBaseViewModel
import cn.telsarel.tv.module.common.app.router.SchemeRouter
import cn.telsarel.tv.module.common.card.data.bean.VideoCardBean
import cn.telsarel.tv.module.common.player.cover.model.VideoPlayInfo
import cn.telsarel.tv.module.main.personal.UserManager
import cn.telsarel.tv.module.main.personal.history.HistoryStore
import cn.telsarel.tv.module.main.play.card.PlayCardViewModel
import cn.telsarel.tv.module.main.play.card.VideoCardViewModel
import cn.telsarel.tv.tools.DeviceInfo
import cn.telsarel.tv.tools.ItemBindings
import cn.telsarel.tv.widget.item.MoreCardItem
import cn.telsarel.util.ScreenAdapter

class PlayViewModel(application: Application) :
    KrBaseViewModel<PlayEvents>(application), OnPlayerEventListener, OnReceiverEventListener {
    companion object Holder {

    }

    /**
     * Latest play info from the server, replaced on each successful info request and read by
     * refreshVideoInfo, updateDescription and getAuthorUid.
     */
    var videoInfo: ShortVideoPlayInfoBean? = null

    /**
     * Stream data from the last successful URL request or setPlayUrl call; playVideo and
     * saveHistory read it.
     */
    var playUrl: ShortVideoPlayUrlBean? = null
        private set

    /**
     * Index in cardItems of the card now playing: reset to 0 when the strip is rebuilt, and moved
     * by strip clicks and by playNextItem.
     */
    private var currentIndex = 0
    var videoId: String? = null
        private set
    /**
     * Counts info-request retries; onResume sets it back to 0, and only a failure seen while it is
     * 0 triggers a re-request.
     */
    private var retryCount = 0

    var descriptionExpanded = false

    val videoInfoField = ObservableField<ShortVideoPlayInfoBean>()
    val descriptionField = ObservableField<String>()
    val likedField = ObservableField<Int>()
    val favoriteField = ObservableField<Int>()
    val likeCountField = ObservableField<String>()
    val followedField = ObservableField<Int>()
    val zeroLikesField = ObservableField<Boolean>()

    val cardItems: ObservableList<BindableItem<*>> = ObservableArrayList<BindableItem<*>>()
    val relatedItems: ObservableList<BindableItem<*>> = ObservableArrayList<BindableItem<*>>()

    val cardItemBinding = ItemBindings.createItemBinding<BindableItem<*>>()
    val relatedItemBinding = ItemBindings.createItemBinding<BindableItem<*>>()

    private var coverState: VideoPlayInfo? = null

    init {
        baseView!!.setPage(PlayPresenter(baseView, this))
        // coverState is declared null just above, so this always assigns a fresh VideoPlayInfo.
        if (coverState == null) {
            coverState = VideoPlayInfo()
        }
    }

    /**
     * Only params[0] is used, as the video id; an empty id returns here without sending a request.
     */
    override fun onParamsReceived(vararg params: String) {
        if (TextUtils.isEmpty(params[0])) {
            return
        }
        videoId = params[0]
        request(
            ApiRequests.fetchShortVideoPlayInfo(
                ShortVideoPlayInfoRequest()
                    .setVideoId(videoId)
            ), object : ResponseObserver<ShortVideoPlayInfoBean>() {
                override fun onSuccess(t: ShortVideoPlayInfoBean) {
                    videoInfo = t
                    refreshVideoInfo()
                }

                override fun handleError(throwable: ResponseThrowable) {
                    // retry once per resume
                    if (retryCount == 0) {
                        onParamsReceived(videoId ?: "")
                        retryCount++
                    }
                }
            }
        )
    }

    /**
     * True until both the info request and the URL request have produced data.
     */
    fun isDataMissing(): Boolean {
        return videoInfo == null || playUrl == null
    }

    /**
     * Related items are rebuilt on every refresh, but the card strip only when cardItems is empty.
     * Clicking a strip card therefore keeps the strip and its currentIndex, while a related click
     * clears the strip first so it is rebuilt from the new video's list.
     */
    private fun refreshVideoInfo() {
        if (!relatedItems.isEmpty()) {
            relatedItems.clear()
        }

        val videoInfo = this.videoInfo
        if (videoInfo == null) {
            baseView!!.emitClear()
            return
        }

        videoInfoField.set(videoInfo)
        updateDescription(90)
        baseView!!.setPlayInfo(videoInfo)

        // The like count is a string, so only comma-grouped digits are parsed: for example,
        // "1,200" gives 1200. Only a parsed value of 0 sets zeroLikesField.
        if (DeviceInfo.isDigitsWithComma(videoInfo.likeCount)) {
            val likeCount = DeviceInfo.parseIntWithComma(videoInfo.likeCount)
            if (likeCount == 0) {
                zeroLikesField.set(true)
            }
        }
        setFieldIfNotEmpty(likeCountField, videoInfo.likeCount)
        likedField.set(videoInfo.isLiked())
        favoriteField.set(videoInfo.isFav())

        videoInfo.author?.let {
            followedField.set(it.isFollowed)
        }

        if (cardItems.size == 0) {
            for (info in videoInfo.videoList!!) {
                cardItems.add(PlayCardViewModel(this, info))
            }
            /* add more */
            try {
                // When it is created, the more item is appended after every card, which is why
                // playNextItem and getNeighborInfo treat size - 2 as the last playable card.
                val more = MoreCardItem(
                    this, ScreenAdapter.getInstance().spToPx(259f)
                )
                cardItems.add(more)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            currentIndex = 0
            baseView!!.emitShare()
        }

        for (info in videoInfo.relatedRecomm!!) {
            relatedItems.add(PlayCardViewModel(this, info))
        }

        baseView!!.emitAction(currentIndex)

        if (videoInfo.relatedRecomm!!.isEmpty()) {
            baseView!!.emitRefresh()
        } else {
            baseView!!.emitStart()
        }
    }

    /**
     * Whitespace is stripped before the length is measured. For example, with maxLength 90 a
     * 120-character text becomes its first 90 characters plus "..." (93 characters), and
     * setSpeedNormal receives true only in this cut case.
     */
    fun updateDescription(maxLength: Int) {
        val videoInfo = this.videoInfo
        if (videoInfo == null || TextUtils.isEmpty(videoInfo.description)) {
            baseView!!.emitEmptyDescription()
            return
        }

        val description = DeviceInfo.removeWhitespace(videoInfo.description)

        if (description.length > maxLength) {
            baseView!!.setSpeedNormal(true)
            val tail = description.substring(0, maxLength) + "..."
            setFieldIfNotEmpty(descriptionField, tail)
        } else {
            baseView!!.setSpeedNormal(false)
            setFieldIfNotEmpty(descriptionField, description)
        }
    }

    /**
     * For type 102 the position indexes cardItems, and for type 103 it indexes relatedItems; any
     * other type does nothing. A chosen card sets the episode title, then both the play info and
     * the play URL are requested for its id.
     */
    fun onItemClicked(position: Int, type: Int) {
        var videoCard: VideoCardBean? = null

        // 102: item of cardItems, 103: item of relatedItems
        when (type) {
            102 -> {
                if (cardItems[position] is PlayCardViewModel) {
                    videoCard = (cardItems[position] as PlayCardViewModel).cardBean.get()
                    this.currentIndex = position
                }
                // Clicking the more item opens the author page instead of playing a video.
                if (cardItems[position] is MoreCardItem) {
                    openAuthorPage()
                }
            }
            103 -> {
                videoCard =
                    (relatedItems[position] as? VideoCardViewModel)?.cardBean?.get()
                // Clearing the strip makes the next refreshVideoInfo rebuild it from the related
                // video's list and reset currentIndex to 0.
                cardItems.clear()
            }
        }

        if (videoCard != null) {
            val videoId = videoCard.video_id
            val videoTitle = videoCard.title
            baseView!!.setEpisode(videoTitle)
            onParamsReceived(videoId ?: "")
            loadPlayUrl(videoId)
        }
    }

    fun openAuthorPage() {
        SchemeRouter.openAuthor(getAuthorUid())
    }

    override fun onResume() {
        super.onResume()

        // Allows one new info retry after each resume.
        retryCount = 0
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Returns null when no play info has arrived or when the info has no author.
     */
    fun getAuthorUid(): String? {
        val videoInfoBean = videoInfo ?: return null
        return if (videoInfoBean.author != null) videoInfoBean.author!!.uid else null
    }

    override fun onReceiverEvent(eventCode: Int, bundle: Bundle?) {
        if (eventCode == -128) {
            baseView!!.onLoginSuccess()
        }
    }

    /**
     * For event -99019 the bundle carries the position in int_arg1 and the duration in int_arg2.
     * For example, a duration of 60000 and a position of 56000 give a delta of 4000, so the next
     * card's title and image are sent to the view. A position of 0 or less, or an inactive player,
     * sends nothing.
     */
    override fun onPlayerEvent(eventCode: Int, bundle: Bundle?) {
        when (eventCode) {
            -99019 -> {
                if (bundle == null) {
                    return
                }
                val position = bundle.getInt("int_arg1")
                val duration = bundle.getInt("int_arg2")

                if (position <= 0) {
                    return
                }

                val playerAssist = PlayerAssist.getInstance()
                if (playerAssist.isPlayerActive) {
                    val delta = duration - position
                    /* 剩余时长小于5s */
                    if (delta in 1..4999) {
                        val nextTitle = getNeighborInfo(100)
                        val nextImageUrl = getNeighborInfo(101)
                        baseView!!.setNextVideo(nextTitle, nextImageUrl)
                    }
                }
            }
            -99016 -> {
                baseView!!.emitBack()
            }
        }
    }

    /**
     * Wraps with cardItems.size - 2 as the last card: with four cards plus the more item (size 5),
     * index 3 moves to 0, and any other index advances by one.
     */
    fun playNextItem() {
        if (cardItems.size == 0) {
            return
        }

        // the last entry is the "more" item, so wrap around before it
        currentIndex = if (currentIndex == cardItems.size - 2) {
            0
        } else {
            currentIndex + 1
        }

        // A card whose video id is null only updates the episode title.
        if (cardItems[currentIndex] is PlayCardViewModel) {
            val videoId =
                (cardItems[currentIndex] as PlayCardViewModel).cardBean.get()?.video_id
            val videoTitle =
                (cardItems[currentIndex] as PlayCardViewModel).cardBean.get()?.title

            baseView!!.setEpisode(videoTitle)
            if (videoId != null) {
                onParamsReceived(videoId ?: "")
                loadPlayUrl(videoId)
            }
        }
    }

    /**
     * Takes an already fetched URL bean and starts playback the same way a successful loadPlayUrl
     * does.
     */
    fun setPlayUrl(d: ShortVideoPlayUrlBean?) {
        playUrl = d
        baseView!!.setPlayUrl(playUrl)
        playVideo()
    }

    /**
     * On success the bean is stored and playVideo runs; on failure emitStop is called instead of
     * playing.
     */
    fun loadPlayUrl(videoId: String?) {
        baseView!!.emitHide()

        request(
            ApiRequests.fetchShortVideoPlayUrl(
                ShortVideoPlayUrlRequest()
                    .setVideoId(videoId)
                    .setPart("author,power,vote,mosaic")
            ), object : ResponseObserver<ShortVideoPlayUrlBean>() {
                override fun onSuccess(t: ShortVideoPlayUrlBean) {
                    playUrl = t
                    baseView!!.setPlayUrl(playUrl)
                    playVideo()
                }

                override fun handleError(throwable: ResponseThrowable) {
                    baseView!!.emitStop()
                }
            })
    }

    private fun playVideo() {
        // Always starts at position 0 with the flag true, using the stored playUrl and videoId.
        baseView!!.setVideoArgs(playUrl, videoId, 0, true)
    }

    /* 100: title of the next card, otherwise its image url */
    fun getNeighborInfo(neighborType: Int): String? {
        if (cardItems.isEmpty()) {
            return ""
        }

        // Picks the card after currentIndex using the same wrap as playNextItem. With size 5,
        // index 3 gives card 0 and index 1 gives card 2. Index 4 (the more item) finds no card and
        // returns an empty string, as an empty list does.
        var videoCard: VideoCardBean? = null
        if (currentIndex == cardItems.size - 2) {
            videoCard = (cardItems[0] as PlayCardViewModel).cardBean.get()
        } else if (cardItems.size - 1 > currentIndex + 1) {
            videoCard = (cardItems[currentIndex + 1] as PlayCardViewModel).cardBean.get()
        }
        if (videoCard == null) {
            return ""
        }

        return if (neighborType == 100) {
            videoCard.title
        } else {
            videoCard.img_url
        }
    }

    /**
     * A null or empty string leaves the field's previous value in place.
     */
    private fun setFieldIfNotEmpty(field: ObservableField<String>, s: String?) {
        if (!TextUtils.isEmpty(s)) {
            field.set(s)
        }
    }

    /**
     * Expects playUrl to have been set by an earlier URL load. Logged-in users get a server
     * history update with a silent callback that ignores the outcome; otherwise a HistoryBean
     * built from playUrl and watchDuration is saved through HistoryStore.
     */
    fun saveHistory(watchDuration: Int) {
        val playUrl = playUrl
        UserManager.getInstance().isLoggedIn
        if (UserManager.getInstance().isLoggedIn) {
            val request = HistoryUpdateRequest()
                .setVideoId(playUrl!!.videoId)
                .setWatchDuration(watchDuration.toString())
            request(
                ApiRequests.updateHistory(
                    request
                ), NoneResponseCallback(true)
            )
        } else {
            val bean = HistoryBean(
                playUrl!!.videoId, playUrl.coverImage, playUrl.duration,
                playUrl.readDuration, watchDuration, playUrl.title
            )
            HistoryStore.instance.savePlayHistory(bean)
        }
    }

    fun showPlayerState(progress: Int) {
        baseView!!.setProgress(progress)
    }
}
