/*
 * Loads a list of information groups, then the detail items of one group, then play info for one
 * item, and hands each result to the view. onParamsReceived starts loadList; applyList fills
 * groups and calls loadDetail; applyDetail fills items and can auto-play through playItem, which
 * fetches play info by one of two request types. The group being browsed (selectedGroup,
 * mCurrentDetail) is tracked apart from the group being played (playingGroup, mPlayingDetail), so
 * browsing does not stop playback. setTargetIds changes the first load only if it is called before
 * applyList runs.
 */
package cn.telsarel.tv.module.main.information

import android.app.Application
import android.os.Bundle
import android.text.TextUtils
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableField
import androidx.databinding.ObservableList
import cn.telsarel.net.exception.ResponseThrowable
import cn.telsarel.playerbase.event.OnPlayerEventListener
import cn.telsarel.playerbase.receiver.OnReceiverEventListener
import cn.telsarel.tv.bean.InformationCIBNPlayInfoBean
import cn.telsarel.tv.bean.InformationDetailBean
import cn.telsarel.tv.bean.InformationListBean
import cn.telsarel.tv.bean.InformationPlayInfoBean
import cn.telsarel.tv.request.ApiRequests
import cn.telsarel.tv.api.request.InformationCibnPlayInfoRequest
import cn.telsarel.tv.api.request.InformationDetailRequest
import cn.telsarel.tv.api.request.InformationListRequest
import cn.telsarel.tv.api.request.InformationPlayInfoRequest
import cn.telsarel.tv.rx.CacheObserver
import cn.telsarel.tv.rx.ResponseObserver
import cn.telsarel.tv.module.KrBaseViewModel
import cn.telsarel.tv.module.common.config.ConfigFacade
import cn.telsarel.tv.module.main.information.detail.InformationDetailItemViewModel
import cn.telsarel.tv.module.main.information.list.InformationListItemViewModel
import cn.telsarel.tv.tools.ItemBindings
import me.tatarka.bindingcollectionadapter2.ItemBinding

class InformationViewModel(application: Application) : KrBaseViewModel<InformationLiveData>(application), OnPlayerEventListener, OnReceiverEventListener {
    /**
     * Index into groups whose detail items are shown. It stays -1 until a list has been applied.
     */
    var selectedGroup = -1
        private set
    /**
     * Index of the group whose item is playing. It differs from selectedGroup once the user
     * browses another group.
     */
    var playingGroup = -1
        private set
    /**
     * Index into mPlayingDetail.list. Replay, next and previous reset it to -1 so the early return
     * in playItem does not skip the request.
     */
    var playingItemIndex = -1
        private set
    val selectedGroupId: String?
        get() = getIdAt(selectedGroup)
    val playingGroupId: String?
        get() = getIdAt(playingGroup)
    /**
     * This is true only when both indexes are set and equal. It decides whether a rebuilt item is
     * marked as playing.
     */
    val isGroupPlaying: Boolean
        get() = selectedGroup >= 0 && playingGroup >= 0 && selectedGroup == playingGroup

    /**
     * Reads the cursor kept from the last NORMAL load, which each MORE load replaces.
     */
    val hasCursor: Boolean
        get() = !TextUtils.isEmpty(mCurrentDetail!!.cursor)

    @JvmField
    val playInfo = ObservableField<InformationPlayInfoBean?>()
    @JvmField
    val groups: ObservableList<InformationListItemViewModel> = ObservableArrayList()
    @JvmField
    val items: ObservableList<InformationDetailItemViewModel> = ObservableArrayList()
    @JvmField
    val groupItemBinding: ItemBinding<InformationListItemViewModel> = ItemBindings.createItemBinding()
    @JvmField
    val itemBinding: ItemBinding<InformationDetailItemViewModel> = ItemBindings.createItemBinding()

    /**
     * Both fields are set by setTargetIds. selectedId picks the starting group, and
     * targetMaterielId picks the item to auto-play in that group.
     */
    private var selectedId: String? = null
    private var targetMaterielId: String? = null

    /**
     * mCurrentDetail belongs to selectedGroup. mPlayingDetail is a snapshot taken when playItem
     * runs with playing = true, so next and previous stay inside the playing group.
     */
    private var mCurrentDetail: InformationDetailBean? = null
    private var mPlayingDetail: InformationDetailBean? = null

    /**
     * These are kept so each new request disposes the previous one, and a slower earlier response
     * cannot overwrite a newer result.
     */
    private var mDetailObserver: ResponseObserver<InformationDetailBean>? = null
    private var mPlayInfoObserver: ResponseObserver<InformationPlayInfoBean>? = null
    private var playCibnPlayInfoObserver: ResponseObserver<InformationCIBNPlayInfoBean>? = null

    /**
     * For example, with 3 groups, position 3 or -1 returns null, and loadDetail then returns
     * early.
     */
    fun getIdAt(position: Int): String? {
        return if (position >= 0 && groups.size > position) {
            groups[position]!!.item.id
        } else null
    }

    fun setTargetIds(id: String?, materielId: String?) {
        selectedId = id
        targetMaterielId = materielId
    }

    override fun onParamsReceived(vararg params: String) {
        loadList(ConfigFacade.instance.isPreview)
    }

    /**
     * With network = true, one ResponseObserver applies the single result. Otherwise a
     * CacheObserver may apply both cached and network data. In both cases !network is passed as
     * the second argument of fetchInformationList.
     */
    private fun loadList(network: Boolean) {
        val request = InformationListRequest()
        baseView!!.showLoading(false)
        val observable = ApiRequests.fetchInformationList(request, !network)
        if (network) {
            val disposable: ResponseObserver<InformationListBean> = object : ResponseObserver<InformationListBean>() {
                override fun onSuccess(listBean: InformationListBean) {
                    applyList(listBean)
                }

                override fun handleError(throwable: ResponseThrowable) {
                    baseView!!.hideLoading()
                    baseView!!.onError(throwable)
                }
            }
            request(observable, disposable)
        } else {
            val disposable: CacheObserver<InformationListBean> = object : CacheObserver<InformationListBean>() {
                override fun onNetData(listBean: InformationListBean) {
                    applyList(listBean)
                }

                override fun onCached(listBean: InformationListBean) {
                    applyList(listBean)
                }

                override fun onSpecialCode() {}
                override fun onFailure(throwable: ResponseThrowable) {
                    // The error is shown only when hasData() is false, so data already on screen
                    // from the cache stays visible.
                    if (!hasData()) {
                        baseView!!.hideLoading()
                        baseView!!.onError(throwable)
                    }
                }

                override fun onEmpty() {
                    if (!hasData()) {
                        baseView!!.hideLoading()
                        baseView!!.showEmpty()
                    }
                }
            }
            requestWithResponse(observable, disposable)
        }
    }

    private fun applyList(listBean: InformationListBean) {
        // Example: if selectedId matches the third entry, position becomes 2. If it is empty or
        // matches nothing, position stays 0.
        var position = 0
        if (!TextUtils.isEmpty(selectedId))
            for (temp in listBean.list!!.indices) {
                if (TextUtils.equals(selectedId, listBean.list!![temp].id)) {
                    position = temp
                    break
                }
            }
        groups.clear()
        for (bean in listBean.list!!) {
            groups.add(InformationListItemViewModel(this, bean))
        }
        // Both indexes are set before loadDetail so that the auto-play in applyDetail treats this
        // group as the playing group.
        playingGroup = position
        selectedGroup = playingGroup
        baseView!!.postListData(listBean)
        loadDetail(position, true, LoadType.NORMAL)
    }

    /**
     * Sets selectedGroup only after the id check passes, so an out-of-range position leaves the
     * current state untouched.
     */
    fun loadDetail(position: Int, autoPlay: Boolean, loadType: LoadType) {
        val id = getIdAt(position)
        if (TextUtils.isEmpty(id)) return
        selectedGroup = position
        val detailRequest = InformationDetailRequest().setId(id)
        // The materiel id is sent only for the group matching selectedId.
        if (!TextUtils.isEmpty(targetMaterielId) && TextUtils.equals(id, selectedId)) {
            detailRequest.setMaterielId(targetMaterielId)
        }
        when (loadType) {
            // MORE continues from the saved cursor. NORMAL sends no cursor and fetches the first
            // page.
            LoadType.MORE -> if (mCurrentDetail != null) {
                detailRequest.setCursor(mCurrentDetail!!.cursor)
            }
            else -> {
            }
        }
        if (mDetailObserver != null) {
            mDetailObserver?.dispose()
        }
        // The cache path is used only for auto-play loads outside preview mode. User-started loads
        // pass autoPlay = false and go to the network directly.
        val cache = autoPlay && !ConfigFacade.instance.isPreview
        val observable = ApiRequests.fetchInformationDetail(detailRequest, cache)
        if (!cache) {
            val disposable = object : ResponseObserver<InformationDetailBean>() {
                override fun onSuccess(detailBean: InformationDetailBean) {
                    applyDetail(position, detailBean, autoPlay, loadType)
                    baseView!!.hideLoading()
                }

                override fun handleError(throwable: ResponseThrowable) {
                    baseView!!.hideLoading()
                }
            }
            mDetailObserver = disposable
            request(observable, disposable)
        } else {
            val disposable: CacheObserver<InformationDetailBean> = object : CacheObserver<InformationDetailBean>() {
                private var cached = false
                override fun onNetData(detailBean: InformationDetailBean) {
                    applyDetail(position, detailBean, autoPlay, loadType)
                    baseView!!.hideLoading()
                }

                // The cached copy is applied first, and the network copy may apply again. On the
                // second pass, playItem returns at its first line because the group and index
                // already match, so playback is not restarted.
                override fun onCached(detailBean: InformationDetailBean) {
                    this.cached = true
                    baseView!!.hideLoading()
                    applyDetail(position, detailBean, autoPlay, loadType)
                }

                override fun onSpecialCode() {}
                override fun onFailure(throwable: ResponseThrowable) {
                    baseView!!.hideLoading()
                }
            }
            mDetailObserver = disposable
            requestWithResponse(observable, disposable)
        }
    }

    private fun applyDetail(position: Int, detailBean: InformationDetailBean?, autoPlay: Boolean, loadType: LoadType) {
        if (detailBean != null && detailBean.list != null) {
            when (loadType) {
                // Appends the page to mCurrentDetail and to items. Example: with 20 items and
                // playingItemIndex 22, the new item at index 2 is marked as playing because 2 + 20
                // = 22.
                LoadType.MORE -> {
                    if (mCurrentDetail!!.list != null) {
                        mCurrentDetail!!.list!!.addAll(detailBean.list!!)
                    }
                    mCurrentDetail!!.cursor = detailBean.cursor
                    val start = items.size
                    for (index in detailBean.list!!.indices) {
                        val itemPlaying = isGroupPlaying && index + start == playingItemIndex
                        items.add(InformationDetailItemViewModel(this, detailBean.list!![index], itemPlaying))
                    }
                }
                LoadType.NORMAL -> {
                    // Replaces the stored detail and rebuilds items from index 0.
                    mCurrentDetail = detailBean
                    items.clear()
                    for (index in detailBean.list!!.indices) {
                        val itemPlaying = isGroupPlaying && index == playingItemIndex
                        items.add(InformationDetailItemViewModel(this, detailBean.list!![index], itemPlaying))
                    }
                }
            }
            // Only the newly received page is posted, not the merged list.
            baseView!!.postDetailItems(detailBean.list!!)
            if (autoPlay) {
                var detailItemIndex = -1
                if (!TextUtils.isEmpty(targetMaterielId)) {
                    for (index in detailBean.list!!.indices) {
                        if (TextUtils.equals(targetMaterielId, detailBean.list!![index].materielId)) {
                            detailItemIndex = index
                            break
                        }
                    }
                }
                // Plays the item whose materielId matches targetMaterielId, or item 0 when no
                // target is set or nothing matches.
                playItem(if (detailItemIndex < 0) 0 else detailItemIndex, true)
            }
        }
    }

    /**
     * Clearing the index defeats the guard in playItem, so the same item is requested again.
     * playing = false keeps the current playing group.
     */
    fun replayCurrent() {
        val current = playingItemIndex
        playingItemIndex = -1
        playItem(current, false)
    }

    /**
     * With playing = true, the selected group becomes the playing group and its detail is
     * snapshotted. With false, the existing snapshot is reused. The index is stored even if the
     * bounds check below returns.
     */
    fun playItem(position: Int, playing: Boolean) {
        if (isGroupPlaying && position == playingItemIndex) return
        playingItemIndex = position
        if (playing) {
            playingGroup = selectedGroup
            mPlayingDetail = mCurrentDetail
        }
        // Returns without a request when no snapshot exists or the index is outside its list.
        if (mPlayingDetail == null || position < 0 || mPlayingDetail!!.list!!.size <= position) return
        val item = mPlayingDetail!!.list!![position] ?: return
        baseView!!.postPlayArgs(playingGroup, item.title)
        // Disposes both kinds of earlier request so that only the latest item's info reaches the
        // view.
        if (mPlayInfoObserver != null) {
            mPlayInfoObserver?.dispose()
        }
        if (playCibnPlayInfoObserver != null) {
            playCibnPlayInfoObserver?.dispose()
        }
        // When isCIBN is 1, the item is resolved by contentId and sid, and an empty playUrl clears
        // the player. Other items are resolved by the playing group id and the item's materielId.
        if (item.isCIBN == 1) {
            val request = InformationCibnPlayInfoRequest().setContentId(item.contentId).setSid(item.sid)
            val observable = ApiRequests.fetchInformationCibnPlayInfo(request)
            val disposable = object : ResponseObserver<InformationCIBNPlayInfoBean>() {
                override fun onSuccess(cibnPlayInfoBean: InformationCIBNPlayInfoBean) {
                    if (cibnPlayInfoBean.playUrl.isNullOrEmpty()) {
                        baseView!!.notifyClear()
                    } else {
                        applyCibnPlayInfo(cibnPlayInfoBean, item.title)
                    }
                }

                override fun handleError(throwable: ResponseThrowable) {
                    baseView!!.notifyClear()
                }
            }
            playCibnPlayInfoObserver = disposable
            request(observable, disposable)
        } else {
            val request = InformationPlayInfoRequest().setId(playingGroupId).setMaterielId(item.materielId)
            val observable = ApiRequests.fetchInformationPlayInfo(request)
            val disposable: ResponseObserver<InformationPlayInfoBean> = object : ResponseObserver<InformationPlayInfoBean>() {
                override fun onSuccess(playInfoBean: InformationPlayInfoBean) {
                    // Checks are made in this order: playUrl, then dashMediaListBean, then a
                    // non-empty streamUrls. Each passing case calls applyPlayInfo with index 0,
                    // and anything else clears the player.
                    when {
                        !playInfoBean.playUrl.isNullOrEmpty() -> {
                            applyPlayInfo(playInfoBean, 0)
                        }
                        !playInfoBean.dashMediaListBean.isNullOrEmpty() -> {
                            applyPlayInfo(playInfoBean, 0)
                        }
                        playInfoBean.streamUrls == null -> {
                            baseView!!.notifyClear()
                        }
                        playInfoBean.streamUrls!!.isEmpty() -> {
                            baseView!!.notifyClear()
                        }
                        else -> {
                            applyPlayInfo(playInfoBean, 0)
                        }
                    }
                }

                override fun handleError(throwable: ResponseThrowable) {
                    baseView!!.notifyClear()
                }
            }
            mPlayInfoObserver = disposable
            request(observable, disposable)
        }
    }

    fun playNext() {
        if (mPlayingDetail == null) return
        val list = mPlayingDetail!!.list
        if ((list == null) || list.isEmpty()) return
        // Wraps around. With 5 items, index 4 goes to 0, and index -1 also goes to 0.
        val position: Int = if (playingItemIndex >= list.size - 1) 0
        else playingItemIndex + 1
        playingItemIndex = -1
        playItem(position, false)
    }

    fun playPrevious() {
        if (mPlayingDetail == null) return
        val list = mPlayingDetail!!.list
        if ((list == null) || list.isEmpty()) return
        // Wraps backward. With 5 items, index 0 or -1 goes to 4.
        val position: Int = if (playingItemIndex <= 0) list.size - 1
        else playingItemIndex - 1
        playingItemIndex = -1
        playItem(position, false)
    }

    /**
     * Stores the bean in playInfo for data binding and posts it to the view.
     */
    fun applyPlayInfo(playInfoBean: InformationPlayInfoBean, streamIndex: Int) {
        playInfo.set(playInfoBean)
        baseView!!.postPlayInfo(playInfoBean)
    }

    private fun applyCibnPlayInfo(playInfoBean: InformationCIBNPlayInfoBean, title: String?) {
        // Clears playInfo and attaches the item title to the bean before posting it.
        playInfo.set(null)
        playInfoBean.title = title
        baseView!!.postCibnPlayInfo(playInfoBean)
    }

    /**
     * MORE appends a page fetched by cursor, and NORMAL replaces the list with the first page.
     */
    enum class LoadType {
        MORE, NORMAL
    }

    override fun onPlayerEvent(eventCode: Int, bundle: Bundle?) {
        // advance to the next item on this player event
        if (eventCode == -99016) {
            playNext()
        }
    }

    override fun onReceiverEvent(eventCode: Int, bundle: Bundle?) {}

    override fun onResume() {
    }
}
