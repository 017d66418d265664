/*
 * Turns each contract callback from the view model into a one-shot LiveEvent that the screen can
 * observe, with one event field per callback. Callbacks that carry data use send, and those with
 * several values pack them into a Bundle under fixed string keys. Signal-only callbacks use call
 * with no payload. Observers reach the events only through the getters, so the bundle keys below
 * must match whatever reads them.
 */
package cn.telsarel.tv.module.main.hotsearch.detail

import android.os.Bundle
import cn.telsarel.mvvm.bus.event.LiveEvent
import cn.telsarel.tv.bean.HotSearchDetailPlayInfoBean
import cn.telsarel.tv.bean.HotSearchListBean
import cn.telsarel.tv.module.ModuleViewModel

class HotSearchDetailView : ModuleViewModel(), HotSearchDetailViewContract {

    private val hotSearchListEvent = LiveEvent<HotSearchListBean>()
    private val playingPositionEvent = LiveEvent<Int>()
    private val playInfoEvent = LiveEvent<HotSearchDetailPlayInfoBean>()
    private val playPositionTitleEvent = LiveEvent<Bundle>()
    private val noPlayUrlEvent = LiveEvent<Void>()
    private val titleEvent = LiveEvent<Bundle>()
    private val playStartEvent = LiveEvent<Void>()
    private val playCompleteEvent = LiveEvent<Void>()
    private val prevEnabledEvent = LiveEvent<Boolean>()
    private val lastItemEvent = LiveEvent<Void>()

    fun getHotSearchListEvent(): LiveEvent<HotSearchListBean> {
        return hotSearchListEvent
    }

    fun getPlayingPositionEvent(): LiveEvent<Int> {
        return playingPositionEvent
    }

    fun getPlayInfoEvent(): LiveEvent<HotSearchDetailPlayInfoBean> {
        return playInfoEvent
    }

    fun getPlayPositionTitleEvent(): LiveEvent<Bundle> {
        return playPositionTitleEvent
    }

    fun getNoPlayUrlEvent(): LiveEvent<Void> {
        return noPlayUrlEvent
    }

    fun getTitleEvent(): LiveEvent<Bundle> {
        return titleEvent
    }

    fun getPlayStartEvent(): LiveEvent<Void> {
        return playStartEvent
    }

    fun getPlayCompleteEvent(): LiveEvent<Void> {
        return playCompleteEvent
    }

    fun getPrevEnabledEvent(): LiveEvent<Boolean> {
        return prevEnabledEvent
    }

    fun getLastItemEvent(): LiveEvent<Void> {
        return lastItemEvent
    }

    override fun showHotSearchList(rankListBean: HotSearchListBean) {
        hotSearchListEvent.send(rankListBean)
    }

    override fun showPlayingPosition(selectIndex: Int) {
        playingPositionEvent.send(selectIndex)
    }

    override fun showPlayInfo(playInfo: HotSearchDetailPlayInfoBean) {
        playInfoEvent.send(playInfo)
    }

    /**
     * The bundle carries the child index under "playPos" and the video title under "title".
     */
    override fun showPlayPositionTitle(playingPosition: Int, title: String) {
        val bundle = Bundle()
        bundle.putInt("playPos", playingPosition)
        bundle.putString("title", title)
        playPositionTitleEvent.send(bundle)
    }

    /**
     * No payload is needed, so the event is fired with call rather than send.
     */
    override fun showNoPlayUrl() {
        noPlayUrlEvent.call()
    }

    /**
     * The formatted rank goes under the "title" key and the hot word title under "subTitle". The
     * "title" entry of this event therefore holds text such as "TOP 3".
     */
    override fun showTitles(rank: String, title: String) {
        val bundle = Bundle()
        bundle.putString("title", rank)
        bundle.putString("subTitle", title)
        titleEvent.send(bundle)
    }

    override fun notifyPlayStart() {
        playStartEvent.call()
    }

    override fun notifyPlayComplete() {
        playCompleteEvent.call()
    }

    /**
     * The view model sends false when playPreviousChild is already at the first video.
     */
    override fun showPrevEnabled(enabled: Boolean) {
        prevEnabledEvent.send(enabled)
    }

    override fun notifyLastItem() {
        lastItemEvent.call()
    }
}
