/*
 * Drives a two-level hot-search player. The parent items are a ranked list of hot words, and each
 * selected word has a list of videos as child items, whose play info is fetched one at a time.
 * onParamsReceived loads the rank list and hands it to the view. Selecting a parent fetches its
 * videos, rebuilds itemViewModels and selects one child, which then fetches play info and
 * publishes it through playInfo and the view. playingParentPosition and playingChildPosition start
 * at -1 and are the shared cursors for next and previous navigation.
 */
package cn.telsarel.tv.module.main.hotsearch.detail

import android.app.Application
import android.os.Bundle
import android.text.TextUtils
import android.util.ArrayMap
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableField
import androidx.databinding.ObservableList
import cn.telsarel.net.exception.ResponseThrowable
import cn.telsarel.playerbase.event.OnPlayerEventListener
import cn.telsarel.playerbase.receiver.OnReceiverEventListener
import cn.telsarel.tv.bean.HotSearchDetailPlayInfoBean
import cn.telsarel.tv.bean.HotSearchDetailVideoListBean
import cn.telsarel.tv.bean.HotSearchListBean
import cn.telsarel.tv.request.ApiRequests
import cn.telsarel.tv.api.request.HotWordDetailRequest
import cn.telsarel.tv.api.request.HotWordPlayInfoRequest
import cn.telsarel.tv.api.request.HotWordRankRequest
import cn.telsarel.tv.rx.ResponseObserver
import cn.telsarel.tv.module.KrBaseViewModel
import cn.telsarel.tv.module.common.statistic.StatisticManager
import cn.telsarel.tv.module.common.statistic.event.StatisticEvents
import cn.telsarel.tv.module.main.hotsearch.detail.item.HotSearchVideoItemViewModel
import cn.telsarel.tv.tools.ItemBindings

class HotSearchDetailViewModel(application: Application) :
    KrBaseViewModel<HotSearchDetailView>(application), OnPlayerEventListener, OnReceiverEventListener {

    /**
     * Set by onHotSearchListLoaded and null until the rank list arrives, so every lookup by index
     * checks it first.
     */
    var hotSearchList: HotSearchListBean? = null
    private var videoList: HotSearchDetailVideoListBean? = null
    /**
     * Kept so that a new request can dispose the one still pending for the previous selection.
     */
    private var videoListCall: ResponseObserver<HotSearchDetailVideoListBean>? = null
    private var playInfoCall: ResponseObserver<HotSearchDetailPlayInfoBean>? = null

    /**
     * -1 means no parent is selected, and playingParentItemLive returns null for it because
     * getParentItem rejects negative positions.
     */
    private val playingParentPosition = ObservableField(-1)
    /**
     * Index of the child whose play info was last requested. Setting it to -1 forces the next
     * selectChildItem call to run even for the same index.
     */
    var playingChildPosition = -1
        private set

    //播放信息
    @JvmField
    var playInfo = ObservableField<HotSearchDetailPlayInfoBean>()
    //当前频道信息
    @JvmField
    var playingParentItem = ObservableField<HotSearchListBean.ItemBean>()

    @JvmField
    val itemViewModels: ObservableList<HotSearchVideoItemViewModel> = ObservableArrayList()

    @JvmField
    val itemBinding = ItemBindings.createItemBinding<HotSearchVideoItemViewModel>()

    /**
     * Reused across selections, with only the "hotword" entry overwritten each time.
     */
    private var statisticParams: MutableMap<String, String>? = ArrayMap()

    /**
     * Returns null for a missing list or an out-of-range position, for example position 5 in a
     * list of 5 items.
     */
    fun getParentItem(position: Int): HotSearchListBean.ItemBean? {
        return if (hotSearchList != null
            && hotSearchList!!.list != null
            && hotSearchList!!.list!!.size > position
            && position >= 0
        ) {
            return hotSearchList!!.list!![position]
        } else null
    }

    val playingParentItemLive: HotSearchListBean.ItemBean?
        get() = getParentItem(playingParentPosition.get()!!)

    fun getPlayingParentIndex(): Int {
        return playingParentPosition.get()!!
    }

    fun getPlayingRankText(): String? {
        if (playingParentItem.get() != null && !TextUtils.isEmpty(playingParentItem.get()!!.rank)) {
            return formatRank(playingParentItem.get())
        }
        return null
    }

    /**
     * A rank of "3" gives "TOP 3", and a null or empty rank gives null.
     */
    fun formatRank(rankBean: HotSearchListBean.ItemBean?): String? {
        return if (rankBean != null && !TextUtils.isEmpty(rankBean.rank)) {
            "TOP " + rankBean.rank
        } else null
    }

    /**
     * Uses the same bounds rules as getParentItem but returns only the hot word.
     */
    fun getHotWord2(position: Int): String? {
        return if (position >= 0 && null != hotSearchList && null != hotSearchList!!.list && hotSearchList!!.list!!.size > position) {
            hotSearchList!!.list!![position].hotWord
        } else null
    }

    override fun onParamsReceived(vararg params: String) {
        requestHotSearchList()
    }

    private fun requestHotSearchList() {
        val request = HotWordRankRequest()
        // Loading stays visible on success. It is hidden here only on error, or later by the
        // video-list callbacks in selectParentItem.
        baseView!!.showLoading(false)
        request(ApiRequests.fetchHotSearchList(request), object : ResponseObserver<HotSearchListBean>() {

            override fun onSuccess(informationListBean: HotSearchListBean) {
                onHotSearchListLoaded(informationListBean)
            }

            override fun handleError(throwable: ResponseThrowable) {
                baseView!!.hideLoading()
                baseView!!.onError(throwable)
            }
        })
    }

    fun onHotSearchListLoaded(rankListBean: HotSearchListBean) {
        this.hotSearchList = rankListBean
        baseView!!.showHotSearchList(rankListBean)
    }

    /**
     * 选中当前ParentItem
     */
    fun selectParentItem(index: Int, animation: Boolean) {
        // A missing or empty hot word ends the call before any state changes, so the tracked
        // parent selection stays as it was.
        val hotWord = getHotWord2(index)
        if (TextUtils.isEmpty(hotWord)) {
            return
        }
        if (statisticParams == null) {
            statisticParams = ArrayMap()
        }
        // Statistics failures are caught and printed, so they never stop the selection below.
        try {
            statisticParams!!["hotword"] = hotWord!!
            StatisticManager.getInstance().trackEventWithParams(StatisticEvents.PlayStatisticIds.hotWordEventId(), statisticParams)
        } catch (ignore: Exception) {
            ignore.printStackTrace()
        }
        // The position must be set first because playingParentItemLive reads it.
        playingParentPosition.set(index)
        playingParentItem.set(playingParentItemLive)
        val request = HotWordDetailRequest().setHotWord(hotWord!!)
        // Disposes the video-list request for the previously selected hot word before starting a
        // new one.
        if (videoListCall != null) {
            videoListCall!!.dispose()
        }
        val call = ApiRequests.fetchHotSearchVideoList(request)
        videoListCall = object : ResponseObserver<HotSearchDetailVideoListBean>() {
            override fun onSuccess(informationDetailBean: HotSearchDetailVideoListBean) {
                showVideoList(informationDetailBean, animation)
                baseView!!.hideLoading()
            }

            override fun handleError(throwable: ResponseThrowable) {
                baseView!!.hideLoading()
            }
        }
        request(call, videoListCall as ResponseObserver<HotSearchDetailVideoListBean>)
    }

    private fun showVideoList(liveDetailBean: HotSearchDetailVideoListBean?, animation: Boolean) {
        // A null body or null list leaves the previous videoList and items untouched.
        if (liveDetailBean == null || liveDetailBean.list == null) return
        videoList = liveDetailBean
        val adapter = itemViewModels.size
        val selectIndex: Int
        val te = liveDetailBean.list
        // animation true starts at the first video and false at the last, as playPreviousParent
        // does when stepping back. For example, 4 videos with animation false select index 3,
        // while an empty list with false gives -1.
        selectIndex = if (animation) 0 else te!!.size - 1
        itemViewModels.clear()
        for (i in te!!.indices) {
            val expanded: Boolean = i == selectIndex
            // Only the item at selectIndex is created expanded.
            itemViewModels.add(HotSearchVideoItemViewModel(this, te!![i], expanded))
        }
        // Reset so that selectChildItem runs even when the new index equals the one used in the
        // previous list.
        playingChildPosition = -1
        selectChildItem(selectIndex)
        baseView!!.showPlayingPosition(selectIndex)
    }

    /**
     * 刷新当前item
     */
    fun reloadChildItem() {
        // Uses the same -1 reset to re-fetch play info for the current child.
        val curIndex = playingChildPosition
        playingChildPosition = -1
        selectChildItem(curIndex)
    }

    /**
     * 选择当前子item
     */
    fun selectChildItem(selectIndex: Int) {
        // Selecting the current index again is ignored, so callers that want a reload set
        // playingChildPosition to -1 first.
        if (selectIndex == playingChildPosition) return
        playingChildPosition = selectIndex
        // The index is stored even when out of range, and then nothing is requested. For example,
        // index 0 on an empty list leaves playingChildPosition at 0 with no request.
        if (videoList != null && videoList!!.list!!.size > selectIndex) {
            val videoBean = videoList!!.list!![selectIndex]
            if (videoBean != null) {
                // The title reaches the view before play info loads, and a null title is shown as
                // an empty string.
                baseView!!.showPlayPositionTitle(
                    playingChildPosition,
                    if (videoBean.title == null) "" else videoBean.title!!
                )
                if (playInfoCall != null) {
                    playInfoCall!!.dispose()
                }
                val request = HotWordPlayInfoRequest().setMaterielId(videoBean.materielId)
                val call = ApiRequests.fetchHotSearchPlayInfo(request)
                playInfoCall = object : ResponseObserver<HotSearchDetailPlayInfoBean>() {
                    override fun onSuccess(playInfoBean: HotSearchDetailPlayInfoBean) {
                        // Sources are tried in order: a non-empty playUrl, then a non-empty
                        // dashMediaListBean, then non-empty streamUrls. If none is present, the
                        // view is told there is no play URL, the same as on a request error.
                        if (playInfoBean.playUrl != null && !playInfoBean.playUrl!!.isEmpty()) {
                            onPlayInfoLoaded(playInfoBean, 0)
                        } else if (playInfoBean.dashMediaListBean != null && !playInfoBean.dashMediaListBean!!.isEmpty()) {
                            onPlayInfoLoaded(playInfoBean, 0)
                        } else if (playInfoBean.streamUrls == null) {
                            baseView!!.showNoPlayUrl()
                        } else {
                            if (playInfoBean.streamUrls!!.isEmpty()) {
                                baseView!!.showNoPlayUrl()
                            } else {
                                onPlayInfoLoaded(playInfoBean, 0)
                            }
                        }
                    }

                    override fun handleError(throwable: ResponseThrowable) {
                        baseView!!.showNoPlayUrl()
                    }
                }
                request(call, playInfoCall as ResponseObserver<HotSearchDetailPlayInfoBean>)
            }
        }
    }

    /**
     * 播放下一个Item
     */
    fun playNextChild() {
        if (videoList == null) return
        val list = videoList!!.list ?: return
        if (list.isEmpty()) return
        // The list does not wrap at the last index. With 3 videos, position 2 triggers
        // notifyLastItem instead.
        if (playingChildPosition >= list.size - 1) {
            baseView!!.notifyLastItem()
        } else {
            val i = playingChildPosition + 1
            playingChildPosition = -1
            selectChildItem(i)
        }
    }

    /**
     * 播放上一个item
     */
    fun playPreviousChild() {
        if (videoList == null) return
        val list = videoList!!.list ?: return
        if (list.isEmpty()) return
        // There is no wrap at index 0 or -1; the view is told to disable the previous action
        // instead.
        if (playingChildPosition <= 0) {
            baseView!!.showPrevEnabled(false)
        } else {
            val i = playingChildPosition - 1
            playingChildPosition = -1
            selectChildItem(i)
        }
    }

    /**
     * 播放下一个频道
     */
    fun playNextParent() {
        // Wraps to 0 past the end, so with 10 words position 9 moves to 0. With a null list the
        // position just increments and updateParentView finds no item.
        playingParentPosition.set(playingParentPosition.get()!! + 1)
        if (hotSearchList != null && hotSearchList!!.list != null && hotSearchList!!.list!!.size <= playingParentPosition.get()!!) {
            playingParentPosition.set(0)
        }
        updateParentView(true)
    }

    /**
     * 播放上一个频道
     */
    fun playPreviousParent(animation: Boolean) {
        // Wraps from -1 to the last index. With a null or empty list the position stays negative
        // and updateParentView does nothing.
        playingParentPosition.set(playingParentPosition.get()!! - 1)
        if (playingParentPosition.get()!! < 0) {
            if (null != hotSearchList && null != hotSearchList!!.list && hotSearchList!!.list!!.size > 0) {
                playingParentPosition.set(hotSearchList!!.list!!.size - 1)
            }
        }
        updateParentView(animation)
    }

    private fun updateParentView(animation: Boolean) {
        val parentItem = playingParentItemLive
        if (parentItem != null) {
            // Titles are sent before the video-list request, and a missing rank or title becomes
            // an empty string.
            baseView!!.showTitles(formatRank(parentItem)?:"", parentItem.title?:"")
            selectParentItem(playingParentPosition.get()!!, animation)
        }
    }

    /**
     * Stores the bean in the observable field and also sends it to the view.
     */
    private fun onPlayInfoLoaded(playInfo: HotSearchDetailPlayInfoBean, resolutionRatio: Int) {
        this.playInfo.set(playInfo)
        baseView!!.showPlayInfo(playInfo)
    }

    /**
     * Only these two event codes are forwarded to the view, and all others are ignored.
     */
    override fun onPlayerEvent(eventCode: Int, bundle: Bundle?) {
        when (eventCode) {
            -99018 -> baseView!!.notifyPlayStart()
            -99016 -> baseView!!.notifyPlayComplete()
        }
    }

    override fun onReceiverEvent(eventCode: Int, bundle: Bundle?) {}
}
