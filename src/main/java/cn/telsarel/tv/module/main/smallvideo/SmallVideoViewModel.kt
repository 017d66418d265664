/*
 * Runs a paged small-video feed. It loads a category's list through ApiRequests, wraps each entry
 * in a SmallVideoItemPresenter inside the observable items list, and reports results through
 * baseView, which is typed as SmallVideoEvents. Each response's cursor is kept so that
 * loadNextPage appends a further page instead of replacing the list. One currentPosition marks the
 * selected item, and lifecycle callbacks play, pause or stop only that presenter. Player events
 * from that presenter drive error and retry notifications and progress statistics. Play URLs are
 * fetched per item on request and returned through a UrlCallback.
 */
package cn.telsarel.tv.module.main.smallvideo

import android.app.Application
import android.os.Bundle
import android.text.TextUtils
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableList
import cn.telsarel.net.exception.ResponseThrowable
import cn.telsarel.playerbase.event.OnPlayerEventListener
import cn.telsarel.tv.api.request.SmallVideoListRequest
import cn.telsarel.tv.api.request.SmallVideoPlayUrlRequest
import cn.telsarel.tv.rx.ResponseObserver
import cn.telsarel.tv.request.ApiRequests
import cn.telsarel.tv.bean.ShortVideoPlayUrlBean
import cn.telsarel.tv.module.KrBaseViewModel
import cn.telsarel.tv.module.common.card.player.PlayerHost
import cn.telsarel.tv.module.common.card.player.UrlCallback
import cn.telsarel.tv.module.common.config.ConfigFacade
import cn.telsarel.tv.module.common.statistic.StatisticManager
import cn.telsarel.tv.module.common.statistic.event.StatisticEvents
import cn.telsarel.tv.module.main.smallvideo.a.a.FeedResponse
import cn.telsarel.tv.module.main.smallvideo.a.a.PlayInfo
import cn.telsarel.tv.module.main.smallvideo.a.b.BindingItem
import cn.telsarel.tv.module.main.smallvideo.b.SmallVideoItemPresenter
import cn.telsarel.tv.tools.ItemBindings

class SmallVideoViewModel(application: Application) : KrBaseViewModel<SmallVideoEvents>(application), OnPlayerEventListener {
    val items: ObservableList<SmallVideoItemPresenter> = ObservableArrayList()
    /**
     * -1 means nothing is selected. getItem rejects negative positions, so getCurrentItem returns
     * null until selectItem sets a real index.
     */
    var currentPosition = -1
        private set(value) {
            field = value
        }
    @JvmField
    val itemBinding = ItemBindings.createItemBinding<SmallVideoItemPresenter>()
    /**
     * A reused scratch map. It is cleared after every tracking call so that one report's "time"
     * value is not carried into the next.
     */
    private val statisticParams = hashMapOf<String, String>()
    var cardPlayerCallback: PlayerHost? = null
    private var categoryId: String? = null
    /**
     * The paging cursor from the last response. When it is null or empty, hasNextPage is false and
     * loadNextPage does nothing.
     */
    private var nextPageToken: String? = null
    /**
     * Latch so the over-90% progress event is tracked at most once between resets by the error and
     * retry player events.
     */
    private var progressReported = false
    /**
     * Handed to the presenter in playItem as the position to start from.
     */
    var startPosition = 0L

    override fun onResume() {
        super.onResume()

        getCurrentItem()?.play()
    }

    override fun onPause() {
        super.onPause()

        getCurrentItem()?.pause()
    }

    fun releasePlayer() {
        getCurrentItem()?.stop()
    }

    override fun onParamsReceived(vararg params: String) {
        val categoryId = params[0]

        categoryId?.let {
            loadCategory(categoryId, ConfigFacade.isPreview)
        }
    }

    /**
     * Stores the id so that loadNextPage can request later pages of the same category. A loading
     * state is shown first, and every outcome hides it before showing data, an error or the empty
     * view.
     */
    private fun loadCategory(videoId: String, isReview: Boolean) {
        categoryId = videoId

        val listRequest = ApiRequests.fetchSmallVideoList(SmallVideoListRequest().setVideoId(videoId), false)
        baseView!!.showLoading(false)
        request(listRequest, object : ResponseObserver<FeedResponse>() {
            override fun onSuccess(categoryBean: FeedResponse) {
                baseView!!.hideLoading()
                onCategoryLoaded(categoryBean, false)
            }

            override fun handleError(throwable: ResponseThrowable) {
                baseView!!.hideLoading()
                baseView!!.onError(throwable)
            }

            override fun onEmpty() {
                baseView!!.hideLoading()
                baseView!!.showEmpty()
            }
        })
    }

    /**
     * On success the play details are handed to the callback and then attached to the presenter at
     * position. On failure the callback receives null, so the caller must handle a missing URL.
     */
    fun loadCardPlayUrl(position: Int, videoId: String?, cardPlayerResponseCallBack: UrlCallback) {
        request(ApiRequests.fetchSmallVideoPlayUrl(SmallVideoPlayUrlRequest().setVideoId(videoId)), object : ResponseObserver<PlayInfo>() {
            override fun onSuccess(cardDetailBean: PlayInfo) {
                val shortVideoPlayUrlBean = ShortVideoPlayUrlBean()
                shortVideoPlayUrlBean.videoId = videoId
                shortVideoPlayUrlBean.resolutionRatio = cardDetailBean.resolutionRatios
                shortVideoPlayUrlBean.dash = cardDetailBean.dashDetails
                cardPlayerResponseCallBack.onUrlReady(shortVideoPlayUrlBean)
                items[position].bindPlayInfo(cardDetailBean)
            }

            override fun handleError(throwable: ResponseThrowable) {
                cardPlayerResponseCallBack.onUrlReady(null)
            }
        })
    }

    fun loadNextPage() {
        if (!hasNextPage()) return

        request(ApiRequests.fetchSmallVideoList(SmallVideoListRequest().setVideoId(categoryId).setCursor(nextPageToken), false), object : ResponseObserver<FeedResponse>() {
            override fun onSuccess(categoryBean: FeedResponse) {
                onCategoryLoaded(categoryBean, true)
            }

            override fun handleError(throwable: ResponseThrowable) {
                // The cursor is left unchanged, so the next call to loadNextPage requests the same
                // page again.
                baseView!!.refresh()
            }
        })
    }

    fun hasNextPage() = !TextUtils.isEmpty(nextPageToken)

    /**
     * Replaces the list when loadMore is false and appends when it is true. The cursor is updated
     * before the items are added.
     */
    fun onCategoryLoaded(homeListDataBeans: FeedResponse, loadMore: Boolean) {
        nextPageToken = homeListDataBeans.cursor
        if (!loadMore) {
            items.clear()
        }

        homeListDataBeans.items?.forEach {
            items.add(SmallVideoItemPresenter(this, BindingItem(it), cardPlayerCallback))
        }

        when {
            // An empty list wins over the other branches. For example, a first page with no items
            // calls onRefresh instead of onEvent.
            items.size == 0 -> baseView!!.onRefresh()
            loadMore -> baseView!!.postCategory(homeListDataBeans)
            else -> baseView!!.onEvent(homeListDataBeans)
        }
    }

    fun notifyRetry() {
        baseView!!.finishLoading()
    }

    fun selectItem(position: Int) {
        if (currentPosition == position) {
            return
        }
        // This always passes the current position, so deselectItem's guard passes and the old item
        // is stopped before the new one starts.
        deselectItem(currentPosition)

        // The position is stored even if it is past the end of the list. In that case
        // getCurrentItem returns null and nothing plays.
        currentPosition = position

        val smallVideoItemPresenter = if (items.size > position) items[position] else null
        smallVideoItemPresenter?.start()
    }

    /**
     * Only the item that is currently selected can be stopped, and currentPosition itself is left
     * unchanged.
     */
    fun deselectItem(position: Int) {
        if (currentPosition != position) {
            return
        }

        getCurrentItem()?.stop()
    }

    fun getCurrentItem() = getItem(currentPosition)


    fun getItem(position: Int) = if (position >= 0 && items.size > position) items[position] else null

    fun requestCardPlayUrl(position: Int, videoId: String?, cardPlayerResponseCallBack: UrlCallback) {
        loadCardPlayUrl(position, videoId, cardPlayerResponseCallBack)
    }

    /**
     * Every event is applied to the currently selected presenter, whichever item produced it.
     */
    override fun onPlayerEvent(eventCode: Int, bundle: Bundle?) {
        val smallVideoItemPresenter = getCurrentItem()

        when (eventCode) {
            -99018 -> {
                smallVideoItemPresenter?.setTopHidden(true)
                baseView!!.notifyError()
                // Resetting the latch here allows the over-90% report to fire again after a retry.
                progressReported = false
            }
            -99016 -> {
                smallVideoItemPresenter?.setTopHidden(false)
                notifyRetry()
                progressReported = false
            }
            // progress update: arg1 is the position, arg2 the duration
            -99019 -> {
                bundle ?: return

                val progress = bundle.getInt("int_arg1")
                val duration = bundle.getInt("int_arg2")

                // Ticks with no progress are ignored, so nothing is tracked before playback
                // advances.
                if (progress <= 0) return

                try {
                    // Unlike the 90% report, this check has no latch, so it tracks once for every
                    // tick whose progress falls strictly between 3000 and 4000. Ad items also get
                    // the ad-specific event before the general one.
                    if (progress > 3000 && progress < 4000) {
                        statisticParams["time"] = "大于3s"
                        if (smallVideoItemPresenter?.getItem()?.videoItem?.isAd == true)
                            StatisticManager.getInstance().trackEventWithParams(StatisticEvents.adPlayProgressId(), statisticParams)
                        StatisticManager.getInstance().trackEventWithParams(StatisticEvents.playProgressId(), statisticParams)
                        statisticParams.clear()
                    }
                    // For example, progress 9100 with duration 10000 gives 0.91. That is over 0.9,
                    // so the event is tracked once and then latched.
                    if (progress.toFloat() / duration > 0.9 && !progressReported) {
                        statisticParams["time"] = "大于90%"
                        if (smallVideoItemPresenter?.getItem()?.videoItem?.isAd == true)
                            StatisticManager.getInstance().trackEventWithParams(StatisticEvents.adPlayProgressId(), statisticParams)
                        StatisticManager.getInstance().trackEventWithParams(StatisticEvents.playProgressId(), statisticParams)
                        statisticParams.clear()
                        progressReported = true
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    fun onPageSelected(position: Int) {
    }

    fun onPageUnselected(position: Int) {
    }

    /**
     * Shows the bottom area of the item and, if asked, schedules it to hide. When no position is
     * given, the current item is used.
     */
    fun startItem(scheduleHide: Boolean, position: Int = currentPosition) {
        val smallVideoItemPresenter = getItem(position)
        if (smallVideoItemPresenter != null) {
            smallVideoItemPresenter.setBottomVisible(true)
            if (scheduleHide) {
                smallVideoItemPresenter.scheduleHideBottom()
            }
        }
    }

    fun playItem(position: Int, hasFocus: Boolean) {
        if (position < 0 || items.size <= position) return
        val playbackPresenter = items[position]
        // The focused item gets alpha 1.0, its direct neighbours 0.5, and the items two away 0.3.
        // Only those two outer items pass a non-zero shaderSide: 1 above and 2 below.
        if (hasFocus) {
            //alpha & shader
            scaleItem(position - 2, 0.3f, 1)
            scaleItem(position - 1, 0.5f, 0)
            scaleItem(position, 1.0f, 0)
            scaleItem(position + 1, 0.5f, 0)
            scaleItem(position + 2, 0.3f, 2)

        }
        playbackPresenter.updateFocus(hasFocus, startPosition)
    }

    /**
     * Out-of-range neighbours are skipped. For example, focusing position 0 ignores positions -2
     * and -1.
     */
    private fun scaleItem(position: Int, alpha: Float, shaderSide: Int) {
        if (position < 0 || items.size <= position) return
        val presenter = items[position]
        presenter.applyAlpha(alpha, shaderSide)
    }
}
