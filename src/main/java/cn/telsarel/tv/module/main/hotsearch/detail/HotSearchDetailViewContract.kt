package cn.telsarel.tv.module.main.hotsearch.detail

import cn.telsarel.tv.bean.HotSearchDetailPlayInfoBean
import cn.telsarel.tv.bean.HotSearchListBean

/**
 * What the hot-search detail view model reports to its page: the ranking, the playing entry and
 * its titles, play info or its absence, and play start/end.
 */
interface HotSearchDetailViewContract {
    fun showHotSearchList(rankListBean: HotSearchListBean)
    fun showPlayingPosition(selectIndex: Int)
    fun showPlayInfo(playInfo: HotSearchDetailPlayInfoBean)
    fun showPlayPositionTitle(playingPosition: Int, title: String)
    fun showNoPlayUrl()
    fun showTitles(rank: String, title: String)
    fun notifyPlayStart()
    fun notifyPlayComplete()
    fun showPrevEnabled(enabled: Boolean)
    fun notifyLastItem()
}
