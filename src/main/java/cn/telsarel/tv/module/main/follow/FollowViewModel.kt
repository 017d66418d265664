/*
 * Runs a follow screen: it loads a paged follow list, turns it into bindable items, fetches play
 * URLs for video cards, adds likes and follows, and turns player events into title previews and
 * play-time statistics. A first load goes onParamsReceived, then fetchFollowList, then one of two
 * observers, then showFollowData. showFollowData fills videoItems for a logged-in user with videos
 * and authorItems in every other case. The next page is loaded by loadMore with the stored cursor.
 * index marks the current card; like updates, pause and resume, and player events all act on it.
 * loggedIn must be set before any fetch, because isLoggedIn unwraps it with !!.
 */
package cn.telsarel.tv.module.main.follow

import android.app.Application
import android.os.Bundle
import android.text.TextUtils
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableField
import androidx.databinding.ObservableList
import cn.telsarel.krplayer.play.PlayerAssist
import cn.telsarel.net.exception.ResponseThrowable
import cn.telsarel.playerbase.event.OnPlayerEventListener
import cn.telsarel.tv.rx.CacheObserver
import cn.telsarel.tv.rx.ResponseObserver
import cn.telsarel.tv.api.request.FollowAddRequest
import cn.telsarel.tv.api.request.LikeAddRequest
import cn.telsarel.tv.api.request.LikeDelRequest
import cn.telsarel.tv.api.request.ShortVideoFollowListRequest
import cn.telsarel.tv.api.request.ShortVideoPlayUrlRequest
import cn.telsarel.tv.request.ApiRequests
import cn.telsarel.tv.bean.CategoryFollowBean
import cn.telsarel.tv.bean.NoneBean
import cn.telsarel.tv.bean.ShortVideoPlayUrlBean
import cn.telsarel.tv.module.BindableItem
import cn.telsarel.tv.module.KrBaseViewModel
import cn.telsarel.tv.module.common.card.player.UrlCallback
import cn.telsarel.tv.module.common.config.ConfigFacade
import cn.telsarel.tv.module.common.player.cover.model.VideoPlayInfo
import cn.telsarel.tv.module.common.statistic.StatisticManager
import cn.telsarel.tv.module.common.statistic.event.StatisticEvents
import cn.telsarel.tv.module.main.follow.item.GroupItem
import cn.telsarel.tv.module.main.follow.item.FollowVideoItem
import cn.telsarel.tv.module.main.follow.item.LoginCardItem
import cn.telsarel.tv.module.main.personal.UserManager
import cn.telsarel.tv.tools.DeviceInfo
import cn.telsarel.tv.tools.ItemBindings
import cn.telsarel.tv.widget.item.FooterItem
import me.tatarka.bindingcollectionadapter2.ItemBinding

/**
 * Every baseView!! call assumes a view is attached when the method or request callback runs.
 * onPlayerEvent is the player listener entry point.
 */
class FollowViewModel(application: Application) : KrBaseViewModel<FollowViewModel2>(application), OnPlayerEventListener {
    /**
     * Position in videoItems of the current card. getCurrentItem indexes with it and gives null
     * when it is out of range or points at a footer.
     */
    private var index: Int = 0

    /**
     * Paging token from the last response. It is sent only on load-more. When it is null or empty,
     * hasMore is false, loadMore does nothing, and showFollowData appends a footer.
     */
    private var cursor: String? = null

    /**
     * Only stored and returned through setPosition/getPosition. It is separate from index.
     */
    private var position: Int = 0

    /**
     * Makes the 90% statistic fire once per playback. The -99018 and -99016 events reset it.
     */
    private var ninetyPercentReported: Boolean = false

    /**
     * Passed to each FollowVideoItem when it is built, so setting it later does not reach items
     * that already exist.
     */
    private var listener: FollowVideoItem.FollowCardListener? = null

    var refreshing = false

    /**
     * 视频列表
     */
    @JvmField
    var videoItems: ObservableList<BindableItem<*>> = ObservableArrayList()

    /**
     * 媒体列表
     */
    @JvmField
    var authorItems: ObservableList<BindableItem<*>> = ObservableArrayList()

    /**
     * Set from UserManager in onParamsReceived and switchUser. It stays unset until one of them
     * runs.
     */
    private val loggedIn = ObservableField<Boolean>()

    @JvmField
    var videoItemBinding: ItemBinding<BindableItem<*>> = ItemBindings.createItemBinding()

    @JvmField
    var authorItemBinding: ItemBinding<BindableItem<*>> = ItemBindings.createItemBinding()

    @JvmField
    val hasContent = ObservableField<Boolean>()

    /**
     * 统计参数
     */
    private val statParams: HashMap<String, String> = HashMap()

    fun getIndex(): Int {
        return index
    }

    fun onItemScrolled(pixel: Int) {
    }

    fun onItemPageChanged(index: Int) {
    }

    fun setPosition(position: Int) {
        this.position = position
    }

    fun getPosition(): Int {
        return position
    }

    fun getLoggedIn(): ObservableField<Boolean> {
        return loggedIn
    }

    fun setListener(listener: FollowVideoItem.FollowCardListener?) {
        this.listener = listener
    }

    /**
     * reloadList also calls this with no params. Login state is refreshed first because
     * fetchFollowList and showFollowData branch on it.
     */
    override fun onParamsReceived(vararg params: String) {
        loggedIn.set(UserManager.getInstance().isLoggedIn)
        fetchFollowList(false)
    }

    fun loadMore() {
        if (!hasMore()) {
            return
        }
        fetchFollowList(true)
    }

    fun hasMore(): Boolean {
        return !TextUtils.isEmpty(cursor)
    }

    fun isLoggedIn(): Boolean {
        // Throws if loggedIn was never set.
        return loggedIn.get()!!
    }

    fun playCard(index: Int, videoId: String?, callback: UrlCallback?) {
        // Passes the card position on, which also becomes the current index.
        loadPlayUrl(videoId, index, callback)
    }

    /**
     * Does nothing when index is out of range or points at a footer.
     */
    fun setCurrentItemProgress(progress: Int) {
        val followVideoItem = getCurrentItem()
        followVideoItem?.focusCard(progress)
    }

    /**
     * pause card
     **/
    override fun onPause() {
        super.onPause()
        val followVideoItem = getCurrentItem()
        followVideoItem?.clearCard()
    }

    /**
     * resume card
     **/
    override fun onResume() {
        super.onResume()
        val followVideoItem = getCurrentItem()
        followVideoItem?.showCard()
    }

    /**
     * index is set at once, before the request, so the current card moves even if the request
     * fails. On success the cover state always updates. A callback, if given, gets the bean.
     * Otherwise only a non-zero position shows the URL, hides that card's overlay and drops its
     * focus style. For example, position 3 with no callback calls setPositionIndex(3). Position 0
     * with no callback only updates the cover.
     */
    fun loadPlayUrl(videoId: String?, position: Int, callback: UrlCallback?) {
        index = position
        request(
            ApiRequests.fetchShortVideoPlayUrl(
                ShortVideoPlayUrlRequest()
                    .setVideoId(videoId)
                    .setPart("author,mosaic")
            ),
            object : ResponseObserver<ShortVideoPlayUrlBean>() {
                override fun onSuccess(cardDetailBean: ShortVideoPlayUrlBean) {
                    baseView!!.setCoverState(VideoPlayInfo.fromShortVideoPlayUrl(cardDetailBean))
                    if (null != callback) {
                        callback.onUrlReady(cardDetailBean)
                    } else if (position != 0) {
                        showPlayUrl(cardDetailBean)
                        (videoItems[position] as FollowVideoItem).setOverlayVisible(false)
                        (videoItems[position] as FollowVideoItem).setFocusStyle(false)
                        baseView!!.setPositionIndex(getIndex())
                    }
                }

                // A callback gets null so its caller can react. Without a callback, failures are
                // silent.
                override fun handleError(e: ResponseThrowable) {
                    callback?.onUrlReady(null)
                }
            })
    }

    /**
     * The list is reloaded whether or not a uid is given. With a uid, followUser reloads it again
     * once the follow succeeds.
     */
    fun switchUser(uid: String?) {
        loggedIn.set(UserManager.getInstance().isLoggedIn)
        if (!TextUtils.isEmpty(uid)) {
            followUser(uid)
        }
        reloadList()
    }

    /**
     * Only ever adds a follow. An empty uid or a logged-out user goes to setSearchKeyword instead.
     */
    fun toggleFollow(uid: String?) {
        if (TextUtils.isEmpty(uid)) {
            baseView!!.setSearchKeyword(uid)
            return
        }
        if (!loggedIn.get()!!) {
            baseView!!.setSearchKeyword(uid)
        } else {
            followUser(uid)
        }
    }

    /**
     * Chooses remove or add from the current isLiked value. Either success updates the
     * FollowVideoItem at the current index, not an item looked up by videoId. Nothing changes if
     * that index holds no such item.
     */
    fun toggleLike(videoId: String?, isLiked: ObservableField<Boolean>) {
        if (TextUtils.isEmpty(videoId)) {
            return
        }
        if (isLiked.get()!!) {
            request(ApiRequests.deleteLike(LikeDelRequest().setVideoId(videoId)),object : ResponseObserver<NoneBean>() {
                override fun onSuccess(t: NoneBean) {
                    (videoItems.getOrNull(getIndex()) as? FollowVideoItem)?.let { it ->
                        isLiked.set(false)
                        // The count text may contain commas. For example, "1,203" parses to 1203
                        // and becomes 1202 after an unlike.
                        val likeCount: Int = DeviceInfo.parseIntWithComma(it.likeCount.get())
                        if (likeCount > -1 ) {
                            val newCount = likeCount - 1
                            it.likeCount.set(DeviceInfo.intToString(newCount))
                            if (newCount ==0) it.likeCountHidden.set(true) // not display "0"
                        }

                    }
                }
                override fun handleError(e: ResponseThrowable) {
                    baseView!!.setToastMessage("操作失败")
                }
            })
        }else {
            request(ApiRequests.addLike(LikeAddRequest().setVideoId(videoId)),object : ResponseObserver<NoneBean>() {
                override fun onSuccess(t: NoneBean) {
                    (videoItems.getOrNull(getIndex()) as? FollowVideoItem)?.let {
                        it.isLiked.set(true)
                        val likeCount: Int = DeviceInfo.parseIntWithComma(it.likeCount.get())
                        // The add branch always shows the count. For example, 0 becomes 1 and
                        // likeCountHidden is cleared.
                        if (likeCount >= 0) {
                            val newCount = likeCount + 1
                            it.likeCount.set(DeviceInfo.intToString(newCount))
                            it.likeCountHidden.set(false)
                        }

                    }
                }
                override fun handleError(e: ResponseThrowable) {
                    baseView!!.setToastMessage("操作失败")
                }
            })
        }

    }

    /**
     * The lists stay empty until the new first page arrives, so the view is blank while the
     * request is in flight.
     */
    private fun reloadList() {
        authorItems.clear()
        videoItems.clear()
        // Both lists are cleared first. The refetch is a first-page load, not a load-more.
        onParamsReceived()
    }

    /**
     * A first page shows loading and sends no cursor. A load-more sends the stored cursor and
     * shows no loading.
     */
    private fun fetchFollowList(isLoadMore: Boolean) {
        val request = ShortVideoFollowListRequest()
        if (isLoadMore) {
            request.setCursor(cursor)
        }else {
            baseView!!.showLoading(false)
        }
        // True only for a logged-out first-page load when ConfigFacade.isPreview() is false. It is
        // false in every other case.
        val preview = if (!isLoggedIn() && !isLoadMore) {
            !ConfigFacade.isPreview()
        } else {
            false
        }
        val remote = ApiRequests.fetchCategoryFollows(request,preview)
        val response = object : ResponseObserver<CategoryFollowBean>() {

            override fun onSuccess(categoryFollowBean: CategoryFollowBean) {
                baseView!!.hideLoading()
                // The cursor is updated before showFollowData, because hasMore inside it decides
                // whether a footer is added.
                cursor = categoryFollowBean.cursor
                showFollowData(categoryFollowBean, isLoadMore)
            }

            override fun handleError(e: ResponseThrowable) {
                baseView!!.hideLoading()
                // Load-more failures are silent apart from hiding loading.
                if (!isLoadMore) {
                    baseView!!.onError(e)
                }
            }
        }

        // If both onCached and onNetData deliver data, the second delivery replaces the first. A
        // first-page showFollowData clears the list it fills before adding.
        val cached = object : CacheObserver<CategoryFollowBean>() {
            override fun onCached(categoryFollowBean: CategoryFollowBean) {
                baseView!!.hideLoading()
                cursor = categoryFollowBean.cursor
                showFollowData(categoryFollowBean, isLoadMore)
            }

            override fun onNetData(categoryFollowBean: CategoryFollowBean) {
                baseView!!.hideLoading()
                cursor = categoryFollowBean.cursor
                showFollowData(categoryFollowBean, isLoadMore)
            }

            override fun onFailure(e: ResponseThrowable) {
                // When hasData() is true, failure and empty results do nothing, so content already
                // shown stays and loading is not touched.
                if (!hasData()) {
                    baseView!!.hideLoading()
                    if (!isLoadMore) {
                        baseView!!.onError(e)
                    }
                }
            }

            override fun onEmpty() {
                if (!hasData()) {
                    baseView!!.hideLoading()
                    if (!isLoadMore) {
                        baseView!!.showRetry()
                    }
                }
            }
        }

        // Picks the cached observer in exactly the case where preview was passed as true: logged
        // out, first page, not preview mode. Every other load uses the plain response observer.
        val observer: ResponseObserver<CategoryFollowBean> =
            if (!isLoggedIn() && !isLoadMore) {
                if (ConfigFacade.isPreview()) {
                    response
                } else {
                    cached
                }
            } else {
                response
            }

        request(remote, observer)
    }

    /**
     * A successful follow reloads the whole list from the first page. A failure goes to postError
     * without touching the lists.
     */
    private fun followUser(uid: String?) {
        request(ApiRequests.addFollow(FollowAddRequest().setUid(uid)),object : ResponseObserver<NoneBean>(){
            override fun onSuccess(t: NoneBean) {
                baseView!!.notifyEmpty()
                reloadList()
            }

            override fun handleError(e: ResponseThrowable) {
                baseView!!.postError(e)
            }

        })
    }

    /**
     * 设置当前播放索引
     */
    fun setIndex(index: Int) {
        this.index = index
    }

    /**
     * 释放当前播放器
     */
    fun releaseCurrentItem() {
        getCurrentItem()?.clearCard()
    }

    /**
     * 恢复当前播放器
     */
    fun resumeCurrentItem() {
        // Restores the current card's playback and its focus style. Both calls do nothing when
        // there is no current card.
        getCurrentItem()?.showCard()
        getCurrentItem()?.setFocusStyle(true)
    }

    /**
     * Moves every item out and back in the same order, so bound adapters get removal and insertion
     * changes and rebind each item. The temporary lists are cleared afterwards.
     */
    fun refreshListItems() {
        val videoItemList = ObservableArrayList<BindableItem<*>>()
        val authorItemList = ObservableArrayList<BindableItem<*>>()
        videoItemList.addAll(videoItems)
        authorItemList.addAll(authorItems)
        videoItems.clear()
        authorItems.clear()
        videoItems.addAll(videoItemList)
        authorItems.addAll(authorItemList)
        videoItemList.clear()
        authorItemList.clear()
    }

    /**
     * 当前播放项
     */
    fun getCurrentItem(): FollowVideoItem? {
        // Returns null if index is out of range or points at a FooterItem.
        return videoItems.getOrNull(index) as? FollowVideoItem
    }

    fun notifyCount(count: Int) {
        baseView!!.setPageIndex(count)
    }

    fun showMessage(message: String?) {
        baseView!!.setTitleText(message)
    }

    override fun onRelease() {
        baseView!!.notifyRefresh()
    }

    /**
     * A first page with null data, or with both lists null, shows retry. The video branch needs a
     * logged-in user and a non-empty videoList; videos are ignored when logged out. Otherwise
     * authors fill authorItems. A logged-out user with an empty author list gets just the login
     * card. Any remaining first-page case with no more pages shows retry.
     */
    private fun showFollowData(data: CategoryFollowBean?, loadMore: Boolean) {
        if (!loadMore && data == null) {
            baseView!!.showRetry()
            return
        }
        if (!loadMore && data!!.videoList == null && data.authorList == null) {
            baseView!!.showRetry()
            return
        }
        val videoList = data!!.videoList
        val authorList = data.authorList
        if (isLoggedIn() && videoList != null && videoList.size > 0) {
            if (!loadMore) {
                videoItems.clear()
            }
            for (item in videoList) {
                val followVideoItem = FollowVideoItem(this, item, listener)
                videoItems.add(followVideoItem)
            }
            // hasMore reads the cursor set just before this call, so the footer marks the last
            // page.
            if (!hasMore()) {
                videoItems.add(FooterItem(this))
            }
            if (!loadMore) {
                baseView!!.setFollowCount(100)
            }
        }
        // 加载数据是人-媒体型
        else if (authorList != null && authorList.size > 0) {
            if (!loadMore) {
                authorItems.clear()
            }
            if (!isLoggedIn() && !loadMore) {
                authorItems.add(LoginCardItem(this))
            }
            for (it in authorList) {
                authorItems.add(GroupItem(this, it))
            }
            // A footer is added only past two items. For example, logged out with one author gives
            // the login card plus one group, which is 2 items and no footer.
            if (!hasMore() && authorItems.size > 2) {
                authorItems.add(FooterItem(this))
            }
            if (!loadMore) {
                baseView!!.setFollowCount(101)
            }
        }
        // 没有登录的情况
        else if (!isLoggedIn() && authorList != null && authorList.size==0) {
            if (!loadMore) {
                authorItems.clear()
            }
            authorItems.add(LoginCardItem(this))
            if (!loadMore) {
                baseView!!.setFollowCount(101)
            }
        }
        else if (!loadMore &&!hasMore()){
            baseView!!.showRetry()
        }
        // The layout shows authorItems while this is true: in every case but a logged-in user with videos.
        hasContent.set(!isLoggedIn() || videoItems.isEmpty())
        // Sent after every load-more, whichever branch ran.
        if (loadMore) baseView!!.notifyRetry()
    }

    /**
     * The title of the card after the current one. If index + 1 is past the end, or the next item
     * is not a FollowVideoItem, the exception is caught and "" is sent. A missing play info sends
     * null.
     */
    private fun showNextTitle() {
        var urlTitle: String? = ""
        try {
            urlTitle = (videoItems[index + 1] as FollowVideoItem).getPlayInfo()?.title
        } catch (e: Exception) {
            e.printStackTrace()
        }
        baseView!!.setUrlText(urlTitle)
    }

    override fun onPlayerEvent(event: Int, data: Bundle?) {
        // The current item is read once, so every branch below acts on the same card.
        val item = getCurrentItem()
        when (event) {
            -99018 -> {
                item?.setOverlayVisible(true)
                ninetyPercentReported = false
            }
            -99016 -> {
                item?.setOverlayVisible(false)
                showRetryView()
                ninetyPercentReported = false
            }
            -99019 -> {
                if (data == null) return
                val curPosition = data.getInt("int_arg1")
                val totalPosition = data.getInt("int_arg2")
                // Events with no progress yet are ignored, so none of the checks below run at
                // position 0.
                if (curPosition <= 0)
                    return
                // near the end of the current video: show the title of the next one
                val currentCycleComplete = PlayerAssist.getInstance().isPlayerActive && totalPosition - curPosition in 1..4999
                if (currentCycleComplete) {
                    showNextTitle()
                }
                try {
                    // Has no once-only flag, so each event with a position strictly between 3000
                    // and 4000 reports again. Ad items also report to the ad event.
                    if (curPosition > 3000 && curPosition < 4000) {
                        statParams["time"] = "大于3s"
                        if (item != null && item.getPlayInfo()?.isAD() == true) {
                            StatisticManager.getInstance().trackEventWithParams(StatisticEvents.adPlayTimeId(), statParams)
                        }
                        StatisticManager.getInstance().trackEventWithParams(StatisticEvents.playTimeId(), statParams)
                        // Cleared after each report so the time key does not carry into the next
                        // one.
                        statParams.clear()
                    }
                    // For example, current 18500 over total 20000 is 0.925, so this reports once
                    // until the flag is reset.
                    if (curPosition.toFloat() / totalPosition > 0.9 && !ninetyPercentReported) {
                        statParams["time"] = "大于90%"
                        if (item?.getPlayInfo()?.isAD() ==  true) {
                            StatisticManager.getInstance().trackEventWithParams(StatisticEvents.adPlayTimeId(), statParams)
                        }
                        StatisticManager.getInstance().trackEventWithParams(StatisticEvents.playTimeId(), statParams)
                        statParams.clear()
                        ninetyPercentReported = true
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        }
    }

    fun showRetryView() {
        baseView!!.notifyFinish()
    }

    /**
     * Does nothing when logged in. Logged out, it needs the login card plus at least one group.
     */
    fun updateFirstGroupItem() {
        if (!isLoggedIn()) {
            if (authorItems.size > 1) {
                // Index 1 is the first GroupItem because the login card occupies index 0
                // when logged out.
                val item = authorItems[1] as GroupItem
                item.setFocusIndex(0)
            }
        }
    }

    /**
     * Only forwards the flag to baseView.setFavoriteFlag.
     */
    fun showLoading(isLoading: Boolean) {
        baseView!!.setFavoriteFlag(isLoading)
    }

    /**
     * Only forwards the flag to baseView.setLoadingVisible.
     */
    fun setFocusState(focused: Boolean) {
        baseView!!.setLoadingVisible(focused)
    }

    private fun showPlayUrl(data: ShortVideoPlayUrlBean) {
        baseView!!.setVideoUrl(data)
    }

    companion object
 }
